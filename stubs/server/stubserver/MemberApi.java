// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Members: the SMS code, sign-in by phone and the member's data. */
public class MemberApi {
    static void register(ShopServer s) {
        // fields: phone (type is accepted and not needed)
        s.on("datasave/sendSMS", r -> {
            s.sendSms(r.need("phone"));
            r.msg = "验证码已发送";
            return null;
        });
        // fields: phone, code; signs in, registering a new phone; res: the login token
        s.on("member/memberRegByPhone", r -> {
            String phone = r.need("phone");
            s.useSmsCode(phone, r.need("code"));
            Map<String, Object> m = s.store.find("members", "phone", phone);
            if (m == null) {
                m = s.store.add("members", newMember(s.store, phone));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            m.put("login_token", token);
            return token;
        });
        s.on("member/memberInfo", r -> view(r.member()));
    }

    static Map<String, Object> newMember(Store store, String phone) {
        List<Map<String, Object>> levels = store.list("levels");
        return Store.row("phone", phone, "nickname", "", "realname", "", "sex", "", "birthday", "",
                "city", "", "pic", "", "pay_pwd", "",
                "level", levels.isEmpty() ? null : new LinkedHashMap<>(levels.get(0)),
                "accountinfo", Store.row("balance", "0.00", "commission", "0.00", "credit", "0"));
    }

    /** The member as the app reads it (UserInfo.ResBean): private fields out, code and finalname in. */
    public static Map<String, Object> view(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        v.remove("login_token");
        v.remove("pay_pwd");
        v.put("code", isEmpty(m.get("pay_pwd")) ? "2" : "1");
        v.put("finalname", isEmpty(m.get("nickname")) ? m.get("phone") : m.get("nickname"));
        return v;
    }

    private static boolean isEmpty(Object o) {
        return o == null || o.toString().isEmpty();
    }
}
