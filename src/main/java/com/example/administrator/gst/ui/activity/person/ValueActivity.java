/*
 * Shows the points total and exchange records through RecordActivity, supplying only its labels
 * and request path. Logged-out users are sent to login instead.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.utils.LinkUtils;

/**
 * 我的积分与兑换记录（integral_shop/exchangeRecord）
 */
public class ValueActivity extends RecordActivity {

    public static void startValueActivity(Context context) {
        if (UserInfoManager.getInstance(context).isLogin()) {
            context.startActivity(new Intent(context, ValueActivity.class));
        } else {
            LinkUtils.startToLogin(context);
        }
    }

    @Override
    int[] labels() {
        // Index 0 titles the screen and the total, index 1 labels the record list.
        return new int[]{R.string.account_value, R.string.account_value_records};
    }

    @Override
    String path() {
        return "integral_shop/exchangeRecord";
    }
}
