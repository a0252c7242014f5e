/*
 * Drives the shopping cart through Robolectric against the shop server. Rows are put straight into
 * the server's store and the cart screen is opened. After each click the test checks the totals,
 * the toasts, the screens started and the stored rows. One test edits quantities, deletes a line
 * and checks out into an order; the other covers the signed-out and empty-cart paths.
 */
package com.example.administrator.gst.shop;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.CartActivity;
import com.example.administrator.gst.ui.activity.CheckStandActivity;
import com.example.administrator.gst.ui.activity.LoginActivity;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Orders;
import stubserver.ShopServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Runs after every test, so screens opened through Shop.next do not carry into the next test.
     */
    @After
    public void closeScreens() {
        TestSupport.closeAll();
    }

    @Test
    public void cartChangesAndDeletesLinesAndChecksOutAsBuy() {
        String token = TestSupport.signIn();
        Object member = Shop.member(token).get("id");
        Store store = ShopServer.get().store;
        // The rose row is kept so its number can be read back from the store after the plus click;
        // item 102 is seeded with one unit.
        Map<String, Object> rose = store.add("carts", Store.row("member", member, "goods_id", "101", "number", "2", "type", "cart"));
        store.add("carts", Store.row("member", member, "goods_id", "102", "number", "1", "type", "cart"));

        CartActivity.startCart(Shop.host());
        CartActivity cart = Shop.next(CartActivity.class);
        ListView list = cart.findViewById(R.id.list_cart);
        TextView total = cart.findViewById(R.id.tv_total);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // The starting 63.00 is 2 × 20.00 for item 101 plus 23.00 for item 102, as the later
        // totals show: one more 101 adds 20.00 to reach 83.00, and dropping 102 leaves 3 × 20.00 =
        // 60.00.
        assertEquals("合计：¥63.00", total.getText().toString());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("玫瑰花茶", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.tv_plus).performClick();
        assertTrue(waitFor(() -> "合计：¥83.00".equals(total.getText().toString())));
        // The plus click is written back to the server's row, not only shown on screen.
        assertEquals("3", rose.get("number"));

        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.tv_minus).performClick();
        // Item 102 is already at one, so minus is refused with a toast.
        assertEquals("客官，商品数量不能再少了哦", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("合计：¥60.00", total.getText().toString());

        cart.findViewById(R.id.btn_settle).performClick();
        CheckStandActivity check = Shop.next(CheckStandActivity.class);
        // Checkout lists a single line, the rose tea left after the delete.
        assertTrue(waitFor(() -> ((android.view.ViewGroup) check.findViewById(R.id.llyt_lines)).getChildCount() == 1));
        // a delivery order needs an address: refused, nothing made, the lines stay
        check.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "请先添加收货地址".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Shop.nextIntent());
        assertTrue(Orders.forMember(Shop.member(token)).isEmpty());
        // A default address is put straight into the store, and the same submit now goes through
        // without reopening checkout.
        store.add("addresses", Store.row("member", member, "man", "王明", "phone", "13900001111", "address", "北京 长安街1号", "is_default", "1"));
        check.findViewById(R.id.btn_submit).performClick();
        Intent pay = Shop.awaitIntent(PayforModelActivity.class);
        assertEquals("buy", pay.getStringExtra("key_from"));
        // A cart checkout reaches payment as "buy" with the 60.00 the cart showed.
        assertEquals("60.00", pay.getStringExtra("key_money"));
        Map<String, Object> order = Orders.find(pay.getStringExtra("key_orderid"));
        assertEquals("lx1", order.get("type"));
        // The order line keeps the quantity 3 set by the plus click, and once the order exists the
        // member has no cart rows left.
        assertEquals("3", ((Map<?, ?>) ((List<?>) order.get("goodslist")).get(0)).get("order_number"));
        assertNull(store.find("carts", "member", String.valueOf(member)));
    }

    @Test
    public void cartNeedsSignInAndAnEmptyCartCannotCheckOut() {
        // With the stored token set to empty, starting the cart leads to the login screen instead
        // of the cart.
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).setToken("");
        CartActivity.startCart(Shop.host());
        Shop.awaitIntent(LoginActivity.class);

        TestSupport.signIn();
        CartActivity.startCart(Shop.host());
        CartActivity cart = Shop.next(CartActivity.class);
        TextView total = cart.findViewById(R.id.tv_total);
        // The freshly signed-in member has no cart rows, so the total settles at 0.00.
        assertTrue(waitFor(() -> "合计：¥0.00".equals(total.getText().toString())));
        cart.findViewById(R.id.btn_settle).performClick();
        // Settling an empty cart only toasts; no checkout screen is started.
        assertEquals(cart.getString(R.string.shop_cart_empty), ShadowToast.getTextOfLatestToast());
        assertNull(Shop.nextIntent());
    }
}
