// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Content: articles (rows under "articles", by category "pid"), messages ("messages"), stores
 * ("stores") and their comments ("comments", by store "did", with a "score").
 */
public class ContentApi {
    static void register(ShopServer s) {
        Store store = s.store;
        // fields: login_token, id, type
        s.on("docs_list/getRows", r -> {
            r.member();
            Map<String, Object> a = store.byId("articles", r.need("id"));
            if (a == null) {
                throw new ShopServer.Fail("文章不存在");
            }
            return a;
        });
        // fields: pid, page, pagesize
        s.on("docs_list/getPagesRows", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : store.list("articles")) {
                if (String.valueOf(a.get("pid")).equals(r.need("pid"))) {
                    list.add(a);
                }
            }
            return page(list, r);
        });
        // newest first
        s.on("msgs_info/getList", r -> {
            List<Map<String, Object>> list = new ArrayList<>(store.list("messages"));
            list.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("creat_at"))).reversed());
            return list;
        });
        // fields: did, latlng (the member's "lat,lng"); res: the store with its distance from there
        s.on("services/getRows", r -> {
            Map<String, Object> st = store.byId("stores", r.need("did"));
            if (st == null) {
                throw new ShopServer.Fail("门店不存在");
            }
            Map<String, Object> out = new LinkedHashMap<>(st);
            out.put("distance", distance(String.valueOf(st.get("latlng")), r.get("latlng")));
            return out;
        });
        // fields: did, value (1 newest, 2 best, 3 worst), page, pagesize
        s.on("services/getPllist", r -> {
            String did = r.need("did");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : store.list("comments")) {
                if (did.equals(c.get("did"))) {
                    list.add(c);
                }
            }
            Comparator<Map<String, Object>> byScore = Comparator.comparing(c -> Integer.parseInt(String.valueOf(c.get("score"))));
            switch (r.need("value")) {
                case "1": list.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("creat_at"))).reversed()); break;
                case "2": list.sort(byScore.reversed()); break;
                case "3": list.sort(byScore); break;
                default: throw new ShopServer.Fail("value 不正确");
            }
            return page(list, r);
        });
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, ShopServer.Req r) {
        int page = r.get("page") == null ? 1 : Integer.parseInt(r.get("page"));
        int size = r.get("pagesize") == null ? 10 : Integer.parseInt(r.get("pagesize"));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Kilometres between two "lat,lng" points, e.g. "1.2km"; "" when either is not a point. */
    private static String distance(String a, String b) {
        try {
            String[] p = a.split(","), q = b.split(",");
            double la1 = Math.toRadians(Double.parseDouble(p[0].trim())), la2 = Math.toRadians(Double.parseDouble(q[0].trim()));
            double dl = Math.toRadians(Double.parseDouble(q[1].trim()) - Double.parseDouble(p[1].trim()));
            double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
            return String.format("%.1fkm", km);
        } catch (RuntimeException notAPoint) {
            return "";
        }
    }
}
