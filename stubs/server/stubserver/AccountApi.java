// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Account and member centre: texts (object "infos": key -> {title, content}), the member's info,
 * level, credit records ("exchange_records"), commission records ("commission_logs") and ranking,
 * claimed coupons ("member_coupons", claimed through ShopApi) and addresses ("addresses": member id,
 * man, phone, area_names, area_ids, detail, address = area and street, is_default "1"/"0"; the
 * default one is what checkout uses). member/payCodeAdd is in PayApi.
 */
public class AccountApi {
    static void register(ShopServer s) {
        Store store = s.store;
        // fields: type (service, about); res: {title, content}
        s.on("services/getDatas", r -> {
            Object info = store.object("infos").get(r.need("type"));
            if (info == null) {
                throw new ShopServer.Fail("内容不存在");
            }
            return info;
        });
        // fields: login_token and any of realname, nickname, birthday, sex, area_names, area_ids, pic; res: the member
        s.on("member/saveMemberInfo", r -> {
            Map<String, Object> m = r.member();
            String[][] fields = {{"realname", "realname"}, {"nickname", "nickname"}, {"birthday", "birthday"},
                    {"sex", "sex"}, {"area_names", "city"}, {"area_ids", "area_ids"}, {"pic", "pic"}};
            for (String[] f : fields) {
                if (r.get(f[0]) != null) {
                    m.put(f[1], r.get(f[0]));
                }
            }
            r.msg = "保存成功";
            return MemberApi.view(m);
        });
        // res: {name: the member's level, list: all levels}
        s.on("member/memberLevel", r -> {
            Map<?, ?> level = (Map<?, ?>) r.member().get("level");
            return Store.row("name", level == null ? "" : level.get("name"), "list", store.list("levels"));
        });
        // res: {total: credit, list of {title, money, creat_at}, newest first}
        s.on("integral_shop/exchangeRecord", r -> {
            Map<String, Object> m = r.member();
            return Store.row("total", account(m).get("credit"), "list", mine(store, "exchange_records", m));
        });
        s.on("member_ex/memberCommission", r -> {
            Map<String, Object> m = r.member();
            return Store.row("total", account(m).get("commission"), "list", mine(store, "commission_logs", m));
        });
        // res: {commission, rank: the member's place, list: the first ten {name, commission}}
        s.on("member/commissionRanking", r -> {
            Map<String, Object> m = r.member();
            List<Map<String, Object>> all = new ArrayList<>(store.list("members"));
            all.sort((a, b) -> commission(b).compareTo(commission(a)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> x : all.subList(0, Math.min(10, all.size()))) {
                list.add(Store.row("name", MemberApi.view(x).get("finalname"), "commission", account(x).get("commission")));
            }
            return Store.row("commission", account(m).get("commission"), "rank", String.valueOf(all.indexOf(m) + 1), "list", list);
        });
        s.on("member_quan/memberQuanList", r -> mine(store, "member_coupons", r.member()));
        s.on("member_address/memberAddressList", r -> mine(store, "addresses", r.member()));
        // fields: login_token, man, phone, area_names, area_ids, address (the street); a member's first
        // address is the default
        s.on("member_address/memberAddressSave", r -> {
            Map<String, Object> m = r.member();
            String area = r.need("area_names");
            String detail = r.need("address");
            String first = mine(store, "addresses", m).isEmpty() ? "1" : "0";
            store.add("addresses", Store.row("member", m.get("id"), "man", r.need("man"), "phone", r.need("phone"),
                    "area_names", area, "area_ids", r.get("area_ids"), "detail", detail, "address", area + " " + detail, "is_default", first));
            r.msg = "保存成功";
            return null;
        });
        // fields: login_token, id
        s.on("member_address/memberAddreeDel", r -> {
            store.list("addresses").remove(address(store, r));
            r.msg = "删除成功";
            return null;
        });
        // fields: login_token, id; the member's other addresses stop being the default
        s.on("member_address/memberAddreeAdd", r -> {
            Map<String, Object> a = address(store, r);
            for (Map<String, Object> x : mine(store, "addresses", r.member())) {
                x.put("is_default", x == a ? "1" : "0");
            }
            r.msg = "设置成功";
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> account(Map<String, Object> m) {
        return (Map<String, Object>) m.get("accountinfo");
    }

    private static BigDecimal commission(Map<String, Object> m) {
        return new BigDecimal(String.valueOf(account(m).get("commission")));
    }

    /** The member's rows under key, newest first. */
    private static List<Map<String, Object>> mine(Store store, String key, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.list(key)) {
            if (String.valueOf(m.get("id")).equals(String.valueOf(row.get("member")))) {
                out.add(0, row);
            }
        }
        return out;
    }

    /** The member's address named by the field id. */
    private static Map<String, Object> address(Store store, ShopServer.Req r) throws ShopServer.Fail {
        Map<String, Object> a = store.byId("addresses", r.need("id"));
        if (a == null || !String.valueOf(r.member().get("id")).equals(String.valueOf(a.get("member")))) {
            throw new ShopServer.Fail("地址不存在");
        }
        return a;
    }
}
