/*
 * Tests the order screens against ShopServer, with a member signed in before each test. order()
 * creates an order with one goods line and an address, then moves it through statuses "30", "50"
 * and "60" up to the one asked for. openList starts OrsAcitvity on a group and tab and builds it
 * from the started intent. page and row read list rows through the adapter. The tests cover row
 * buttons and actions, paging by ten, the detail's countdown and payment, after-sale with photos,
 * and in-store pickup codes from purchase to review.
 */
package com.example.administrator.gst.order;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.pay.PayTest;
import com.example.administrator.gst.ui.activity.ArrayPictrueDisplayerActivity;
import com.example.administrator.gst.ui.activity.CheckStandActivity;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.example.administrator.gst.ui.activity.order.AfterDetailActivity;
import com.example.administrator.gst.ui.activity.order.AfterServiceActivity;
import com.example.administrator.gst.ui.activity.order.LogisticActivity;
import com.example.administrator.gst.ui.activity.order.LxActivity;
import com.example.administrator.gst.ui.activity.order.OrderDetailActivity;
import com.example.administrator.gst.ui.activity.order.OrsAcitvity;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.ui.adapter.PhotoAdapter;
import com.example.administrator.gst.ui.view.OrderListView;
import com.brinetor.app.view.PageListView;
import com.brinetor.app.view.viewpagerindicator.indicator.IndicatorViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.OrderApi;
import stubserver.Orders;
import stubserver.ShopServer;
import stubserver.Store;

