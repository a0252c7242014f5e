/*
 * Lets the member set a six-digit payment password and, when needCode is true, also asks for an
 * SMS code, then returns to the payment screen for the same order. Callers start it with the three
 * extras packed by putExtras. onCreate builds the form. onClick either asks for an SMS or checks
 * and posts the password. onProcessData handles both replies and tells them apart by the action
 * number. The extras are carried unchanged until a successful save passes them on to
 * PayforModelActivity.
 */
package com.example.administrator.gst.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;

import java.util.Map;

/**
 * 设置支付密码（member/payCodeAdd），成功后带着同样的 from、订单号和金额回到 PayforModelActivity。
 * GoRepeatSetPwdActivity 先要会员手机的短信验证码。
 */
public class GoSetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared with the subclass; onProcessData reads the same keys back from getIntent,
     * so renaming one breaks the return to the payment screen.
     */
    protected static final String KEY_FROM = "key_from";
    protected static final String KEY_ORDERID = "key_orderid";
    protected static final String KEY_MONEY = "key_money";

    /**
     * Each request is tagged with one of these numbers so that the shared onProcessData can tell
     * the SMS reply from the password reply.
     */
    private static final int ACTION_SET_PWD = 1;
    private static final int ACTION_SEND_CODE = 2;

    private EditText mEtCode;
    private EditText mEtPwd;
    private EditText mEtPwdAgain;

    public static void startGoSetPwdActivity(Context context, String from, String orderId, String money) {
        context.startActivity(putExtras(new Intent(context, GoSetPwdActivity.class), from, orderId, money));
    }

    /**
     * Both start methods use this, so the subclass builds the same intent apart from its target
     * class.
     */
    protected static Intent putExtras(Intent intent, String from, String orderId, String money) {
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_MONEY, money);
        return intent;
    }

    /**
     * 修改已设置的密码时要短信验证码
     */
    protected boolean needCode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        initView();
        setListener();
    }

    private void initView() {
        // needCode drives this title, the visibility of the code row below, and the check and
        // parameters in requestSetPwd.
        setTopBarTitle(getString(needCode() ? R.string.pay_reset_pwd : R.string.pay_set_pwd));
        setTopBarLeftButton(R.drawable.ic_back);
        mEtCode = $(R.id.et_code);
        mEtPwd = $(R.id.et_pwd);
        mEtPwdAgain = $(R.id.et_pwd_again);
        // GONE also removes the code row's space from the layout.
        $(R.id.llyt_code).setVisibility(needCode() ? View.VISIBLE : View.GONE);
        ((TextView) $(R.id.tv_phone)).setText(UserInfoManager.getInstance(this).getPhone());
    }

    private void setListener() {
        $(R.id.btn_get_code).setOnClickListener(this);
        $(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                Map<String, String> params = NetApi.getParams();
                // The code goes to the phone stored for the logged-in member, the same number
                // shown in tv_phone; the user cannot choose another.
                params.put("phone", UserInfoManager.getInstance(this).getPhone());
                params.put("type", "1");
                connectionWithProgress(ACTION_SEND_CODE, NetApi.getPostNetTask("datasave/sendSMS", params, OkResponse.class));
                break;
            case R.id.btn_commit:
                requestSetPwd();
                break;
        }
    }

    private void requestSetPwd() {
        String pwd = mEtPwd.getText().toString();
        // matches needs the whole string to fit, and \d without flags is ASCII 0-9, so "123456"
        // passes while "12345" or "12345a" shows the six-digit toast.
        if (!pwd.matches("\\d{6}")) {
            showShortToast(R.string.pay_pwd_six);
            return;
        }
        // Checks run in order and stop at the first failure, so a wrong-length password is
        // reported before any mismatch.
        if (!TextUtils.equals(pwd, mEtPwdAgain.getText().toString())) {
            showShortToast(R.string.pay_pwd_differ);
            return;
        }
        // The code is only checked for being non-empty; whether it is right is left to the server.
        if (needCode() && TextUtils.isEmpty(mEtCode.getText())) {
            showShortToast(R.string.input_code);
            return;
        }
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        params.put("pay_code", pwd);
        // Without needCode the code parameter is left out, even if the hidden field holds text.
        if (needCode()) {
            params.put("code", mEtCode.getText().toString());
        }
        connectionWithProgress(ACTION_SET_PWD, NetApi.getPostNetTask("member/payCodeAdd", params, OkResponse.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        // The loading dialog is closed first, so every reply clears it, rejected ones included.
        dismissLodingProgress();
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        // On success the server's message is also shown as a toast, for both actions.
        showShortToast(response.getErrorMessage());
        // Only a saved password leaves this screen; a sent SMS keeps the form open so the code can
        // be typed in.
        if (action == ACTION_SET_PWD) {
            PayforModelActivity.startPayforModelActivity(this, getIntent().getStringExtra(KEY_FROM),
                    getIntent().getStringExtra(KEY_ORDERID), getIntent().getStringExtra(KEY_MONEY), null);
            finish();
        }
    }
}
