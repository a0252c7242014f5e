// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The launch screen, the home tab, the category tab and the distribution check: the app config
 * ("config"), the home's subsidy, advert and shop items ("home"), banners ("banners"), article
 * categories ("docs_tree") with their articles ("articles"), product categories ("categories").
 */
public class HomeApi {
    static void register(ShopServer s) {
        Store store = s.store;
        s.on("shop_sets/configInfo", r -> store.object("config"));
        // fields: loadex_flash_num (banners), loadex_docs_page, loadex_docs_pagesize (categories)
        s.on("index/index", r -> {
            Map<String, Object> home = store.object("home");
            List<Map<String, Object>> banners = store.list("banners");
            int flash = r.get("loadex_flash_num") == null ? banners.size() : Integer.parseInt(r.get("loadex_flash_num"));
            List<Map<String, Object>> shop = new ArrayList<>();
            for (Object id : (List<?>) home.getOrDefault("shop_ids", new ArrayList<>())) {
                Map<String, Object> p = store.byId("products", String.valueOf(id));
                if (p != null) {
                    shop.add(p);
                }
            }
            return Store.row("data_ad", new ArrayList<>(banners.subList(0, Math.min(flash, banners.size()))),
                    "subsidy", home.get("subsidy"), "advertising", home.get("advertising"), "data_shop", shop,
                    "data_docstree", page(store.list("docs_tree"), r.get("loadex_docs_page"), r.get("loadex_docs_pagesize")));
        });
        // fields: pid, page, pagesize
        s.on("docs_list/getList", r -> {
            String pid = r.need("pid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : store.list("articles")) {
                if (pid.equals(a.get("pid"))) {
                    list.add(a);
                }
            }
            return page(list, r.get("page"), r.get("pagesize"));
        });
        // fields: level (2: the top categories, each with its children)
        s.on("shop_tree/shopTree", r -> {
            if (!"2".equals(r.get("level"))) {
                throw new ShopServer.Fail("level 不正确");
            }
            List<Map<String, Object>> tops = new ArrayList<>();
            for (Map<String, Object> c : store.list("categories")) {
                if ("0".equals(c.get("pid"))) {
                    List<Map<String, Object>> child = new ArrayList<>();
                    for (Map<String, Object> k : store.list("categories")) {
                        if (c.get("id").equals(k.get("pid"))) {
                            child.add(k);
                        }
                    }
                    Map<String, Object> top = new LinkedHashMap<>(c);
                    top.put("child", child);
                    tops.add(top);
                }
            }
            return tops;
        });
        // fields: login_token; succeeds only for a member who is a distributor (is_fx "1")
        s.on("member/ckIsFx", r -> {
            if (!"1".equals(r.member().get("is_fx"))) {
                throw new ShopServer.Fail("您还不是分销商，暂不能进入分销中心");
            }
            return null;
        });
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, String page, String pagesize) {
        int p = page == null ? 1 : Integer.parseInt(page);
        int size = pagesize == null ? 10 : Integer.parseInt(pagesize);
        int from = Math.min(list.size(), (p - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