/** The order lists, the detail, after-sale, tracking and pickup codes through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * The row action buttons, in the order shown() reports them.
     */
    private static final int[] BUTTONS = {R.id.btn_cancle, R.id.btn_gopay, R.id.btn_logistic, R.id.btn_receive, R.id.btn_aftersale};
    /**
     * The signed-in member's map from the server's store, set before each test; tests change its
     * fields with put.
     */
    private Map<String, Object> mMember;

    @Before
    public void signIn() {
        // Signs in before each test and keeps the member's map for the orders made below.
        mMember = ShopServer.get().store.find("members", "login_token", TestSupport.signIn());
    }

    /** A new order of the member moved to the status as payment and the shop move it. */
    private Map<String, Object> order(String type, String status, int number) {
        // The amount is 20 per unit; number 2 gives "40.00". Type lx2 passes "2" and every other
        // type passes "0". The address row carries the member's phone.
        Map<String, Object> o = Orders.create(mMember, type, "lx2".equals(type) ? "2" : "0", (20 * number) + ".00",
                Collections.singletonList(Store.row("goods_id", "101", "goods_pic", "", "goods_name", "玫瑰花茶",
                        "order_number", String.valueOf(number), "order_price", "20.00")),
                Store.row("man", "王明", "address", "北京", "phone", mMember.get("phone")));
        // Steps are compared as strings, which works because all are two digits. For status "50",
        // "30" and "50" apply but not "60"; for status "20", none apply.
        for (String step : new String[]{"30", "50", "60"}) {
            if (step.compareTo(status) <= 0) {
                Orders.setStatus(o, step);
            }
        }
        return o;
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Takes the next started intent off the queue, asserts that it is for the expected class,
        // and builds that activity from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static OrsAcitvity openList(int group, int tab) {
        // A bare Activity serves only as the context that starts the list.
        OrsAcitvity.startOrderListAcitvity(Robolectric.buildActivity(Activity.class).setup().get(), group, tab);
        OrsAcitvity list = open(OrsAcitvity.class);
        // The list must open on the tab it was asked for.
        assertEquals(tab, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        return list;
    }

    private static OrderListView pageView(OrsAcitvity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Asks the indicator adapter for a tab's page view, so that pages other than the current
        // one can be read too.
        return (OrderListView) ((IndicatorViewPager.IndicatorPagerAdapter) pager.getAdapter()).getViewForPage(tab);
    }

    private static ListView page(OrsAcitvity a, int tab) {
        // The ListView inside the page's pull-to-refresh list.
        return ((PageListView) pageView(a, tab).findViewById(R.id.recycle_order)).getRefreshableView();
    }

    private static View row(ListView list, int i) {
        // Asks the adapter for row i with no view to reuse, so it reflects the data at the time of
        // the call; tests call row() again after every change.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static List<Integer> shown(View row) {
        // Collects the ids of the visible buttons in BUTTONS order, so lists compare directly with
        // expected ids.
        List<Integer> out = new ArrayList<>();
        for (int id : BUTTONS) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                out.add(id);
            }
        }
        return out;
    }

    /** Presses 确认 on the latest confirmation dialog. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    private static View popup() {
        // The content of the latest popup window the app showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View tile(RecyclerView grid, int i) {
        // Creates and binds a holder for position i directly, outside any layout pass, so the
        // click listeners set during binding are in place on the returned view.
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void listsOnTheAskedTabThenCancelsConfirmsAndTracks() {
        // Four orders at statuses "20", "30", "50" and "60"; the last has two units.
        Map<String, Object> unpaidOrder = order("lx1", "20", 1);
        order("lx1", "30", 1);
        Map<String, Object> shipped = order("lx1", "50", 1);
        order("lx1", "60", 2);
        // Group 0, opened on tab 1, which lists only unpaid orders.
        OrsAcitvity a = openList(0, 1);
        ListView unpaid = page(a, 1);
        ListView all = page(a, 0);
        // The unpaid tab holds one order and the all tab holds all four.
        assertTrue(waitFor(() -> unpaid.getAdapter().getCount() == 1 && all.getAdapter().getCount() == 4));
        View r = row(unpaid, 0);
        assertEquals(unpaidOrder.get("orderid"), text(r, R.id.tv_ordernum));
        assertEquals("待付款", text(r, R.id.tv_statu));
        assertEquals(Arrays.asList(R.id.btn_cancle, R.id.btn_gopay), shown(r));
        // newest first: 60, 50, 30
        assertEquals(Arrays.asList(R.id.btn_logistic, R.id.btn_aftersale), shown(row(all, 0)));
        assertEquals("共1件商品", text(row(all, 0), R.id.tv_count_all));
        assertEquals(Arrays.asList(R.id.btn_logistic, R.id.btn_receive, R.id.btn_aftersale), shown(row(all, 1)));
        // The row at index 2 is the status "30" order, which offers only after-sale.
        assertEquals(Collections.singletonList(R.id.btn_aftersale), shown(row(all, 2)));

        row(unpaid, 0).findViewById(R.id.btn_cancle).performClick();
        confirm();
        // Cancelling removes the order from the server, and the unpaid list empties.
        assertTrue(waitFor(() -> Orders.find((String) unpaidOrder.get("orderid")) == null && unpaid.getAdapter().getCount() == 0));

        // Row 1 is the status "50" order; confirming receipt moves it to "60". With the cancelled
        // order gone the all tab holds 3, and the row now reads as finished.
        row(all, 1).findViewById(R.id.btn_receive).performClick();
        confirm();
        assertTrue(waitFor(() -> "60".equals(shipped.get("status")) && all.getAdapter().getCount() == 3
                && "已完成".equals(text(row(all, 1), R.id.tv_statu))));

        row(all, 1).findViewById(R.id.btn_logistic).performClick();
        LogisticActivity track = open(LogisticActivity.class);
        // The tracking number must end with the fh_code held on the server's order row.
        assertTrue(waitFor(() -> text(track, R.id.tv_nu).endsWith((String) shipped.get("fh_code"))));
        assertEquals("顺丰速运", text(track, R.id.tv_com));
        ViewGroup steps = track.findViewById(R.id.llyt_logistic);
        // Three tracking steps; the first shown is the signed-for step.
        assertEquals(3, steps.getChildCount());
        assertEquals("已签收", text(steps.getChildAt(0), R.id.tv_context));
    }

    @Test
    public void detailCancelWaitsForTheDetail() {
        Map<String, Object> o = order("lx1", "20", 1);
        ListView all = page(openList(0, 0), 0);
        assertTrue(waitFor(() -> all.getAdapter().getCount() == 1));
        // Removing the row makes the detail request fail; the cancel that follows must then leave
        // the detail open.
        ShopServer.get().store.list("orders").remove(o); // its detail can no longer load
        row(all, 0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        detail.findViewById(R.id.btn_cancle).performClick();
        confirm();
        // Idles the main looper so that any result of the cancel has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void pagesByTen() throws Exception {
        // Twelve to-ship orders: the first page shows 10 and the second adds 2.
        for (int i = 0; i < 12; i++) {
            order("lx1", "30", 1);
        }
        OrsAcitvity a = openList(0, 2);
        ListView list = page(a, 2);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        // Calls the pull-up handler directly, as the user's pull would.
        pageView(a, 2).onPullUpToRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
        // a short page ends paging: pulling again asks for nothing more
        pageView(a, 2).onPullUpToRefresh();
        // Lets outstanding work finish, so the unchanged count shows that nothing more was asked
        // for.
        TestSupport.settle();
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void detailCountsDownAndPays() {
        // A pay password and a balance of 100.00, enough for the 20.00 order.
        mMember.put("pay_pwd", "123456");
        ((Map<String, Object>) mMember.get("accountinfo")).put("balance", "100.00");
        Map<String, Object> o = order("lx1", "20", 1);
        ListView all = page(openList(0, 0), 0);
        assertTrue(waitFor(() -> all.getAdapter().getCount() == 1));
        row(all, 0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        assertTrue(waitFor(() -> text(detail, R.id.tv_order_num).endsWith((String) o.get("orderid"))));
        assertEquals("等待买家付款", text(detail, R.id.tv_statu));
        assertEquals("收货人：王明", text(detail, R.id.tv_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llyt_time).getVisibility());
        String left = text(detail, R.id.timeCountDown);
        // The countdown is fixed-width HH:MM:SS, so string order is time order. For example,
        // "00:29:58" passes, being after "00:29:50" and no later than "00:30:00".
        assertTrue(left, left.compareTo("00:29:50") > 0 && left.compareTo("00:30:00") <= 0);
        // Two seconds of main-looper time run the countdown's ticks, so the shown time must drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(detail, R.id.timeCountDown).compareTo(left) < 0);

        detail.findViewById(R.id.btn_gopay).performClick();
        // Going to pay finishes the detail screen.
        assertTrue(detail.isFinishing());
        PayforModelActivity pay = PayTest.openPay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 3, "1");
        assertEquals("20.00", text(pay, R.id.tv_money));
        PayTest.payWith(pay, "123456");
        // Payment moves the order to status "30".
        assertTrue(waitFor(() -> "30".equals(o.get("status"))));
    }

    @Test
    public void afterSaleRequestWithReasonAmountAndPhotos() throws Exception {
        Map<String, Object> o = order("lx1", "30", 1);
        OrsAcitvity a = openList(0, 2);
        ListView toShip = page(a, 2);
        // The status "30" order is the single row on tab 2.
        assertTrue(waitFor(() -> toShip.getAdapter().getCount() == 1));
        row(toShip, 0).findViewById(R.id.btn_aftersale).performClick();
        // The after-sale screen starts only after a reply, so this waits for the intent; peek
        // leaves it on the queue for open().
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        AfterServiceActivity after = open(AfterServiceActivity.class);
        assertEquals(o.get("orderid"), text(after, R.id.tv_ordernum));
        assertTrue(text(after, R.id.edit_address).contains("售后部"));

        View commit = after.findViewById(R.id.btn_commit);
        after.findViewById(R.id.llyt_result).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        ((ViewGroup) popup()).getChildAt(1).performClick();
        // Choosing the popup's row 1 fills the reason, but commit stays disabled until an amount
        // is typed.
        assertEquals("商品与描述不符", text(after, R.id.tv_go));
        assertFalse(commit.isEnabled());
        EditText money = after.findViewById(R.id.edit_money_retuen);
        money.setText("999");
        // Any amount enables commit; whether it fits the order is checked only when committing, as
        // the 999 case below shows.
        assertTrue(commit.isEnabled());

        // Writes a 60×40 PNG into the cache dir, to be returned as the gallery pick.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView grid = after.findViewById(R.id.gridview_photo);
        // n is the expected item count after each pick: 1 for the add tile alone, then 2, then 3.
        // The last item is the add tile clicked each time.
        for (int n = 2; n <= 3; n++) {
            tile(grid, grid.getAdapter().getItemCount() - 1).performClick();
            popup().findViewById(R.id.tv_gallery).performClick();
            // The gallery choice starts ACTION_PICK for a result, and receiveResult answers with
            // the PNG's file URI.
            Intent pick = shadowOf(after).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(after).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            int count = n;
            assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == count));
        }
        // The first two entries are the uploaded pictures' URLs, copied out of the adapter's list.
        List<String> pics = new ArrayList<>(((PhotoAdapter) grid.getAdapter()).getDatas().subList(0, 2));
        // The second picture's URL serves non-empty content.
        try (InputStream in = new URL(pics.get(1)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        tile(grid, 1).performClick();
        ArrayPictrueDisplayerActivity viewer = open(ArrayPictrueDisplayerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewpager_pic);
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking tile 1 opens the viewer on picture 1 of the 2.
        assertEquals(1, pager.getCurrentItem());

        commit.performClick();
        // 999 is refused with a toast and the screen stays open.
        assertTrue(waitFor(() -> "退款金额不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(after.isFinishing());
        money.setText("10");
        commit.performClick();
        assertTrue(waitFor(after::isFinishing));
        // The server's refund row holds the amount, reason and picture URLs that were sent.
        Map<String, Object> refund = ShopServer.get().store.find("refunds", "orderid", (String) o.get("orderid"));
        assertEquals("10", refund.get("money"));
        assertEquals("商品与描述不符", refund.get("res"));
        assertEquals(pics, refund.get("pics"));

        // the after-sale tab lists it; its detail shows the request
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(5);
        ListView afterSale = page(a, 5);
        assertTrue(waitFor(() -> afterSale.getAdapter().getCount() == 1));
        assertEquals("退款审核中", text(row(afterSale, 0), R.id.tv_statu));
        // An after-sale row shows none of the action buttons.
        assertEquals(Collections.emptyList(), shown(row(afterSale, 0)));
        row(afterSale, 0).performClick();
        AfterDetailActivity detail = open(AfterDetailActivity.class);
        assertTrue(waitFor(() -> "退款审核中".equals(text(detail, R.id.tv_statu))));
        assertEquals("退款金额：10", text(detail, R.id.tv_money));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.gridview_photo)).getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anInStoreOrderPaidFromTheBalanceWaitsForPickupUntilEachCodeIsReviewed() throws Exception {
        // A pay password and a balance of 500.00 for the in-store purchase.
        mMember.put("pay_pwd", "123456");
        ((Map<String, Object>) mMember.get("accountinfo")).put("balance", "500.00");
        ProductDetailActivity.startProductDetailActivity(RuntimeEnvironment.getApplication(), "301");
        ProductDetailActivity product = await(ProductDetailActivity.class);
        assertTrue(waitFor(() -> text(product, R.id.tv_name).length() > 0));
        product.findViewById(R.id.btn_buy).performClick();
        // The plus button raises the quantity before confirming; two pickup codes are listed
        // later.
        popup().findViewById(R.id.tv_plus).performClick();
        popup().findViewById(R.id.btn_sure).performClick();
        CheckStandActivity check = await(CheckStandActivity.class);
        assertTrue(waitFor(() -> ((ViewGroup) check.findViewById(R.id.llyt_lines)).getChildCount() == 1));
        check.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        PayforModelActivity pay = PayTest.openPay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 3, "1");
        PayTest.payWith(pay, "123456");
        assertTrue(waitFor(pay::isFinishing));
        // The member's only order, the one just paid.
        Map<String, Object> o = Orders.forMember(mMember).get(0);
        // Paid, this order goes to status "50", not the "30" a home-delivery order gets.
        assertEquals("50", o.get("status"));

        // paid, it waits for pickup: the personal tab's badge and the 待核销 tab show it
        MainActivity.startMainActivity(RuntimeEnvironment.getApplication(), "3");
        // Keeps the controller so the activity can be torn down before the list screens open.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(waitFor(() -> main.get().findViewById(R.id.lx_rp).getVisibility() == View.VISIBLE));
        // The personal tab's lx_rp badge counts the order awaiting pickup.
        assertEquals("1", text(main.get(), R.id.lx_rp));
        main.pause().stop().destroy();
        // Group 2, tab 2 lists orders awaiting pickup.
        ListView toPick = page(openList(2, 2), 2);
        assertTrue(waitFor(() -> toPick.getAdapter().getCount() == 1));
        assertEquals("待核销", text(row(toPick, 0), R.id.tv_statu));
        row(toPick, 0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        assertTrue(waitFor(() -> "待到店核销".equals(text(detail, R.id.tv_statu))));
        // llyt_lx opens the order's list of pickup codes.
        detail.findViewById(R.id.llyt_lx).performClick();
        LxActivity lx = open(LxActivity.class);
        ListView codes = ((PageListView) lx.findViewById(R.id.coupon_list)).getRefreshableView();
        assertTrue(waitFor(() -> codes.getAdapter().getCount() == 2));
        String code = text(row(codes, 0), R.id.tv_code);
        row(codes, 0).findViewById(R.id.btn_code).performClick();
        // The code dialog shows the same code as the row.
        assertEquals(code, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_code_text));

        // the shop redeems both codes: after-sale is refused, and each code takes a review; the
        // order is done with the last review
        for (int i = 0; i < 2; i++) {
            // OrderApi.redeem marks each code redeemed on the server, as the shop's scan would.
            OrderApi.redeem((String) o.get("orderid"), text(row(codes, i), R.id.tv_code));
        }
        // Once the codes are redeemed, pressing btn_gopay on the detail only shows the toast
        // refusing a refund.
        detail.findViewById(R.id.btn_gopay).performClick();
        assertTrue(waitFor(() -> "客官，您的订单已核销，不能申请退款了哦".equals(ShadowToast.getTextOfLatestToast())));
        // Reloads the code list so the rows show the redeemed state with a review button.
        lx.onPullDownToRefresh();
        for (int i = 0; i < 2; i++) {
            int pos = i;
            // The order stays at "50" before each review; the last review finishes it.
            assertEquals("50", o.get("status"));
            assertTrue(waitFor(() -> "去评价".equals(text(row(codes, pos), R.id.btn_code))));
            row(codes, pos).findViewById(R.id.btn_code).performClick();
            ((RatingBar) popup().findViewById(R.id.rating)).setRating(4);
            ((EditText) popup().findViewById(R.id.edit_content)).setText("服务很好");
            popup().findViewById(R.id.btn_commit).performClick();
            assertTrue(waitFor(() -> "已评价".equals(text(row(codes, pos), R.id.btn_code))));
        }
        // The review stored for the first code holds the rating and the text as sent.
        Map<String, Object> review = ShopServer.get().store.find("order_reviews", "code", code);
        assertEquals("4", review.get("value"));
        assertEquals("服务很好", review.get("content"));
        // Tab 3 of group 2 lists the finished order.
        ListView done = page(openList(2, 3), 3);
        assertTrue(waitFor(() -> done.getAdapter().getCount() == 1));
        assertEquals("已完成", text(row(done, 0), R.id.tv_statu));
    }

    /** The next screen the app starts, once it is started. */
    private static <T extends Activity> T await(Class<T> cls) {
        // The start can come after a reply, so this waits with peek, which leaves the intent on
        // the queue for open() to take.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return open(cls);
    }
}
