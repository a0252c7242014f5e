// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Payment, balance and top-up. Balance payments check the payment password (error_code 30) and take
 * the order's price from the member's balance; the Alipay / WeChat endpoints make the provider's
 * request for an unpaid order or top-up order (the billing stand-ins then answer unpaid).
 */
public class PayApi {
    static void register(ShopServer s) {
        Store store = s.store;
        s.on("shop_sets/payWay", r -> store.object("pay_way"));
        // fields: login_token, orderid, pay_code; res: {balance} after paying
        s.on("pay/balancePay", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> order = unpaid(Orders.find(r.need("orderid")), m);
            Object pwd = m.get("pay_pwd");
            if (pwd == null || "".equals(pwd)) {
                throw new ShopServer.Fail("请先设置支付密码");
            }
            if (!pwd.equals(r.get("pay_code"))) {
                throw new ShopServer.Fail("30", "支付密码错误");
            }
            BigDecimal price = new BigDecimal(String.valueOf(order.get("order_price_pay")));
            BigDecimal balance = addBalance(store, m, price.negate(), "订单支付");
            if (balance == null) {
                throw new ShopServer.Fail("余额不足");
            }
            Orders.setStatus(order, "30");
            return Store.row("balance", balance.toPlainString());
        });
        s.on("pay/alipayPay", r -> alipay(unpaid(Orders.find(r.need("orderid")), r.member()), "order_price_pay"));
        s.on("pay/wechatPay", r -> wechat(unpaid(Orders.find(r.need("orderid")), r.member())));
        s.on("pay/czAlipayPay", r -> alipay(unpaid(store.find("topup_orders", "orderid", r.need("orderid")), r.member()), "money_buy"));
        s.on("pay/czWechatPay", r -> wechat(unpaid(store.find("topup_orders", "orderid", r.need("orderid")), r.member())));
        // res: {rules, list of packages}; no sign-in needed
        s.on("member/czActiveList", r -> Store.row("rules", store.data.get("topup_rules"), "list", store.list("topup_packages")));
        // fields: login_token, id (package); res: the new top-up order's orderid
        s.on("member/czAdd", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> p = store.byId("topup_packages", r.need("id"));
            if (p == null) {
                throw new ShopServer.Fail("充值套餐不存在");
            }
            String orderid = "CZ" + System.currentTimeMillis() + store.list("topup_orders").size();
            store.add("topup_orders", Store.row("orderid", orderid, "member", m.get("id"), "package_id", p.get("id"),
                    "money_buy", p.get("money_buy"), "money_add", p.get("money_add"), "status", "20"));
            return orderid;
        });
        // fields: login_token, pay_code, code (the SMS code of the member's phone, needed to replace a set password)
        s.on("member/payCodeAdd", r -> {
            Map<String, Object> m = r.member();
            String pwd = r.need("pay_code");
            if (!pwd.matches("\\d{6}")) {
                throw new ShopServer.Fail("支付密码为6位数字");
            }
            Object old = m.get("pay_pwd");
            if (old != null && !"".equals(old)) {
                s.useSmsCode(String.valueOf(m.get("phone")), r.get("code"));
            }
            m.put("pay_pwd", pwd);
            r.msg = "支付密码设置成功";
            return null;
        });
        // res: {balance, list of the member's balance changes, newest first}
        s.on("member_log/creditDetail", r -> {
            Map<String, Object> m = r.member();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> l : store.list("balance_logs")) {
                if (String.valueOf(m.get("id")).equals(l.get("member"))) {
                    list.add(0, l);
                }
            }
            return Store.row("balance", account(m).get("balance"), "list", list);
        });
    }

    /** The row if it is the member's and unpaid; fails otherwise. */
    private static Map<String, Object> unpaid(Map<String, Object> order, Map<String, Object> m) throws ShopServer.Fail {
        if (order == null || !String.valueOf(m.get("id")).equals(order.get("member"))) {
            throw new ShopServer.Fail("订单不存在");
        }
        if (!"20".equals(order.get("status"))) {
            throw new ShopServer.Fail("订单已支付");
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account(Map<String, Object> m) {
        return (Map<String, Object>) m.get("accountinfo");
    }

    /** Adds amount to the member's balance and logs it; null (nothing changed) if it would go below 0. */
    private static BigDecimal addBalance(Store store, Map<String, Object> m, BigDecimal amount, String title) {
        BigDecimal balance = new BigDecimal(String.valueOf(account(m).get("balance"))).add(amount).setScale(2);
        if (balance.signum() < 0) {
            return null;
        }
        account(m).put("balance", balance.toPlainString());
        store.add("balance_logs", Store.row("member", m.get("id"), "title", title,
                "money", (amount.signum() > 0 ? "+" : "") + amount.setScale(2).toPlainString(),
                "creat_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return balance;
    }

    /** Alipay's order string for the order (signed by the provider in real life). */
    private static String alipay(Map<String, Object> order, String priceField) {
        return "app_id=stub&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + order.get("orderid")
                + "\",\"total_amount\":\"" + order.get(priceField) + "\"}&sign=stub";
    }

    /** WeChat's pay request for the order. */
    private static Map<String, Object> wechat(Map<String, Object> order) {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        return Store.row("appid", "stub", "partnerid", "stub", "prepayid", "wx" + order.get("orderid") + now,
                "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()), "timestamp", now, "sign", "stub");
    }
}
