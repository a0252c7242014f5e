// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The shared order model: each order is a row under "orders" with the field names the app's order
 * beans read (orderid, member = the member's id, status, status_name, isrefund, order_price,
 * order_price_pay, type "lx1"/"lx2", order_type "0"/"2", goodslist, address, creat_at, end_time,
 * current_time, fh_code). Status: "20" unpaid, "30" paid, "50" shipped or to be picked up, "60" done.
 * Times end_time/current_time are in seconds; current_time is the time of the last change.
 */
public class Orders {
    private static Store store() {
        return ShopServer.get().store;
    }

    /** A new unpaid order of the member; price is both order_price and order_price_pay. */
    public static Map<String, Object> create(Map<String, Object> member, String type, String orderType, String price,
                                             List<Map<String, Object>> goodslist, Map<String, Object> address) {
        long now = System.currentTimeMillis();
        Map<String, Object> order = Store.row("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now))
                        + (store().list("orders").size() + 1), "member", member.get("id"),
                "isrefund", "1", "order_price", price, "order_price_pay", price, "type", type, "order_type", orderType,
                "goodslist", goodslist, "address", address, "fh_code", "",
                "creat_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)),
                "end_time", String.valueOf(now / 1000 + 30 * 60));
        setStatus(order, "20");
        return store().add("orders", order);
    }

    public static Map<String, Object> find(String orderid) {
        return store().find("orders", "orderid", orderid);
    }

    /** The member's orders, newest first. */
    public static List<Map<String, Object>> forMember(Map<String, Object> member) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store().list("orders")) {
            if (String.valueOf(member.get("id")).equals(o.get("member"))) {
                out.add(0, o);
            }
        }
        return out;
    }

    /**
     * Sets status and status_name; "50" gives the order its shipment / pickup code. A paid ("30")
     * "lx2" order is to be picked up, so it goes to "50" at once.
     */
    public static void setStatus(Map<String, Object> order, String status) {
        boolean code = "lx2".equals(order.get("type"));
        if (code && "30".equals(status)) {
            status = "50";
        }
        String name;
        switch (status) {
            case "20": name = "待付款"; break;
            case "30": name = "待发货"; break;
            case "50": name = code ? "待核销" : "待收货"; break;
            default: name = "已完成"; break;
        }
        if ("50".equals(status) && "".equals(order.get("fh_code"))) {
            order.put("fh_code", String.valueOf(100000 + Math.abs(String.valueOf(order.get("orderid")).hashCode()) % 900000));
        }
        order.put("status", status);
        order.put("status_name", name);
        order.put("current_time", String.valueOf(System.currentTimeMillis() / 1000));
    }
}
