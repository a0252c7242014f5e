// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shopping: product lists, search, product detail, coupons, the cart and making orders. Cart lines
 * are rows under "carts" (member id, goods_id, number, type: cart, or buy / buyx for the single line
 * of a direct purchase); claimed coupons are rows under "member_coupons" (member id, quan_id, name,
 * value); orders go through {@link Orders}.
 */
public class ShopApi {
    static void register(ShopServer s) {
        Store store = s.store;
        // fields: pid, sort (tj, hot, new, low_price, high_price), page, pagesize
        s.on("shop_tree/shopList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : store.list("products")) {
                if (String.valueOf(p.get("pid")).equals(r.get("pid"))) {
                    list.add(p);
                }
            }
            String sort = r.get("sort") == null ? "tj" : r.get("sort");
            Comparator<Map<String, Object>> price = Comparator.comparing(p -> new BigDecimal(String.valueOf(p.get("price"))));
            switch (sort) {
                case "hot": list.sort(Comparator.comparing((Map<String, Object> p) -> Long.parseLong(String.valueOf(p.get("sales")))).reversed()); break;
                case "new": list.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("creat_at"))).reversed()); break;
                case "low_price": list.sort(price); break;
                case "high_price": list.sort(price.reversed()); break;
                default: break;
            }
            return page(list, r);
        });
        // fields: name; res: {goodslist, docslist} whose names hold the key
        s.on("shop/shopSearch", r -> {
            String key = r.need("name");
            return Store.row("goodslist", named(store.list("products"), key), "docslist", named(store.list("articles"), key));
        });
        s.on("docs_list/videoSearch", r -> named(store.list("videos"), r.need("name")));
        s.on("docs_list/getVideoRows", r -> found(store.byId("videos", r.need("id")), "视频不存在"));
        s.on("shop/shopRows", r -> found(store.byId("products", r.need("id")), "商品不存在"));
        // fields: type, page, pagesize
        s.on("shop_quan_list/coupons", r -> page(store.list("coupons"), r));
        // fields: login_token, id
        s.on("member_quan/getCoupon", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> c = found(store.byId("coupons", r.need("id")), "优惠券不存在");
            for (Map<String, Object> mc : store.list("member_coupons")) {
                if (mc.get("member").equals(m.get("id")) && mc.get("quan_id").equals(c.get("id"))) {
                    throw new ShopServer.Fail("您已领取过该优惠券");
                }
            }
            store.add("member_coupons", Store.row("member", m.get("id"), "quan_id", c.get("id"), "name", c.get("name"),
                    "value", c.get("value"), "status", "1"));
            r.msg = "领取成功";
            return null;
        });
        // fields: login_token, goods_id, number, type (cart adds to the cart; buy / buyx replace the direct purchase)
        s.on("shop_cart/addCart", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> p = found(store.byId("products", r.need("goods_id")), "商品不存在");
            long number = count(r.need("number"));
            String type = r.need("type");
            List<Map<String, Object>> lines = lines(store, m, type);
            if ("cart".equals(type)) {
                for (Map<String, Object> l : lines) {
                    if (l.get("goods_id").equals(p.get("id"))) {
                        l.put("number", String.valueOf(count(String.valueOf(l.get("number"))) + number));
                        return null;
                    }
                }
            } else {
                store.list("carts").removeAll(lines);
            }
            store.add("carts", Store.row("member", m.get("id"), "goods_id", p.get("id"), "number", String.valueOf(number), "type", type));
            return null;
        });
        // res: the number of pieces in the member's cart
        s.on("shop_cart/cartNumber", r -> {
            long n = 0;
            for (Map<String, Object> l : lines(store, r.member(), "cart")) {
                n += count(String.valueOf(l.get("number")));
            }
            return String.valueOf(n);
        });
        s.on("shop_cart/cartlist", r -> cart(store, r.member(), "cart"));
        // fields: login_token, id, number
        s.on("shop_cart/saveCartNum", r -> {
            line(store, r).put("number", String.valueOf(count(r.need("number"))));
            return null;
        });
        // fields: login_token, id
        s.on("shop_cart/cartDel", r -> {
            store.list("carts").remove(line(store, r));
            return null;
        });
        // fields: login_token, type (cart, buy, buyx); res: {cartlist, total_price, address}
        s.on("shop_cart/cartjs", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> res = toPay(store, m, r.need("type"));
            res.put("address", defaultAddress(store, m));
            return res;
        });
        // fields: login_token, type; makes an unpaid order of the lines of that type (to the default address,
        // which only buyx can do without); res: {orderid, order_price}
        s.on("shop_order/orderAdd", r -> {
            Map<String, Object> m = r.member();
            String type = r.need("type");
            Map<String, Object> cart = toPay(store, m, type);
            List<Map<String, Object>> goods = new ArrayList<>();
            boolean code = false;
            for (Object o : (List<?>) cart.get("cartlist")) {
                Map<?, ?> l = (Map<?, ?>) o;
                code |= "lx2".equals(store.byId("products", String.valueOf(l.get("goods_id"))).get("lx"));
                goods.add(Store.row("goods_id", l.get("goods_id"), "goods_pic", l.get("goods_pic"), "goods_name", l.get("goods_name"),
                        "order_number", l.get("number"), "order_price", l.get("goods_price")));
            }
            Map<String, Object> a = defaultAddress(store, m);
            if (a == null && !"buyx".equals(type)) {
                throw new ShopServer.Fail("请先添加收货地址");
            }
            Map<String, Object> order = Orders.create(m, code ? "lx2" : "lx1", code ? "2" : "0", String.valueOf(cart.get("total_price")),
                    goods, a == null ? null : Store.row("man", a.get("man"), "address", a.get("address"), "phone", a.get("phone")));
            store.list("carts").removeAll(lines(store, m, type));
            return Store.row("orderid", order.get("orderid"), "order_price", order.get("order_price"));
        });
    }

    private static Map<String, Object> found(Map<String, Object> row, String msg) throws ShopServer.Fail {
        if (row == null) {
            throw new ShopServer.Fail(msg);
        }
        return row;
    }

    private static long count(String number) throws ShopServer.Fail {
        try {
            long n = Long.parseLong(number);
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ShopServer.Fail("商品数量不正确");
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, ShopServer.Req r) {
        int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
        int size = r.get("pagesize") == null ? 10 : Integer.parseInt(r.get("pagesize"));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static List<Map<String, Object>> named(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get("name")).contains(key)) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> lines(Store store, Map<String, Object> m, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : store.list("carts")) {
            if (l.get("member").equals(m.get("id")) && l.get("type").equals(type)) {
                out.add(l);
            }
        }
        return out;
    }

    /** The member's cart line named by the field id. */
    private static Map<String, Object> line(Store store, ShopServer.Req r) throws ShopServer.Fail {
        Map<String, Object> l = store.byId("carts", r.need("id"));
        if (l == null || !l.get("member").equals(r.member().get("id"))) {
            throw new ShopServer.Fail("购物车中没有该商品");
        }
        return l;
    }

    /** The member's lines of the type with their products, and the total. */
    private static Map<String, Object> cart(Store store, Map<String, Object> m, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> l : lines(store, m, type)) {
            Map<String, Object> p = store.byId("products", String.valueOf(l.get("goods_id")));
            list.add(Store.row("id", l.get("id"), "goods_id", p.get("id"), "goods_name", p.get("name"), "goods_pic", p.get("pic"),
                    "goods_price", p.get("price"), "number", l.get("number")));
            total = total.add(new BigDecimal(String.valueOf(p.get("price"))).multiply(new BigDecimal(String.valueOf(l.get("number")))));
        }
        return Store.row("cartlist", list, "total_price", total.toPlainString());
    }

    /** The lines to check out; fails when there are none. */
    private static Map<String, Object> toPay(Store store, Map<String, Object> m, String type) throws ShopServer.Fail {
        Map<String, Object> cart = cart(store, m, type);
        if (((List<?>) cart.get("cartlist")).isEmpty()) {
            throw new ShopServer.Fail("没有要结算的商品");
        }
        return cart;
    }

    /** The member's default address (kept by the address endpoints), or null. */
    private static Map<String, Object> defaultAddress(Store store, Map<String, Object> m) {
        for (Map<String, Object> a : store.list("addresses")) {
            if (String.valueOf(m.get("id")).equals(a.get("member")) && "1".equals(a.get("is_default"))) {
                return a;
            }
        }
        return null;
    }
}
