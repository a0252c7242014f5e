/*
 * Shows the member's balance and its history, fetched once in onCreate from
 * member_log/creditDetail, and has a top-up button. onProcessData fills in the balance and
 * rebuilds the detail rows from the reply, and shows an empty notice when no rows were added. The
 * request is made only in onCreate, so returning from top-up does not refresh the figures.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.BalanceBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.TopUpActivity;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;

import java.util.Map;

/**
 * 我的余额：余额与余额明细（member_log/creditDetail），充值按钮打开 TopUpActivity
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    private static final int ACTION_GET_DETAIL = 1;

    private TextView mTvBalance;
    private TextView mTvEmpty;
    private LinearLayout mLlytDetail;

    public static void startBalanceActivity(Context context) {
        context.startActivity(new Intent(context, BalanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initView();
        // The request runs after the views are bound, because onProcessData writes into them.
        requestDetail();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.balance_title));
        setTopBarLeftButton(R.drawable.ic_back);
        mTvBalance = $(R.id.tv_balance);
        mTvEmpty = $(R.id.tv_empty);
        mLlytDetail = $(R.id.llyt_detail);
        $(R.id.btn_topup).setOnClickListener(this);
    }

    private void requestDetail() {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        connectionWithProgress(ACTION_GET_DETAIL, NetApi.getPostNetTask("member_log/creditDetail", params, BalanceBean.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_topup) {
            TopUpActivity.startTopUpActivity(this);
        }
    }

    @Override
    public void onProcessData(int action, Response response) {
        dismissLodingProgress();
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        // The cast depends on the request having been built with BalanceBean.class.
        BalanceBean.ResBean res = ((BalanceBean) response).getRes();
        // A missing res leaves every view as it was, including the empty notice.
        if (res == null) {
            return;
        }
        mTvBalance.setText(res.getBalance());
        // Old rows are cleared first, so a repeated reply replaces the list instead of adding to
        // it.
        mLlytDetail.removeAllViews();
        if (res.getList() != null) {
            for (BalanceBean.ResBean.ListBean item : res.getList()) {
                // Inflating with the parent but attachToRoot false gives the row the container's
                // layout params; addView attaches it afterwards.
                View row = getLayoutInflater().inflate(R.layout.item_balance_detail, mLlytDetail, false);
                ((TextView) row.findViewById(R.id.tv_detail_title)).setText(item.getTitle());
                ((TextView) row.findViewById(R.id.tv_detail_time)).setText(item.getCreat_at());
                ((TextView) row.findViewById(R.id.tv_detail_money)).setText(item.getMoney());
                mLlytDetail.addView(row);
            }
        }
        // Counting the attached rows covers both a null list and an empty one: either way the
        // count is 0 and the empty text shows.
        mTvEmpty.setVisibility(mLlytDetail.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
