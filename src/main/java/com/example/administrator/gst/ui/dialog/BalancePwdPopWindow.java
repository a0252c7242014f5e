/*
 * Payment popup whose layout shows either a set-password section or a password-entry section,
 * depending on from. All three buttons share onClick, which closes the popup and reports the
 * chosen action through CallBack. showAtLocation needs an Activity context.
 */
package com.example.administrator.gst.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.administrator.gst.R;
import com.example.administrator.gst.interfaces.CallBack;

/**
 * 余额支付密码：from "2"（未设置支付密码）时提示去设置，回调 1；from "1" 时输入密码，确认回调 2 带密码，
 * 忘记密码回调 3
 */
public class BalancePwdPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private EditText mEtPwd;
    private CallBack mCallBack;

    public BalancePwdPopWindow(Context context, String from) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        View content = LayoutInflater.from(context).inflate(R.layout.pop_balance_pwd, null);
        mEtPwd = (EditText) content.findViewById(R.id.et_pwd);
        // Only "1" shows the input section; null or any other value shows the set-password
        // section. Calling equals on the literal avoids a null check on from.
        boolean hasPwd = "1".equals(from);
        content.findViewById(R.id.llyt_set_pwd).setVisibility(hasPwd ? View.GONE : View.VISIBLE);
        content.findViewById(R.id.llyt_input_pwd).setVisibility(hasPwd ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.btn_set_pwd).setOnClickListener(this);
        content.findViewById(R.id.btn_pay).setOnClickListener(this);
        content.findViewById(R.id.tv_forget).setOnClickListener(this);
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void showAtLocation(int gravity, int x, int y) {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Every tap dismisses the popup, even when no callback is set.
        dismiss();
        if (mCallBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_set_pwd:
                mCallBack.onBackData(1, null);
                break;
            case R.id.btn_pay:
                String pwd = mEtPwd.getText().toString();
                // The field is cleared before the callback, so the typed password is not left in
                // it if the popup is shown again. The callback still receives the text read just
                // before.
                mEtPwd.setText("");
                mCallBack.onBackData(2, pwd);
                break;
            case R.id.tv_forget:
                mCallBack.onBackData(3, null);
                break;
        }
    }
}
