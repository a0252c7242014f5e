/*
 * Lists the logged-in member's coupons in a plain LinearLayout. Guests are sent to login by the
 * start method. Otherwise onCreate posts the token, and onProcessData rebuilds the rows, the count
 * and the empty hint from the response.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.coupon.GetCouponBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;

import java.util.Map;

/**
 * 我的优惠券（member_quan/memberQuanList）：在商品页领到的券都在这里；from 为打开的来源（个人中心为 person）
 */
public class CouponListsActivity extends BaseActivity {

    private static final int ACTION_GET_COUPONS = 1;
    private static final String KEY_FROM = "key_from";

    private TextView mTvCount, mTvEmpty;
    private LinearLayout mLlytList;

    public static void startCouponListActivity(Context context, String from) {
        if (UserInfoManager.getInstance(context).isLogin()) {
            context.startActivity(new Intent(context, CouponListsActivity.class).putExtra(KEY_FROM, from));
        } else {
            LinkUtils.startToLogin(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the record screen's layout, so the total label is relabelled below to describe a
        // coupon count.
        setContentView(R.layout.activity_record);
        setTopBarLeftButton(R.drawable.ic_white_back);
        setTopBarTitle(getString(R.string.account_coupon));
        ((TextView) $(R.id.tv_total_label)).setText(R.string.account_coupon_count);
        mTvCount = $(R.id.tv_total);
        mTvEmpty = $(R.id.tv_empty);
        mLlytList = $(R.id.llyt_list);
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        connectionWithProgress(ACTION_GET_COUPONS, NetApi.getPostNetTask("member_quan/memberQuanList", params, GetCouponBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        // Only one request is ever made here, so every response is treated as the coupon list
        // without checking the action code.
        dismissLodingProgress();
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        // Rows are cleared before rebuilding, so a second response replaces the list instead of
        // adding to it.
        mLlytList.removeAllViews();
        // Each coupon shows its value and name. The list is iterated directly, so a successful
        // response must carry res.
        for (GetCouponBean.ResBean coupon : ((GetCouponBean) response).getRes()) {
            View row = getLayoutInflater().inflate(R.layout.item_coupon, mLlytList, false);
            ((TextView) row.findViewById(R.id.tv_value)).setText(coupon.getValue());
            ((TextView) row.findViewById(R.id.tv_name)).setText(coupon.getName());
            mLlytList.addView(row);
        }
        // The count and the empty hint come from the rows actually added. For three coupons the
        // total reads 3 and the hint is hidden, and for none it reads 0 and the hint shows.
        mTvCount.setText(String.valueOf(mLlytList.getChildCount()));
        mTvEmpty.setVisibility(mLlytList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
