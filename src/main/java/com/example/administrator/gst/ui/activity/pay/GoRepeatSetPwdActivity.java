/*
 * Reuses the parent's whole set-password screen and only turns on the SMS-code path, so the title,
 * the code row, the check and the extra request parameter all follow needCode returning true.
 */
package com.example.administrator.gst.ui.activity.pay;

import android.content.Context;
import android.content.Intent;

/**
 * 修改支付密码：先发短信验证码到会员手机，再设新密码
 */
public class GoRepeatSetPwdActivity extends GoSetPwdActivity {

    public static void startGoSetPwdActivity(Context context, String from, String orderId, String money) {
        context.startActivity(putExtras(new Intent(context, GoRepeatSetPwdActivity.class), from, orderId, money));
    }

    @Override
    protected boolean needCode() {
        return true;
    }
}
