/*
 * Base screen for one member total and its record list; subclasses supply only labels and a
 * request path. onCreate binds the views using labels, then posts path with the login token and
 * expects a RecordBean. onProcessData writes the total, rebuilds one row per record, and shows the
 * empty notice when the list is empty.
 */
package com.example.administrator.gst.ui.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.person.RecordBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;

import java.util.Map;

/**
 * 会员的一项数值（积分、佣金）和它的记录：path 的回复为 RecordBean
 */
abstract class RecordActivity extends BaseActivity {

    private static final int ACTION_GET_RECORDS = 1;

    private TextView mTvTotal, mTvEmpty;
    private LinearLayout mLlytList;

    /**
     * 标题（也是数值的名称）与记录的名称
     */
    abstract int[] labels();

    /**
     * This path is posted in onCreate and the reply is parsed as RecordBean, so the server must
     * answer in that shape.
     */
    abstract String path();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // initView runs before the request, so the labels and views are ready when the reply
        // arrives.
        initView();
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        connectionWithProgress(ACTION_GET_RECORDS, NetApi.getPostNetTask(path(), params, RecordBean.class));
    }

    private void initView() {
        // The array needs at least two entries: index 0 for the title and total label, index 1 for
        // the list label.
        int[] labels = labels();
        setTopBarLeftButton(R.drawable.ic_white_back);
        setTopBarTitle(getString(labels[0]));
        ((TextView) $(R.id.tv_total_label)).setText(labels[0]);
        ((TextView) $(R.id.tv_list_label)).setText(labels[1]);
        mTvTotal = $(R.id.tv_total);
        mTvEmpty = $(R.id.tv_empty);
        mLlytList = $(R.id.llyt_list);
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
        RecordBean.ResBean res = ((RecordBean) response).getRes();
        mTvTotal.setText(res.getTotal());
        // Cleared first, so rows do not pile up across replies.
        mLlytList.removeAllViews();
        for (RecordBean.ListBean item : res.getList()) {
            View row = getLayoutInflater().inflate(R.layout.item_balance_detail, mLlytList, false);
            ((TextView) row.findViewById(R.id.tv_detail_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_detail_time)).setText(item.getCreat_at());
            ((TextView) row.findViewById(R.id.tv_detail_money)).setText(item.getMoney());
            mLlytList.addView(row);
        }
        // The notice follows the server list's size: visible when the list is empty, hidden
        // otherwise.
        mTvEmpty.setVisibility(res.getList().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
