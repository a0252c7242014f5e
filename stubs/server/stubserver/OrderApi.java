// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders after they are made: the member's lists and counts, the detail, cancel and receipt, the
 * tracking, the pickup codes of "lx2" orders and their reviews, after-sale (refund) requests, and
 * picture uploads. Orders are the shared rows of {@link Orders}; refunds live under "refunds",
 * reviews under "order_reviews", the reasons under "refund_reasons", the return address and the
 * carrier under "after_sale".
 */
public class OrderApi {
    static void register(ShopServer s) {
        Store store = s.store;
        // fields: login_token, type lx1/lx2, order_type (def: the member's own orders; the stub has no
        // others), status ("" or absent: all), page, pagesize
        s.on("shop_order/orderlist", r -> {
            Map<String, Object> m = r.member();
            List<Map<String, Object>> out = new ArrayList<>();
            if (!"down".equals(r.get("order_type"))) {
                for (Map<String, Object> o : Orders.forMember(m)) {
                    if (matches(o.get("type"), r.get("type")) && matches(o.get("status"), r.get("status"))) {
                        out.add(o);
                    }
                }
            }
            return page(out, r);
        });
        // fields: login_token, orderid; res: the order with its goods and the server's time now
        s.on("shop_order/orderRows", r -> {
            Map<String, Object> o = new LinkedHashMap<>(own(r));
            o.put("goods", o.get("goodslist"));
            o.put("current_time", String.valueOf(System.currentTimeMillis() / 1000));
            return o;
        });
        // fields: login_token, orderid, data_optype: qx cancels an unpaid order, msh confirms receipt
        s.on("shop_order/orderOp", r -> {
            Map<String, Object> o = own(r);
            String op = r.get("data_optype");
            if ("qx".equals(op) && "20".equals(o.get("status"))) {
                store.list("orders").remove(o);
                r.msg = "订单已取消";
            } else if ("msh".equals(op) && "50".equals(o.get("status")) && "lx1".equals(o.get("type"))) {
                o.put("shipped_at", o.get("current_time"));
                Orders.setStatus(o, "60");
                r.msg = "已确认收货";
            } else {
                throw new ShopServer.Fail("该订单不能进行此操作");
            }
            return null;
        });
        // res: {lx1: {dfk, dfh, dsh, ywc, sh}, lx2: {dfk, dhx, ywc, sh}}
        s.on("shop_order/orderNum", r -> {
            Map<String, Object> m = r.member();
            int[][] n = new int[2][5];
            for (Map<String, Object> o : Orders.forMember(m)) {
                int t = "lx2".equals(o.get("type")) ? 1 : 0;
                int i = Arrays.asList("20", "30", "50", "60").indexOf(String.valueOf(o.get("status")));
                if (i >= 0) {
                    n[t][i]++;
                }
                if (store.find("refunds", "orderid", String.valueOf(o.get("orderid"))) != null) {
                    n[t][4]++;
                }
            }
            return Store.row("lx1", Store.row("dfk", "" + n[0][0], "dfh", "" + n[0][1], "dsh", "" + n[0][2], "ywc", "" + n[0][3], "sh", "" + n[0][4]),
                    "lx2", Store.row("dfk", "" + n[1][0], "dhx", "" + n[1][2], "ywc", "" + n[1][3], "sh", "" + n[1][4]));
        });
        // fields: login_token, orderid; res: {com, nu, list [{time, context}] newest first}
        s.on("shop_order/orderLogisticsInfo", r -> {
            Map<String, Object> o = own(r);
            boolean done = "60".equals(o.get("status"));
            if (!"lx1".equals(o.get("type")) || !done && !"50".equals(o.get("status"))) {
                throw new ShopServer.Fail("订单尚未发货");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            if (done) {
                list.add(Store.row("time", time(o.get("current_time")), "context", "已签收"));
            }
            list.add(Store.row("time", time(done ? o.getOrDefault("shipped_at", o.get("current_time")) : o.get("current_time")), "context", "卖家已发货，运单号 " + o.get("fh_code")));
            list.add(Store.row("time", o.get("creat_at"), "context", "订单已提交"));
            return Store.row("com", store.object("after_sale").get("express_com"), "nu", o.get("fh_code"), "list", list);
        });
        // fields: login_token, orderid, page, pagesize; res: the pickup codes [{code, status, url_er}]
        s.on("shop_order/hxCode", r -> page(codes(own(r)), r));
        // fields: login_token, orderid, code, value (score), content; only a redeemed code (status 2)
        s.on("shop_orderpl/addOrderPl", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> o = own(r);
            Map<String, Object> c = code(o, r.need("code"));
            if (!"2".equals(c.get("status"))) {
                throw new ShopServer.Fail("该核销码不能评价");
            }
            c.put("status", "3");
            store.add("order_reviews", Store.row("member", m.get("id"), "orderid", r.get("orderid"), "code", c.get("code"),
                    "value", r.need("value"), "content", r.get("content")));
            // the order is done once each of its codes is redeemed and reviewed
            boolean done = true;
            for (Map<String, Object> other : codes(o)) {
                done &= "3".equals(other.get("status"));
            }
            if (done) {
                Orders.setStatus(o, "60");
            }
            r.msg = "评价成功";
            return null;
        });
        // fields: login_token, orderid; res: {isrefund 1 applied / 2 not, isnot 1 a code redeemed / 2 not, address}
        s.on("shop_orderthtk/check", r -> {
            Map<String, Object> o = own(r);
            return Store.row("isrefund", refund(store, o) != null ? "1" : "2", "isnot", redeemed(o) ? "1" : "2",
                    "address", store.object("after_sale").get("address"));
        });
        // fields: login_token, orderid, type tk, money, res_id, res, content, pics (urls joined by ",")
        s.on("shop_orderthtk/refundApplication", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> o = own(r);
            if ("20".equals(o.get("status")) || refund(store, o) != null || redeemed(o)) {
                throw new ShopServer.Fail("该订单不能申请退款");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(r.need("money"));
            } catch (NumberFormatException e) {
                throw new ShopServer.Fail("退款金额不正确");
            }
            if (money.signum() <= 0 || money.compareTo(new BigDecimal(String.valueOf(o.get("order_price_pay")))) > 0) {
                throw new ShopServer.Fail("退款金额不正确");
            }
            Map<String, Object> reason = store.byId("refund_reasons", r.need("res_id"));
            if (reason == null) {
                throw new ShopServer.Fail("请选择退款原因");
            }
            String pics = r.get("pics");
            store.add("refunds", Store.row("member", m.get("id"), "orderid", o.get("orderid"), "type", r.need("type"),
                    "money", money.toPlainString(), "res", reason.get("name"), "content", r.get("content"),
                    "pics", pics == null || pics.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(pics.split(","))),
                    "status_name", "退款审核中", "creat_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            r.msg = "退款申请已提交";
            return null;
        });
        // fields: login_token, data_type lx1/lx2, page, pagesize; res: the orders with a refund, the
        // refund's state as status_name
        s.on("shop_orderthtk/afterLalesOrderList", r -> {
            Map<String, Object> m = r.member();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : Orders.forMember(m)) {
                Map<String, Object> refund = refund(store, o);
                if (refund != null && matches(o.get("type"), r.get("data_type"))) {
                    Map<String, Object> row = new LinkedHashMap<>(o);
                    row.put("status_name", refund.get("status_name"));
                    out.add(row);
                }
            }
            return page(out, r);
        });
        // fields: login_token, orderid; res: the refund request
        s.on("shop_orderthtk/afterLalesOrderRows", r -> {
            Map<String, Object> refund = refund(store, own(r));
            if (refund == null) {
                throw new ShopServer.Fail("该订单没有售后申请");
            }
            return refund;
        });
        s.on("shop_tree/refundReasonList", r -> store.list("refund_reasons"));
        // multipart part "file"; res: the URL the picture is served at
        s.on("other/uploadImageByForm", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new ShopServer.Fail("请选择图片");
            }
            return s.upload(r.fileNames.get("file"), file);
        });
    }

    /**
     * The store redeems a pickup code (the store's side, not the app's): the code goes to status 2,
     * to be reviewed (status 3); the order is done once each code is reviewed.
     */
    public static void redeem(String orderid, String code) throws ShopServer.Fail {
        synchronized (ShopServer.get().store.data) {
            Map<String, Object> c = code(Orders.find(orderid), code);
            if (!"1".equals(c.get("status"))) {
                throw new ShopServer.Fail("该核销码已使用");
            }
            c.put("status", "2");
        }
    }

    /**
     * The pickup codes of an "lx2" order from the time it is paid for pickup (status 50): one per
     * item bought, made on first use.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> codes(Map<String, Object> o) {
        List<Map<String, Object>> codes = (List<Map<String, Object>>) o.get("codes");
        if (codes == null) {
            codes = new ArrayList<>();
            if ("lx2".equals(o.get("type")) && ("50".equals(o.get("status")) || "60".equals(o.get("status")))) {
                int n = 0;
                for (Object g : (List<?>) o.get("goodslist")) {
                    n += Integer.parseInt(String.valueOf(((Map<?, ?>) g).get("order_number")));
                }
                for (int i = 1; i <= n; i++) {
                    codes.add(Store.row("code", o.get("fh_code") + String.format("%02d", i), "status", "1", "url_er", ""));
                }
                o.put("codes", codes);
            }
        }
        return codes;
    }

    private static boolean redeemed(Map<String, Object> o) {
        for (Map<String, Object> c : codes(o)) {
            if (!"1".equals(c.get("status"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> code(Map<String, Object> o, String code) throws ShopServer.Fail {
        for (Map<String, Object> c : codes(o)) {
            if (c.get("code").equals(code)) {
                return c;
            }
        }
        throw new ShopServer.Fail("核销码不存在");
    }

    /** The order named by orderid, if it is the signed-in member's. */
    private static Map<String, Object> own(ShopServer.Req r) throws ShopServer.Fail {
        Map<String, Object> m = r.member();
        Map<String, Object> o = Orders.find(r.need("orderid"));
        if (o == null || !String.valueOf(m.get("id")).equals(o.get("member"))) {
            throw new ShopServer.Fail("订单不存在");
        }
        return o;
    }

    private static Map<String, Object> refund(Store store, Map<String, Object> o) {
        return store.find("refunds", "orderid", String.valueOf(o.get("orderid")));
    }

    /** An absent or empty filter matches everything. */
    private static boolean matches(Object value, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    private static String time(Object seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(String.valueOf(seconds)) * 1000));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, ShopServer.Req r) {
        int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
        int size = r.get("pagesize") == null ? 10 : Integer.parseInt(r.get("pagesize"));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
