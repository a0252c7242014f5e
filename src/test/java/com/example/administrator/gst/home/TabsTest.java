package com.example.administrator.gst.home;

import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.home.Screens.next;
import static com.example.administrator.gst.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.ui.activity.CouponListsActivity;
import com.example.administrator.gst.ui.activity.LoginActivity;
import com.example.administrator.gst.ui.activity.SetActivity;
import com.example.administrator.gst.ui.activity.address.AddressListActivity;
import com.example.administrator.gst.ui.activity.order.OrsAcitvity;
import com.example.administrator.gst.ui.activity.person.BalanceActivity;
import com.example.administrator.gst.ui.activity.person.CommissionActivity;
import com.example.administrator.gst.ui.activity.person.InFoActivity;
import com.example.administrator.gst.ui.activity.person.LevelActivity;
import com.example.administrator.gst.ui.activity.person.NewSaleActivity;
import com.example.administrator.gst.ui.activity.person.PersonInfoActivity;
import com.example.administrator.gst.ui.activity.person.ValueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import stubserver.Orders;
import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private static final String RELOGIN = "客官，登录异常了，请您重新登录";

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The signed-in member's row on the server, with an unpaid and a paid home-delivery order. */
    private static Map<String, Object> memberWithOrders(String token) {
        Map<String, Object> m = ShopServer.get().store.find("members", "login_token", token);
        Orders.create(m, "lx1", "0", "20.00", new ArrayList<>(), null);
        Orders.setStatus(Orders.create(m, "lx1", "0", "30.00", new ArrayList<>(), null), "30");
        return m;
    }

    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void categoryTabSwitchesTopCategoryThroughTheTitlePopup() {
        MainActivity main = Screens.main("1");
        View content = main.findViewById(R.id.main_content);
        assertTrue(waitFor(() -> texts(content).contains("花茶|果茶|推荐|热卖|")));
        // the sort tab of the first child: its first page's own load races a load without a pid
        Screens.withText(content, "热卖").performClick();
        assertTrue(waitFor(() -> texts(content).contains("百合花茶")));
        assertEquals("养生茶饮", text(content, R.id.tv_category));

        main.findViewById(R.id.llyt_topbar_center).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
        ViewGroup rows = (ViewGroup) popup.getContentView();
        assertEquals("养生茶饮|理疗服务|", texts(rows));
        rows.getChildAt(1).performClick();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
        assertEquals("理疗服务", text(content, R.id.tv_category));
        assertTrue(waitFor(() -> texts(content).contains("到店服务|推荐|热卖|")));
        Screens.withText(content, "热卖").performClick();
        assertTrue(waitFor(() -> texts(content).contains("养生体检套餐券")));
    }

    @Test
    public void healthTabAsksForSignInAndRoutesItsLinksWhenSignedIn() {
        MainActivity main = Screens.main("2");
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(texts(main.findViewById(R.id.main_content)).contains(RELOGIN));

        String token = TestSupport.signIn();
        WebView web = main.findViewById(R.id.webview);
        assertEquals("file:///android_asset/gs/safe.html?gsuid=" + token, shadowOf(web).getLastLoadedUrl());
        assertFalse(texts(main.findViewById(R.id.main_content)).contains(RELOGIN));
        Screens.drain();
        String[][] links = {{"gsaction://totest", "safe-tz"}, {"gsaction://tocheck", "safe-mb"}, {"gsaction://tocont", "safe-list"}};
        for (String[] link : links) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
            assertEquals("file:///android_asset/gs/" + link[1] + ".html", Screens.started().getStringExtra("action_url"));
        }
    }

    @Test
    public void personalTabShowsTheMemberAndBadgesAndOpensItsScreens() {
        String token = TestSupport.signIn();
        Map<String, Object> member = memberWithOrders(token);
        MainActivity main = Screens.main("3");
        View me = main.findViewById(R.id.main_content);
        // The counts of an earlier member may show first: wait for this member's.
        assertTrue(waitFor(() -> me.findViewById(R.id.redpoint_waitpay).getVisibility() == View.VISIBLE));
        assertEquals(member.get("phone"), text(me, R.id.tv_name));
        assertEquals("0.00", text(me, R.id.tv_balance));
        assertEquals("普通会员", text(me, R.id.btn_level));
        assertEquals("1", text(me, R.id.redpoint_waitpay));
        assertEquals("1", text(me, R.id.put_rp));
        assertEquals(View.GONE, me.findViewById(R.id.redpoint_receiver).getVisibility());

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
        assertTrue(waitFor(() -> "您还不是分销商，暂不能进入分销中心".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(next());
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
        member.put("nickname", "小李");
        main.findViewById(R.id.tab_personal).performClick();
        waitFor(() -> true);
        View me = main.getFragmentManager().getFragments().get(2).getView();
        // the order counts and then the member's info have come back
        assertTrue(waitFor(() -> me.findViewById(R.id.redpoint_waitpay).getVisibility() == View.VISIBLE
                && "小李".equals(text(me, R.id.tv_name))));

        member.put("login_token", "expired");
        main.findViewById(R.id.tv_distribution).performClick();
        assertTrue(waitFor(() -> "000".equals(text(me, R.id.tv_balance))));
        assertEquals(main.getString(R.string.yourname), text(me, R.id.tv_name));
        assertEquals(View.GONE, me.findViewById(R.id.redpoint_waitpay).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.put_rp).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cartNumRed).getVisibility());
        main.findViewById(R.id.tab_health).performClick();
        waitFor(() -> true);
        assertTrue(texts(main.findViewById(R.id.main_content)).contains(RELOGIN));
    }
}
