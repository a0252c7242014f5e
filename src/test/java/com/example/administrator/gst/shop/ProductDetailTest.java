/*
 * Opens the product detail screen for products on the shop server and follows its popups: choosing
 * a quantity, adding to the cart, claiming a coupon and buying through checkout. The helpers open
 * a screen and wait for it to load, read a view's text, and collect the member's cart rows. Each
 * test can then check both the screen and what the server stored.
 */
package com.example.administrator.gst.shop;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.ui.activity.CheckStandActivity;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.utils.WordWrapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Orders;
import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @After
    public void closeScreens() {
        TestSupport.closeAll();
    }

    /**
     * Waits until the name view has text, which is how the tests tell that the product details
     * have arrived.
     */
    private static ProductDetailActivity open(String id) {
        ProductDetailActivity.startProductDetailActivity(RuntimeEnvironment.getApplication(), id);
        ProductDetailActivity detail = Shop.next(ProductDetailActivity.class);
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0));
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Scans the store's carts table and keeps the rows whose member matches the id of the member
     * holding this token; each call reads the store as it is at that moment.
     */
    private static List<Map<String, Object>> cartOf(String token) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : ShopServer.get().store.list("carts")) {
            if (l.get("member").equals(Shop.member(token).get("id"))) {
                out.add(l);
            }
        }
        return out;
    }

    @Test
    public void choosesQuantityAddsToCartAndClaimsACoupon() {
        String token = TestSupport.signIn();
        ProductDetailActivity detail = open("101");
        assertEquals("玫瑰花茶", text(detail, R.id.tv_name));

        detail.findViewById(R.id.tv_choose).performClick();
        View pop = Shop.popup();
        // Two plus clicks from the starting quantity of one give 3, which the sure button copies
        // into the count on the screen.
        pop.findViewById(R.id.tv_plus).performClick();
        pop.findViewById(R.id.tv_plus).performClick();
        pop.findViewById(R.id.btn_sure).performClick();
        assertEquals("3", ((TextView) detail.findViewById(R.id.cartCount_cart).findViewById(R.id.tv_count)).getText().toString());

        detail.findViewById(R.id.btn_addCart).performClick();
        // The add-to-cart popup opens with the 3 chosen earlier.
        assertEquals("3", ((TextView) Shop.popup().findViewById(R.id.tv_count)).getText().toString());
        Shop.popup().findViewById(R.id.btn_sure).performClick();
        TextView badge = detail.findViewById(R.id.cartNumRed);
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString())));
        // The server's cart line holds the same 3 as the red badge.
        assertEquals("3", cartOf(token).get(0).get("number"));

        // The stored line is raised to 117 by hand; adding 3 more makes 120, which the line stores
        // but the badge shows capped as 99+.
        cartOf(token).get(0).put("number", "117");
        detail.findViewById(R.id.btn_addCart).performClick();
        Shop.popup().findViewById(R.id.btn_sure).performClick();
        assertTrue(waitFor(() -> "99+".equals(badge.getText().toString())));
        assertEquals("120", cartOf(token).get(0).get("number"));

        detail.findViewById(R.id.llyt_coupon).performClick();
        // The coupon list fills the popup after the click, so the test waits for it before picking
        // the first entry.
        assertTrue(waitFor(() -> Shop.popup() != null && Shop.popup().findViewById(R.id.list_coupon) != null));
        ListView coupons = Shop.popup().findViewById(R.id.list_coupon);
        coupons.performItemClick(null, 0, 0);
        WordWrapView word = detail.findViewById(R.id.word);
        assertTrue(waitFor(() -> word.getChildCount() == 1));
        assertEquals("满100减10", ((TextView) word.getChildAt(0)).getText().toString());
        // Claiming shows one coupon label on the screen and writes a member_coupons row for this
        // member.
        assertNotNull(ShopServer.get().store.find("member_coupons", "member", String.valueOf(Shop.member(token).get("id"))));
    }

    @Test
    public void codeProductHidesAddToCartAndBuysAsBuyxThroughCheckout() {
        TestSupport.signIn();
        ProductDetailActivity detail = open("301");
        // Product 301 skips the cart: its add-to-cart button is hidden, and buy goes straight to
        // checkout with key_type buyx.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_addCart).getVisibility());

        detail.findViewById(R.id.btn_buy).performClick();
        Shop.popup().findViewById(R.id.btn_sure).performClick();
        Intent buy = Shop.awaitIntent(CheckStandActivity.class);
        assertEquals("buyx", buy.getStringExtra("key_type"));
        // awaitIntent has already taken this intent to read its extras, so the screen is opened
        // from it directly; Shop.next would wait for another one.
        CheckStandActivity check = TestSupport.open(CheckStandActivity.class, buy);
        LinearLayout lines = check.findViewById(R.id.llyt_lines);
        assertTrue(waitFor(() -> lines.getChildCount() == 1));
        assertEquals("合计：¥199.00", text(check, R.id.tv_total));

        check.findViewById(R.id.btn_submit).performClick();
        Intent pay = Shop.awaitIntent(PayforModelActivity.class);
        assertEquals("buyx", pay.getStringExtra("key_from"));
        assertEquals("199.00", pay.getStringExtra("key_money"));
        Map<String, Object> order = Orders.find(pay.getStringExtra("key_orderid"));
        // A buyx checkout makes an order with type lx2 and status 20, where the cart checkout made
        // lx1.
        assertEquals("lx2", order.get("type"));
        assertEquals("20", order.get("status"));
    }

    @Test
    public void buyAndAddToCartWaitForTheDetails() {
        // Loading product 999 fails, as the error_get_detail toast shows.
        ProductDetailActivity.startProductDetailActivity(RuntimeEnvironment.getApplication(), "999");
        ProductDetailActivity detail = Shop.next(ProductDetailActivity.class);
        String failed = detail.getString(R.string.error_get_detail);
        assertTrue(waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        detail.findViewById(R.id.btn_buy).performClick();
        detail.findViewById(R.id.btn_addCart).performClick();
        // With no details loaded, neither button opens a popup, so no popup window was ever
        // recorded for the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
