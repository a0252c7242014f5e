/*
 * Follows a top-up from the balance screen: picking an amount creates a top-up order on the shop
 * server and opens the pay screen with two pay ways. The default way fails because WeChat is
 * reported missing. The second way reports failure and leaves the order and balance unchanged. An
 * IWXAPI installed through the static WXAPIFactory.testApi then lets a WeChat payment finish
 * through WXPayEntryActivity. That static field is cleared in finally so it cannot leak into other
 * tests. Member setup and pay-screen opening reuse PayTest's helpers.
 */
package com.example.administrator.gst.pay;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.ui.activity.TopUpActivity;
import com.example.administrator.gst.ui.activity.pay.PaySuccessActivity;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.ui.activity.person.BalanceActivity;
import com.example.administrator.gst.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.ShopServer;

/** Top-up from the balance screen to the pay screen, where Alipay and WeChat (stand-ins) answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    @Test
    public void topsUpFromTheBalanceScreenAndTheProvidersAnswerUnpaid() {
        Map<String, Object> m = PayTest.newMember("123456", "5.00");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        assertTrue(waitFor(() -> "5.00".equals(((TextView) balance.findViewById(R.id.tv_balance)).getText().toString())));
        // tv_empty shows because the new member has no detail rows yet.
        assertEquals(View.VISIBLE, balance.findViewById(R.id.tv_empty).getVisibility());
        balance.findViewById(R.id.btn_topup).performClick();
        Intent intent = shadowOf(balance).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), intent.getComponent().getClassName());

        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class, intent).setup().get();
        GridView grid = topUp.findViewById(R.id.gv);
        assertTrue(waitFor(() -> grid.getChildCount() == 3));
        assertTrue(((TextView) topUp.findViewById(R.id.tvrule)).getText().toString().contains("充值金额到账后"));
        View deposit = topUp.findViewById(R.id.btn_deposit);
        // Deposit stays disabled until one of the three amounts is chosen.
        assertFalse(deposit.isEnabled());

        grid.getChildAt(1).performClick();
        // Advancing the main looper 100 ms lets delayed work from the click run before activation
        // and the label are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(grid.getChildAt(1).isActivated());
        assertFalse(grid.getChildAt(0).isActivated());
        assertEquals("充值200赠送30到账230", ((TextView) topUp.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(deposit.isEnabled());

        deposit.performClick();
        // Waits for both the server's top-up row and the pay screen start, since the screen is
        // started only after the order exists.
        assertTrue(waitFor(() -> !ShopServer.get().store.list("topup_orders").isEmpty()
                && shadowOf(topUp).peekNextStartedActivity() != null));
        Map<String, Object> czOrder = ShopServer.get().store.find("topup_orders", "member", (String) m.get("id"));
        // money_buy matches the second option, which is the 200 amount shown in tv_money.
        assertEquals("200", czOrder.get("money_buy"));

        // A top-up pay screen lists 2 ways instead of 3, shows the top-up amount, and uses the
        // must_topup title.
        PayforModelActivity pay = PayTest.openPay(shadowOf(topUp).getNextStartedActivity(), 2, "1");
        assertEquals("200", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(pay.getString(R.string.must_topup), ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        GridView ways = pay.findViewById(R.id.payLsit);

        // WeChat, chosen first, is not installed
        pay.findViewById(R.id.btn_go).performClick();
        assertTrue(waitFor(() -> "您未安装微信，您更换支付方式！".equals(ShadowToast.getTextOfLatestToast())));

        // Alipay answers unpaid
        ways.getChildAt(1).performClick();
        pay.findViewById(R.id.btn_go).performClick();
        assertTrue(waitFor(() -> "客官，您支付失败了".equals(ShadowToast.getTextOfLatestToast())));
        // The failed answer leaves the top-up order at "20" and the balance at 5.00, and the
        // screen stays open for another try.
        assertEquals("20", czOrder.get("status"));
        assertEquals("5.00", ((Map<?, ?>) m.get("accountinfo")).get("balance"));
        assertFalse(pay.isFinishing());

        // WeChat set to paid (test only): its answer reaches the pay screen through WXPayEntryActivity
        WXAPIFactory.testApi = new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("paid", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                PayResp resp = new PayResp();
                resp.errCode = intent.getBooleanExtra("paid", false) ? 0 : -2;
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
            }
        };
        try {
            // A fresh pay screen is built from the same intent after testApi is set, so it creates
            // its WeChat API with the test implementation in place.
            PayforModelActivity paid = Robolectric.buildActivity(PayforModelActivity.class, pay.getIntent()).setup().get();
            assertTrue(waitFor(() -> ((GridView) paid.findViewById(R.id.payLsit)).getChildCount() > 0));
            ((GridView) paid.findViewById(R.id.payLsit)).getChildAt(0).performClick();
            // Drains intents queued by earlier setups, so the next one read is the start caused by
            // btn_go.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            paid.findViewById(R.id.btn_go).performClick();
            assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            // sendReq started the entry activity from the application with FLAG_ACTIVITY_NEW_TASK,
            // so the intent is on the application's queue, not the activity's.
            Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
            // Setup feeds the intent through handleIntent with errCode 0. Without any waiting, the
            // pay screen then finishes and starts PaySuccessActivity.
            Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
            assertTrue(paid.isFinishing());
            assertEquals(PaySuccessActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            WXAPIFactory.testApi = null;
        }
    }
}
