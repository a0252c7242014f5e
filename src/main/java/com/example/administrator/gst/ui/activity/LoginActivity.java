/*
 * Signs a user in with a phone number and an SMS code in three network steps. onClick checks the
 * fields and sends either the code request or the login request. The login reply gives a token,
 * and that token drives a member-info request. Every reply comes back to onProcessData with one of
 * the three action ids, and that id picks the next step. The token waits in mToken between the
 * second and third calls. It is handed to UserInfoManager, together with the member data, only
 * after the info request succeeds; then login listeners are notified and the screen closes.
 */
package com.example.administrator.gst.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.login.LoginBean;
import com.example.administrator.gst.bean.login.UserInfo;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.net.NetConstants;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;

import java.util.Map;

/**
 * 手机号 + 短信验证码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onProcessData switches on these ids to tell the three replies apart, so the values must stay
     * distinct.
     */
    private static final int ACTION_SEND_CODE = 1;
    private static final int ACTION_LOGIN = 2;
    private static final int ACTION_GET_USERINFO = 3;

    private EditText mEtPhone, mEtCode;
    private Button mBtnGetCode, mBtnLogin;
    /** 登录接口返回的 token，会员资料取到后才保存 */
    private String mToken;

    /**
     * A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity. An Activity context starts the screen in its own task.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setListener();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.login));
        setTopBarLeftButton(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtPhone = $(R.id.et_phone);
        mEtCode = $(R.id.et_code);
        mBtnGetCode = $(R.id.btn_get_code);
        mBtnLogin = $(R.id.btn_login);
    }

    private void setListener() {
        mBtnGetCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed for both buttons. Login checks the phone before the code,
        // so when both are empty only the phone prompt appears.
        String phone = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_get_code:
                if (TextUtils.isEmpty(phone)) {
                    showShortToast(R.string.input_phone);
                    return;
                }
                requestCode(phone);
                break;
            case R.id.btn_login:
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast(R.string.input_phone);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showShortToast(R.string.input_code);
                    return;
                }
                requestLogin(phone, code);
                break;
        }
    }

    private void requestCode(String phone) {
        Map<String, String> params = NetApi.getParams();
        params.put("phone", phone);
        // The reply is parsed as a plain OkResponse, because only success or failure matters for
        // sending the code.
        connectionWithProgress(ACTION_SEND_CODE, NetApi.getPostNetTask(NetConstants.DATASAVE_SENDSMS, params, OkResponse.class));
    }

    private void requestLogin(String phone, String code) {
        Map<String, String> params = NetApi.getParams();
        params.put("phone", phone);
        params.put("code", code);
        // The reply is parsed as LoginBean, whose res field carries the token read in
        // onProcessData.
        connectionWithProgress(ACTION_LOGIN, NetApi.getPostNetTask(NetConstants.USER_LOGIN, params, LoginBean.class));
    }

    private void requestUserInfo() {
        Map<String, String> params = NetApi.getParams();
        // Sends the token taken from the login reply. This is called only from the ACTION_LOGIN
        // branch, after mToken has been checked as non-empty.
        params.put("login_token", mToken);
        connectionWithProgress(ACTION_GET_USERINFO, NetApi.getPostNetTask(NetConstants.USER_INFO, params, UserInfo.class));
    }

    @Override
    public void onProcessData(int actionId, Response response) {
        // The progress indicator is dismissed before any branch, so it also goes away on failed
        // replies.
        dismissLodingProgress();
        super.onProcessData(actionId, response);
        // A failed reply shows the server's message and ends the chain, so a failed login never
        // reaches the info request.
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        switch (actionId) {
            case ACTION_SEND_CODE:
                showShortToast(R.string.code_sent);
                break;
            case ACTION_LOGIN:
                // A reply marked successful but carrying an empty token is still treated as a
                // failed login.
                mToken = ((LoginBean) response).getRes();
                if (TextUtils.isEmpty(mToken)) {
                    showShortToast(R.string.login_fail);
                    return;
                }
                requestUserInfo();
                break;
            case ACTION_GET_USERINFO:
                // The token and the member data are stored together only here, so a failed info
                // request leaves no partial login saved.
                UserInfoManager.getInstance(this).setToken(mToken);
                UserInfoManager.getInstance(this).setUserBean(((UserInfo) response).getRes());
                // Listeners are told after both values are stored, so they can already read the
                // new token and user.
                LoginSuccessManager.getInstance().dispatchLoginSuccess();
                showShortToast(R.string.login_success);
                finish();
                break;
        }
    }
}
