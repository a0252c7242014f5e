/*
 * Drives the balance payment and payment-password screens under Robolectric against the in-process
 * shop server, and checks both what the views show and what the server rows hold. Helpers create a
 * signed-in member with a chosen password and balance, attach a 30.00 order, and return the pay
 * screen only after its pay-way grid and the member data have loaded. The tests edit the returned
 * member and order maps directly and read them back, so those maps are the rows the server itself
 * uses. Call payWith and popup only after btn_go has opened the popup window, because both read
 * the application's latest popup.
 */
package com.example.administrator.gst.pay;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.manager.PayManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.pay.GoRepeatSetPwdActivity;
import com.example.administrator.gst.ui.activity.pay.GoSetPwdActivity;
import com.example.administrator.gst.ui.activity.pay.PaySuccessActivity;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.ui.activity.person.BalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stubserver.Orders;
import stubserver.ShopServer;
import stubserver.Store;

/** Paying an order from the balance, and setting the payment password, through the real screens. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class PayTest {

    /** A newly signed-in member with this payment password ("" for none) and balance. */
    static Map<String, Object> newMember(String payPwd, String balance) {
        // Finds the member row whose login_token matches the token from TestSupport.signIn(), so
        // edits below reach the account the app is signed into.
        Map<String, Object> m = ShopServer.get().store.find("members", "login_token", TestSupport.signIn());
        m.put("pay_pwd", payPwd);
        ((Map<String, Object>) m.get("accountinfo")).put("balance", balance);
        return m;
    }

    /**
     * Builds one goods line, quantity 1 at 30.00, with a total of "30.00" and an address that
     * reuses the member's phone; tests read the returned row's orderid and status.
     */
    static Map<String, Object> orderOf(Map<String, Object> m) {
        return Orders.create(m, "lx1", "0", "30.00", Collections.singletonList(Store.row("goods_id", "1", "goods_pic", "",
                "goods_name", "枸杞", "order_number", "1", "order_price", "30.00")),
                Store.row("man", "王明", "address", "北京", "phone", m.get("phone")));
    }

    /**
     * Reads the code from the app's cached user bean, not from the server, so it changes only
     * after a screen refreshes the member data.
     */
    static String code() {
        return UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).getUserBean().getCode();
    }

    /** The pay screen from this intent, once its pay ways are listed and the member's data (password state) is read. */
    public static PayforModelActivity openPay(Intent intent, int ways, String code) {
        // Fails here when navigation went elsewhere, instead of failing later inside setup with a
        // confusing error.
        assertEquals(PayforModelActivity.class.getName(), intent.getComponent().getClassName());
        PayforModelActivity pay = Robolectric.buildActivity(PayforModelActivity.class, intent).setup().get();
        GridView grid = pay.findViewById(R.id.payLsit);
        // Polls until the grid has exactly `ways` children and the cached code matches: 3 ways
        // with "1" for a member with a password, "2" for one without, 2 ways on top-up.
        assertTrue(waitFor(() -> grid.getChildCount() == ways && code.equals(code())));
        return pay;
    }

    /**
     * Consumes the intent, so consecutive calls return successive starts; this covers starts made
     * from the application context.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The password section must be visible; a member without a password gets llyt_set_pwd instead,
     * as the second test checks.
     */
    public static void payWith(PayforModelActivity pay, String pwd) {
        pay.findViewById(R.id.btn_go).performClick();
        assertEquals(View.VISIBLE, popup().findViewById(R.id.llyt_input_pwd).getVisibility());
        ((EditText) popup().findViewById(R.id.et_pwd)).setText(pwd);
        popup().findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void paysFromBalanceAfterAWrongPasswordAndTooLittleMoney() {
        Map<String, Object> m = newMember("123456", "20.00");
        Map<String, Object> order = orderOf(m);
        String orderId = (String) order.get("orderid");
        // Started from the application context, which is why the intent is taken with nextStarted
        // rather than from the pay activity's shadow.
        PayforModelActivity.startPayforModelActivity(RuntimeEnvironment.getApplication(), "buy", orderId, "30.00", null);
        PayforModelActivity pay = openPay(nextStarted(), 3, "1");
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        // a wrong password answers 30: the retry dialog's first button opens the password entry again
        payWith(pay, "000000");
        // The progress dialog shown while the request runs would otherwise match first, so only a
        // non-progress dialog counts as the retry prompt.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.error_pwd), shadowOf(retry).getMessage().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));

        // the right password with too little money: the server's message, nothing taken
        ((EditText) popup().findViewById(R.id.et_pwd)).setText("123456");
        popup().findViewById(R.id.btn_pay).performClick();
        assertTrue(waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        // The failed attempt leaves the order at status "20", the same value it had before any
        // payment.
        assertEquals("20", order.get("status"));

        ((Map<String, Object>) m.get("accountinfo")).put("balance", "100.00");
        payWith(pay, "123456");
        // A successful payment finishes the pay screen, starts PaySuccessActivity from it, and
        // moves the order status to "30".
        assertTrue(waitFor(pay::isFinishing));
        assertEquals("30", order.get("status"));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.tv_orderid)).getText().toString().contains(orderId));

        // the balance screen shows the reduced balance and the payment
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        assertTrue(waitFor(() -> "70.00".equals(((TextView) balance.findViewById(R.id.tv_balance)).getText().toString())));
        View row = ((ViewGroup) balance.findViewById(R.id.llyt_detail)).getChildAt(0);
        assertEquals("-30.00", ((TextView) row.findViewById(R.id.tv_detail_money)).getText().toString());
    }

    @Test
    public void aMemberWithoutPasswordSetsOneAndComesBack() {
        // An empty pay_pwd gives the cached code "2" and makes btn_go open the set-password
        // section.
        Map<String, Object> m = newMember("", "50.00");
        Map<String, Object> order = orderOf(m);
        PayforModelActivity.startPayforModelActivity(RuntimeEnvironment.getApplication(), "buy", (String) order.get("orderid"), "30.00", null);
        PayforModelActivity pay = openPay(nextStarted(), 3, "2");

        pay.findViewById(R.id.btn_go).performClick();
        assertEquals(View.VISIBLE, popup().findViewById(R.id.llyt_set_pwd).getVisibility());
        popup().findViewById(R.id.btn_set_pwd).performClick();
        // Checked without waiting, so the pay screen finishes synchronously inside the click.
        assertTrue(pay.isFinishing());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(GoSetPwdActivity.class.getName(), next.getComponent().getClassName());

        GoSetPwdActivity set = Robolectric.buildActivity(GoSetPwdActivity.class, next).setup().get();
        // This set screen hides the SMS code row, unlike GoRepeatSetPwdActivity, which needs a
        // code.
        assertEquals(View.GONE, set.findViewById(R.id.llyt_code).getVisibility());
        ((EditText) set.findViewById(R.id.et_pwd)).setText("246810");
        ((EditText) set.findViewById(R.id.et_pwd_again)).setText("246811");
        set.findViewById(R.id.btn_commit).performClick();
        // The mismatch toast is read at once, so the check runs on the click itself and the stored
        // password is left alone.
        assertEquals(set.getString(R.string.pay_pwd_differ), ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_pwd_again)).setText("246810");
        set.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(set::isFinishing));
        // Matching entries save the password to the server row before the screen finishes.
        assertEquals("246810", m.get("pay_pwd"));

        // back on the pay screen with the same order and money, now asking for the password
        PayforModelActivity again = openPay(nextStarted(), 3, "1");
        assertEquals("30.00", ((TextView) again.findViewById(R.id.tv_money)).getText().toString());
        payWith(again, "246810");
        assertTrue(waitFor(again::isFinishing));
        assertEquals("30", order.get("status"));
        // 50.00 - 30.00 leaves 20.00 on the server row.
        assertEquals("20.00", ((Map<String, Object>) m.get("accountinfo")).get("balance"));
    }

    @Test
    public void aNewPasswordNeedsTheSmsCode() {
        Map<String, Object> m = newMember("123456", "0.00");
        String phone = (String) m.get("phone");
        // A plain Activity serves as the caller, so the reset screen opens without going through
        // the pay screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoRepeatSetPwdActivity.startGoSetPwdActivity(from, "buy", "1", "1.00");
        GoRepeatSetPwdActivity reset = Robolectric.buildActivity(GoRepeatSetPwdActivity.class, nextStarted()).setup().get();
        assertEquals(phone, ((TextView) reset.findViewById(R.id.tv_phone)).getText().toString());
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("135790");
        ((EditText) reset.findViewById(R.id.et_pwd_again)).setText("135790");
        ((EditText) reset.findViewById(R.id.et_code)).setText("0000");
        reset.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("123456", m.get("pay_pwd"));

        reset.findViewById(R.id.btn_get_code).performClick();
        // btn_get_code makes the server issue a code for this phone, which the test reads back and
        // types in.
        assertTrue(waitFor(() -> ShopServer.get().smsCode(phone) != null));
        ((EditText) reset.findViewById(R.id.et_code)).setText(ShopServer.get().smsCode(phone));
        reset.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("135790", m.get("pay_pwd"));
    }

    @Test
    public void payManagerAsksForAPayWayWhenNoneIsGiven() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts callback calls from the anonymous listener; an array is used because the
        // lambda-free inner class can only capture effectively final locals.
        int[] told = new int[1];
        new PayManager(screen, new PayManager.PayResultListener() {
            @Override
            public void onPaySuccess(String payType) {
                told[0]++;
            }

            @Override
            public void onPayFail(String payType, String payStatus, String message) {
                told[0]++;
            }
        }).requestPayInfo("", "1", null, true);
        assertEquals("客官，请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Neither onPaySuccess nor onPayFail fires for that refusal.
        assertEquals(0, told[0]);
    }
}
