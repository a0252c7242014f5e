/*
 * Tests MainActivity's category, health and personal tabs, and sign-out on a bad token, against
 * ShopServer. memberWithOrders gives the signed-in member an unpaid and a paid lx1 order so the
 * personal tab has badge counts. The category test switches top category ten times through the
 * title popup. After the network executor and the main looper go idle, it checks that the products
 * stayed. The health test covers the sign-in prompt, the WebView URL with the token, gsaction
 * routing and the test page's links. The others check the member screen and that every tab follows
 * an expired token.
 */
package com.example.administrator.gst.home;

import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.home.Screens.next;
import static com.example.administrator.gst.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetor.app.net.NetController;
import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.ui.activity.CouponListsActivity;
import com.example.administrator.gst.ui.activity.LoginActivity;
import com.example.administrator.gst.ui.activity.SetActivity;
import com.example.administrator.gst.ui.activity.WebActivity;
import com.example.administrator.gst.ui.activity.address.AddressListActivity;
import com.example.administrator.gst.ui.activity.order.OrsAcitvity;
import com.example.administrator.gst.ui.activity.person.BalanceActivity;
import com.example.administrator.gst.ui.activity.person.CommissionActivity;
import com.example.administrator.gst.ui.activity.person.InFoActivity;
import com.example.administrator.gst.ui.activity.person.LevelActivity;
import com.example.administrator.gst.ui.activity.person.NewSaleActivity;
import com.example.administrator.gst.ui.activity.person.PersonInfoActivity;
import com.example.administrator.gst.ui.activity.person.ValueActivity;
import com.example.administrator.gst.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Orders;
import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * The prompt a tab shows in its content when nobody is signed in.
     */
    private static final String RELOGIN = "客官，登录异常了，请您重新登录";

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The signed-in member's row on the server, with an unpaid and a paid home-delivery order. */
    private static Map<String, Object> memberWithOrders(String token) {
        // The member's map from the server's store; the tests change it with put to alter what
        // later replies contain.
        Map<String, Object> m = ShopServer.get().store.find("members", "login_token", token);
        // This order is left at its created status; the personal tab counts it as awaiting payment
        // (redpoint_waitpay "1").
        Orders.create(m, "lx1", "0", "20.00", new ArrayList<>(), null);
        // The second order is moved to status "30", which the personal tab counts under put_rp.
        Orders.setStatus(Orders.create(m, "lx1", "0", "30.00", new ArrayList<>(), null), "30");
        return m;
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    @Test
    public void categoryTabSwitchesTopCategoryThroughTheTitlePopup() {
        MainActivity main = Screens.main("1");
        View content = main.findViewById(R.id.main_content);
        // Waits for the child tabs of the default top category.
        assertTrue(waitFor(() -> texts(content).contains("花茶|果茶|推荐|热卖|")));
        Screens.withText(content, "热卖").performClick();
        assertTrue(waitFor(() -> texts(content).contains("百合花茶")));
        assertEquals("养生茶饮", text(content, R.id.tv_category));

        // each child list first asks for its page without a category, then with it: the replies
        // must come back in that order, so every first page shows its own products
        String[][] tops = {{"理疗服务", "到店服务|推荐|热卖|", "养生体检套餐券|", "艾灸理疗券|"},
                {"养生茶饮", "花茶|果茶|推荐|热卖|", "玫瑰花茶|", "柠檬果茶|"}};
        // On even i the popup's row 1 is clicked, the second of its two rows, and tops[0] is
        // expected. On odd i row 0 is clicked and tops[1] is expected, so the two tops alternate.
        for (int i = 0; i < 10; i++) {
            String[] top = tops[i % 2];
            main.findViewById(R.id.llyt_topbar_center).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The popup dims the window to 0.5, and choosing a row restores it to 1.
            assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
            ViewGroup rows = (ViewGroup) popup.getContentView();
            assertEquals("养生茶饮|理疗服务|", texts(rows));
            rows.getChildAt(1 - i % 2).performClick();
            assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
            assertEquals(top[0], text(content, R.id.tv_category));
            assertTrue(waitFor(() -> texts(content).contains(top[1]) && texts(content).contains(top[2]) && texts(content).contains(top[3])));
            // Waits until no network task is running, then idles the main looper, so any reply
            // still queued has been applied before the texts are read. The cast assumes
            // NetController's executor is a ThreadPoolExecutor.
            ThreadPoolExecutor pool = (ThreadPoolExecutor) NetController.getInstance().getExecutor();
            assertTrue(waitFor(() -> pool.getActiveCount() == 0));
            shadowOf(Looper.getMainLooper()).idle();
            String shown = texts(content);
            // The shown texts are the failure message; the check is that a later reply did not
            // replace the products with the empty-list text.
            assertTrue(shown, shown.contains(top[2]) && shown.contains(top[3]) && !shown.contains("暂无商品"));
        }
    }

    @Test
    public void healthTabAsksForSignInAndRoutesItsLinksWhenSignedIn() throws Exception {
        MainActivity main = Screens.main("2");
        // Opening on tab "2" signed out starts LoginActivity and shows the re-login prompt.
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(texts(main.findViewById(R.id.main_content)).contains(RELOGIN));

        String token = TestSupport.signIn();
        WebView web = main.findViewById(R.id.webview);
        // After sign-in the web view has reloaded safe.html with the new token as gsuid.
        assertEquals("file:///android_asset/gs/safe.html?gsuid=" + token, shadowOf(web).getLastLoadedUrl());
        assertFalse(texts(main.findViewById(R.id.main_content)).contains(RELOGIN));
        // Clears queued intents so that each link below is matched with the screen it starts.
        Screens.drain();
        // Each gsaction link is paired with the asset page name that the started WebActivity must
        // load.
        String[][] links = {{"gsaction://totest", "safe-tz"}, {"gsaction://tocheck", "safe-mb"}, {"gsaction://tocont", "safe-list"}};
        Intent test = null;
        for (String[] link : links) {
            // true means the app handled the link itself rather than letting the WebView load it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
            Intent started = Screens.started();
            assertEquals("file:///android_asset/gs/" + link[1] + ".html", started.getStringExtra("action_url"));
            // Keeps the first intent, the test page, to build that WebActivity below.
            test = test == null ? started : test;
        }

        // the constitution test page links to sharing its result and to the member's own data
        String page = new String(Files.readAllBytes(Paths.get("src/main/assets/gs/safe-tz.html")), StandardCharsets.UTF_8);
        String shareUrl = "https://www.shop-home.example/share/safe";
        // Set before the WebActivity is built so that its share link reads this value.
        PreferencesUtils.setSafeUrl(main, shareUrl);
        ActivityController<WebActivity> tz = Robolectric.buildActivity(WebActivity.class, test).setup();
        WebView tzWeb = tz.get().findViewById(R.id.webview);
        assertTrue(shadowOf(tzWeb).getWebViewClient().shouldOverrideUrlLoading(tzWeb, href(page, "分享测试结果")));
        assertEquals(shareUrl, tz.get().mShareLinkurlTZ); // the shared link carries no login token
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        // The share dialog's first list item.
        assertEquals("微信好友", share.getListView().getAdapter().getItem(0));
        assertTrue(shadowOf(tzWeb).getWebViewClient().shouldOverrideUrlLoading(tzWeb, href(page, "完善个人资料")));
        assertEquals(PersonInfoActivity.class.getName(), next());
        tz.pause().stop().destroy();
    }

    /** The href of the page's link with this text. */
    private static String href(String page, String text) {
        // The link text goes into the pattern as it is, and only an anchor written exactly as <a
        // href="...">text</a> matches.
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(page);
        // The link text is the failure message if the page has no such anchor.
        assertTrue(text, m.find());
        return m.group(1);
    }

    @Test
    public void personalTabShowsTheMemberAndBadgesAndOpensItsScreens() {
        String token = TestSupport.signIn();
        Map<String, Object> member = memberWithOrders(token);
        MainActivity main = Screens.main("3");
        View me = main.findViewById(R.id.main_content);
        // The counts of an earlier member may show first: wait for this member's.
        assertTrue(waitFor(() -> me.findViewById(R.id.redpoint_waitpay).getVisibility() == View.VISIBLE));
        // The member's phone fills tv_name here.
        assertEquals(member.get("phone"), text(me, R.id.tv_name));
        assertEquals("0.00", text(me, R.id.tv_balance));
        assertEquals("普通会员", text(me, R.id.btn_level));
        // One order each awaits payment and has status "30"; none has the status counted by
        // redpoint_receiver, so that badge stays hidden.
        assertEquals("1", text(me, R.id.redpoint_waitpay));
        assertEquals("1", text(me, R.id.put_rp));
        assertEquals(View.GONE, me.findViewById(R.id.redpoint_receiver).getVisibility());

        // Each row pairs a clickable view with the screen it must start, checked one click at a
        // time through next().
        Object[][] entries = {{R.id.btn_level, LevelActivity.class}, {R.id.txt_value, ValueActivity.class},
                {R.id.tv_commission, CommissionActivity.class}, {R.id.yue, BalanceActivity.class}, {R.id.set, SetActivity.class},
                {R.id.img_gouserinfo, PersonInfoActivity.class}, {R.id.layout_allOrder, OrsAcitvity.class},
                {R.id.tv_afterservice, OrsAcitvity.class}, {R.id.rlyt_gy, OrsAcitvity.class}, {R.id.tv_lx, OrsAcitvity.class},
                {R.id.tv_coupon, CouponListsActivity.class}, {R.id.tv_location, AddressListActivity.class},
                {R.id.tv_aboutus, InFoActivity.class}};
        Screens.drain();
        for (Object[] e : entries) {
            main.findViewById((Integer) e[0]).performClick();
            assertEquals(((Class<?>) e[1]).getName(), next());
        }

        main.findViewById(R.id.tv_distribution).performClick();
        // is_fx is not "1" yet, so the toast shows and no screen starts.
        assertTrue(waitFor(() -> "您还不是分销商，暂不能进入分销中心".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(next());
        // Setting is_fx on the member's map makes the next click open NewSaleActivity.
        member.put("is_fx", "1");
        main.findViewById(R.id.tv_distribution).performClick();
        assertTrue(waitFor(() -> NewSaleActivity.class.getName().equals(next())));
    }

    @Test
    public void anInvalidTokenSignsOutAndEveryTabFollows() {
        String token = TestSupport.signIn();
        Map<String, Object> member = memberWithOrders(token);
        MainActivity main = Screens.main("1");
        main.findViewById(R.id.tab_health).performClick();
        // The nickname is changed between the two tab clicks, so the name shown proves the
        // personal tab fetched after the change.
        member.put("nickname", "小李");
        main.findViewById(R.id.tab_personal).performClick();
        waitFor(() -> true);
        // Takes the view of the third fragment the manager holds, which this test treats as the
        // personal tab's.
        View me = main.getFragmentManager().getFragments().get(2).getView();
        // the order counts and then the member's info have come back
        assertTrue(waitFor(() -> me.findViewById(R.id.redpoint_waitpay).getVisibility() == View.VISIBLE
                && "小李".equals(text(me, R.id.tv_name))));

        // Once the stored token no longer matches, the server no longer accepts the client's
        // token.
        member.put("login_token", "expired");
        // This click sends a request with the old token; its rejection signs the app out.
        main.findViewById(R.id.tv_distribution).performClick();
        // "000" in tv_balance marks the signed-out state; AppLauncher waits for the same text on
        // this tab.
        assertTrue(waitFor(() -> "000".equals(text(me, R.id.tv_balance))));
        assertEquals(main.getString(R.string.yourname), text(me, R.id.tv_name));
        assertEquals(View.GONE, me.findViewById(R.id.redpoint_waitpay).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.put_rp).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cartNumRed).getVisibility());
        // The health tab follows the sign-out and shows the re-login prompt again.
        main.findViewById(R.id.tab_health).performClick();
        waitFor(() -> true);
        assertTrue(texts(main.findViewById(R.id.main_content)).contains(RELOGIN));
    }
}
