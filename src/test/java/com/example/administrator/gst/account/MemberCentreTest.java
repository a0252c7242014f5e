/*
 * Robolectric tests of the member screens against the stub shop server. Each test signs a member
 * in, fires a screen's static start method, captures the started intent and builds that screen. It
 * then checks the shown text against data the server holds, sometimes after writing that data into
 * the server's store directly.
 */
package com.example.administrator.gst.account;

import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.account.Account.account;
import static com.example.administrator.gst.account.Account.awaitText;
import static com.example.administrator.gst.account.Account.confirm;
import static com.example.administrator.gst.account.Account.dialog;
import static com.example.administrator.gst.account.Account.member;
import static com.example.administrator.gst.account.Account.host;
import static com.example.administrator.gst.account.Account.next;
import static com.example.administrator.gst.account.Account.nextIntent;
import static com.example.administrator.gst.account.Account.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.ui.activity.CouponListsActivity;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.example.administrator.gst.ui.activity.address.AddressListActivity;
import com.example.administrator.gst.ui.activity.person.CommissionActivity;
import com.example.administrator.gst.ui.activity.person.LevelActivity;
import com.example.administrator.gst.ui.activity.person.NewSaleActivity;
import com.example.administrator.gst.ui.activity.person.ValueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

/** The member screens opened from the personal tab, with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
    /**
     * Returns the text of the view with this id inside the pos-th child row of a list layout.
     */
    private static String row(LinearLayout list, int pos, int id) {
        return ((TextView) list.getChildAt(pos).findViewById(id)).getText().toString();
    }

    @Test
    public void distributionCentreShowsCommissionRankAndRanking() {
        String token = Account.signIn();
        // Writes straight into the stub server's store before the screen opens, so the screen's
        // first request returns this commission.
        account(token).put("commission", "987654.00");
        // The start method only fires an intent from the host; next captures that intent and
        // builds the real screen.
        NewSaleActivity.startSaleActivity(host());
        NewSaleActivity sale = next(NewSaleActivity.class);
        awaitText(sale, R.id.tv_sale_commission, "987654.00");
        // Rank 1 expects this commission to exceed every other member's in the store.
        assertEquals("1", text(sale, R.id.tv_sale_rank));
        LinearLayout ranking = sale.findViewById(R.id.llyt_ranking);
        // Each row title is the rank, a dot and the member's phone number.
        assertEquals("1. " + member(token).get("phone"), row(ranking, 0, R.id.tv_detail_title));
        assertEquals("987654.00", row(ranking, 0, R.id.tv_detail_money));
    }

    @Test
    public void theSeededDistributorSeesItsCentreRecordsAndTheLevels() {
        // Signs in as a seeded member whose records and commission are already in the store.
        TestSupport.signIn("13800000001");
        MainActivity.startMainActivity(host(), "3");
        // The centre is reached through the personal tab's distribution entry rather than its
        // start method, so this path is checked as well.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextIntent(MainActivity.class)).setup();
        main.get().findViewById(R.id.tv_distribution).performClick();
        NewSaleActivity sale = next(NewSaleActivity.class);
        awaitText(sale, R.id.tv_sale_commission, "68.50");
        // The rank is read from the screen rather than fixed, because members created by other
        // tests may rank above this one. The row at rank - 1 must still be this member.
        int rank = Integer.parseInt(text(sale, R.id.tv_sale_rank));
        LinearLayout ranking = sale.findViewById(R.id.llyt_ranking);
        assertEquals(rank + ". 小明", row(ranking, rank - 1, R.id.tv_detail_title));
        assertEquals("68.50", row(ranking, rank - 1, R.id.tv_detail_money));
        // Destroyed so the main screen stops listening to the shared managers before the next
        // screens open.
        main.pause().stop().destroy();

        LevelActivity.startLevelActivity(host());
        LevelActivity level = next(LevelActivity.class);
        // Waits until the level screen's total shows the member's current level.
        awaitText(level, R.id.tv_total, "普通会员");
        LinearLayout levels = level.findViewById(R.id.llyt_list);
        assertEquals(3, levels.getChildCount());
        // The first of the three level rows is marked as the current level.
        assertEquals("当前等级", row(levels, 0, R.id.tv_detail_money));
        assertEquals("金卡会员", row(levels, 2, R.id.tv_detail_title));

        // the records add up to the totals, newest first
        ValueActivity.startValueActivity(host());
        ValueActivity value = next(ValueActivity.class);
        // The value total of 500 comes from three records, and the newest is a sign-in bonus of
        // 100.
        awaitText(value, R.id.tv_total, "500");
        assertEquals(3, ((LinearLayout) value.findViewById(R.id.llyt_list)).getChildCount());
        assertEquals("签到赠送", row(value.findViewById(R.id.llyt_list), 0, R.id.tv_detail_title));
        assertEquals("+100", row(value.findViewById(R.id.llyt_list), 0, R.id.tv_detail_money));

        CommissionActivity.startCommissionActivity(host());
        CommissionActivity commission = next(CommissionActivity.class);
        // The commission total matches the distribution centre, and the newest of its two records
        // is +18.50.
        awaitText(commission, R.id.tv_total, "68.50");
        assertEquals(2, ((LinearLayout) commission.findViewById(R.id.llyt_list)).getChildCount());
        assertEquals("+18.50", row(commission.findViewById(R.id.llyt_list), 0, R.id.tv_detail_money));
    }

    @Test
    public void couponClaimedOnAProductShowsInMyCoupons() {
        String token = Account.signIn();
        CouponListsActivity.startCouponListActivity(host(), "person");
        CouponListsActivity before = next(CouponListsActivity.class);
        // A new member starts with no coupons, so the empty view is shown.
        awaitText(before, R.id.tv_total, "0");
        assertEquals(View.VISIBLE, before.findViewById(R.id.tv_empty).getVisibility());

        ProductDetailActivity.startProductDetailActivity(host(), "101");
        ActivityController<ProductDetailActivity> product =
                Robolectric.buildActivity(ProductDetailActivity.class, nextIntent(ProductDetailActivity.class)).setup();
        ProductDetailActivity detail = product.get();
        // A non-empty name means the product has loaded, so the coupon row has data to show.
        waitFor(() -> text(detail, R.id.tv_name).length() > 0);
        detail.findViewById(R.id.llyt_coupon).performClick();
        // Tapping the coupon row opens a popup whose list holds the product's coupons.
        assertTrue(waitFor(() -> popup() != null && popup().findViewById(R.id.list_coupon) != null));
        ((ListView) popup().findViewById(R.id.list_coupon)).performItemClick(null, 0, 0);
        // The claim is confirmed in the server's member_coupons table, looked up by the member's
        // id as a string.
        assertTrue(waitFor(() -> ShopServer.get().store.find("member_coupons", "member", String.valueOf(member(token).get("id"))) != null));
        // Destroyed so the product screen does not linger as a listener.
        product.destroy();

        CouponListsActivity.startCouponListActivity(host(), "person");
        CouponListsActivity after = next(CouponListsActivity.class);
        // The reopened list counts the one claimed coupon and shows its name and rule.
        awaitText(after, R.id.tv_total, "1");
        LinearLayout list = after.findViewById(R.id.llyt_list);
        assertEquals("全场通用券", row(list, 0, R.id.tv_name));
        assertEquals("满100减10", row(list, 0, R.id.tv_value));
    }

    private static View popup() {
        // Only a popup that is still showing counts. A dismissed one gives null, so waitFor keeps
        // polling.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() ? pop.getContentView() : null;
    }

    @Test
    public void addsAddressesMovesTheDefaultAndDeletesOne() {
        String token = Account.signIn();
        AddressListActivity.startAddressListActivity(host(), 0, 0);
        AddressListActivity a = next(AddressListActivity.class);
        LinearLayout list = a.findViewById(R.id.llyt_list);
        // A new member has no addresses, so the empty view must appear.
        assertTrue(waitFor(() -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));

        a.findViewById(R.id.btn_save).performClick();
        // Saving with empty fields is refused with a toast.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        add(a, "张三", "长安街1号");
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        add(a, "李四", "王府井2号");
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        // newest first
        assertEquals("北京市 北京市 东城区 王府井2号", row(list, 0, R.id.tv_address));
        // the first address is the default
        assertEquals("默认地址", row(list, 1, R.id.tv_default));
        assertEquals("设为默认", row(list, 0, R.id.tv_default));
        // Tapping "set as default" on the newer address should move the default to it and clear
        // the default on the older one.
        list.getChildAt(0).findViewById(R.id.tv_default).performClick();
        assertTrue(waitFor(() -> "默认地址".equals(row(list, 0, R.id.tv_default))));
        assertEquals("设为默认", row(list, 1, R.id.tv_default));
        // the default is what checkout uses
        Object id = member(token).get("id");
        // The store must agree: the default address stored for this member has 李四 as its man.
        assertEquals("李四", ShopServer.get().store.list("addresses").stream()
                .filter(x -> id.equals(x.get("member")) && "1".equals(x.get("is_default"))).findFirst().get().get("man"));

        // Deletes the older 张三 address, which is now at row 1.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The remaining row shows the name and the phone number separated by two spaces.
        assertEquals("李四  13900001111", row(list, 0, R.id.tv_man));
    }

    private static void add(AddressListActivity a, String man, String street) {
        ((EditText) a.findViewById(R.id.et_man)).setText(man);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900001111");
        // Tapping the area opens a region picker dialog, and confirm accepts its initial choice.
        a.findViewById(R.id.tv_area).performClick();
        confirm(dialog());
        // The accepted initial choice is expected to be Dongcheng district in Beijing.
        assertEquals("北京市 北京市 东城区", text(a, R.id.tv_area));
        ((EditText) a.findViewById(R.id.et_street)).setText(street);
        // The save is not awaited here; each caller waits for the list to grow.
        a.findViewById(R.id.btn_save).performClick();
    }
}
