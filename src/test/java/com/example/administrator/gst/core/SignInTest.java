/*
 * Covers sign-in and sign-out at the session layer: the SMS-code login on LoginActivity, the
 * checks that stop an empty phone or code locally, a request to an unreachable address, and a
 * rejected token that CheckInvalidTokenUtils turns into a sign-out. A listener registered on the
 * LoginSuccessManager singleton counts sign-in and sign-out notifications in mTold, so each test
 * can assert how many were sent.
 */
package com.example.administrator.gst.core;

import static com.example.administrator.gst.TestSupport.freshPhone;
import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.brinetor.app.bean.Response;
import com.brinetor.app.net.NetImpl;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.bean.login.UserInfo;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.LoginActivity;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Index 0 counts onLoginSuccess calls and index 1 counts onLoginOut calls. JUnit creates a new
     * instance for each test, so both counts start at zero.
     */
    private final int[] mTold = new int[2];
    private final LoginSuccessManager.LoginSuccessListener mListener = new LoginSuccessManager.LoginSuccessListener() {
        @Override
        public void onLoginSuccess() {
            mTold[0]++;
        }

        @Override
        public void onLoginOut() {
            mTold[1]++;
        }
    };

    @Test
    public void signsInWithTheSmsCode() {
        // Registered before the login so the success notification is counted, and removed at the
        // end because the manager is shared across tests.
        LoginSuccessManager.getInstance().addLoginChangeListener(mListener);
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        // The stub server keeps the code it sent to each phone, so the test can enter it.
        assertTrue(waitFor(() -> ShopServer.get().smsCode(phone) != null));

        ((EditText) login.findViewById(R.id.et_code)).setText(ShopServer.get().smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(login::isFinishing));

        UserInfoManager users = UserInfoManager.getInstance(login);
        assertTrue(users.isLogin());
        // The session token is also persisted in preferences.
        assertEquals(users.getToken(), PreferencesUtils.getToken(login));
        assertEquals(phone, users.getUserBean().getPhone());
        // Exactly one success notification was sent.
        assertEquals(1, mTold[0]);
        LoginSuccessManager.getInstance().removeLoginChangeListener(mListener);
    }

    @Test
    public void refusesAnEmptyPhoneOrCodeBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // With an empty phone the phone prompt toast appears, and the code is never checked.
        assertEquals(login.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());

        String phone = freshPhone();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.input_code), ShadowToast.getTextOfLatestToast());
        // Neither check shows a dialog or closes the screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRequestThatReachesNoServerIsANetworkError() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Response[] got = new Response[1];
        new NetImpl(screen, (action, response) -> got[0] = response, "test")
                .connection(7, NetApi.getGetNetTask(screen, "http://app.example:9/", NetApi.getParams(), "member/memberInfo", UserInfo.class));
        assertTrue(waitFor(() -> got[0] != null));
        assertFalse(got[0].isSuccess());
        assertTrue(got[0].isNetWorkError());
    }

    @Test
    public void anInvalidTokenSignsOut() {
        String token = TestSupport.signIn();
        LoginSuccessManager.getInstance().addLoginChangeListener(mListener);
        // Changing the member's stored token in the stub server makes the old token invalid.
        ShopServer.get().store.find("members", "login_token", token).put("login_token", "gone");

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Response[] got = new Response[1];
        Map<String, String> params = NetApi.getParams();
        // The old token is put into the parameters explicitly, not read from the session.
        params.put("login_token", token);
        new NetImpl(screen, (action, response) -> got[0] = response, "test")
                .connection(1, NetApi.getPostNetTask("member/memberInfo", params, UserInfo.class));
        assertTrue(waitFor(() -> got[0] != null));

        // The check recognises the reply as an invalid token and returns true. It has shown a
        // dialog, ended the session and cleared the stored token to "".
        assertTrue(CheckInvalidTokenUtils.checkInValidToken(screen, got[0]));
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertFalse(UserInfoManager.getInstance(screen).isLogin());
        assertEquals("", PreferencesUtils.getToken(screen));
        // Exactly one sign-out notification reached the listener.
        assertEquals(1, mTold[1]);
        LoginSuccessManager.getInstance().removeLoginChangeListener(mListener);
    }
}
