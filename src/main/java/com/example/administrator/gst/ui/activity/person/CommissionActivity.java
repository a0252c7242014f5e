/*
 * Shows the commission total and its records through RecordActivity, supplying only the two labels
 * and the request path. Its start method sends logged-out users to login instead.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.utils.LinkUtils;

/**
 * 我的佣金与收益记录（member_ex/memberCommission）
 */
public class CommissionActivity extends RecordActivity {

    public static void startCommissionActivity(Context context) {
        if (UserInfoManager.getInstance(context).isLogin()) {
            context.startActivity(new Intent(context, CommissionActivity.class));
        } else {
            LinkUtils.startToLogin(context);
        }
    }

    @Override
    int[] labels() {
        // Order matters: index 0 is the title and total label, index 1 is the list label.
        return new int[]{R.string.account_commission, R.string.account_commission_records};
    }

    @Override
    String path() {
        return "member_ex/memberCommission";
    }
}
