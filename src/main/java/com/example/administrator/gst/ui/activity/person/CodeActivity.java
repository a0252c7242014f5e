/*
 * Sets or changes the member's payment password from the account area, using the cached user
 * profile to decide whether an SMS code is needed. initView reads the profile's code field once
 * into mNeedCode, which then controls the title, the code row, the check and the request
 * parameters. onClick handles both buttons. After a successful save, onProcessData marks the
 * cached profile and closes the screen, so the next visit asks for a code.
 */
package com.example.administrator.gst.ui.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.login.UserInfo;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;

import java.util.Map;

/**
 * 支付密码：未设置时直接设置，已设置（资料 code 为 1）时先要会员手机的短信验证码再改（member/payCodeAdd）
 */
public class CodeActivity extends BaseActivity implements View.OnClickListener {

    private static final int ACTION_SET_PWD = 1;
    private static final int ACTION_SEND_CODE = 2;

    /**
     * Set once at creation; a profile change while the screen is open does not update it.
     */
    private boolean mNeedCode;
    private EditText mEtCode, mEtPwd, mEtPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        initView();
    }

    private void initView() {
        UserInfo.ResBean user = UserInfoManager.getInstance(this).getUserBean();
        // Only the exact string "1" selects the reset path; a null user or any other value takes
        // the first-time path.
        mNeedCode = user != null && "1".equals(user.getCode());
        setTopBarTitle(getString(mNeedCode ? R.string.pay_reset_pwd : R.string.pay_set_pwd));
        setTopBarLeftButton(R.drawable.ic_white_back);
        mEtCode = $(R.id.et_code);
        mEtPwd = $(R.id.et_pwd);
        mEtPwdAgain = $(R.id.et_pwd_again);
        $(R.id.llyt_code).setVisibility(mNeedCode ? View.VISIBLE : View.GONE);
        ((TextView) $(R.id.tv_phone)).setText(UserInfoManager.getInstance(this).getPhone());
        $(R.id.btn_get_code).setOnClickListener(this);
        $(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The map is built before the branch because both requests start from a fresh NetApi map.
        Map<String, String> params = NetApi.getParams();
        if (v.getId() == R.id.btn_get_code) {
            params.put("phone", UserInfoManager.getInstance(this).getPhone());
            params.put("type", "1");
            connectionWithProgress(ACTION_SEND_CODE, NetApi.getPostNetTask("datasave/sendSMS", params, OkResponse.class));
            return;
        }
        // Every click that is not the code button is treated as submit; only these two buttons
        // have this listener.
        String pwd = mEtPwd.getText().toString();
        // Exactly six ASCII digits pass, and checks stop at the first failure, so a short password
        // is reported even if the two fields differ.
        if (!pwd.matches("\\d{6}")) {
            showShortToast(R.string.pay_pwd_six);
        } else if (!TextUtils.equals(pwd, mEtPwdAgain.getText().toString())) {
            showShortToast(R.string.pay_pwd_differ);
        } else if (mNeedCode && TextUtils.isEmpty(mEtCode.getText())) {
            showShortToast(R.string.input_code);
        } else {
            params.put("login_token", UserInfoManager.getInstance(this).getToken());
            params.put("pay_code", pwd);
            if (mNeedCode) {
                params.put("code", mEtCode.getText().toString());
            }
            connectionWithProgress(ACTION_SET_PWD, NetApi.getPostNetTask("member/payCodeAdd", params, OkResponse.class));
        }
    }

    @Override
    public void onProcessData(int action, Response response) {
        dismissLodingProgress();
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        // The server's message is shown for every reply that passes the token check, successful or
        // not, for both actions.
        showShortToast(response.getErrorMessage());
        if (action == ACTION_SET_PWD && response.isSuccess()) {
            UserInfo.ResBean user = UserInfoManager.getInstance(this).getUserBean();
            if (user != null) {
                // Setting code to "1" locally makes the next opening take the reset path without
                // fetching the profile again; setUserBean stores the change.
                user.setCode("1");
                UserInfoManager.getInstance(this).setUserBean(user);
            }
            finish();
        }
    }
}
