/*
 * Shows the after-sale refund record of one order. The order passed in as a serialized extra
 * supplies its orderid, which is posted with the stored login token to
 * shop_orderthtk/afterLalesOrderRows. A successful reply fills the status, order number, amount,
 * reason, description, time and a three-column photo grid. A failure shows the empty view with a
 * retry button that repeats the same request.
 */
package com.example.administrator.gst.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.AfterDetailBean;
import com.example.administrator.gst.bean.OrderDatas;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.adapter.PhotoAdapter;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.noscroll.NoScrollRecycleView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 售后详情：订单的退款申请及其处理状态
 */
public class AfterDetailActivity extends BaseActivity {

    private static final int ACTION_GET_AFTER_DETAIL = 1;
    private static final String KEY_ORDER = "key_order";
    /**
     * Required extra: requestData reads its orderid with no null check.
     */
    private OrderDatas.ResBean mOrderBean;
    private TextView mTvStatu, mTvOrderNum, mTvMoney, mTvResult, mTvContent, mTvCreatTime;
    private NoScrollRecycleView mPhotoRecycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_detail);
        mOrderBean = (OrderDatas.ResBean) getIntent().getSerializableExtra(KEY_ORDER);
        initView();
        requestData();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.order_after_title));
        setTopBarLeftButton(R.drawable.ic_white_back);
        mTvStatu = (TextView) $(R.id.tv_statu);
        mTvOrderNum = (TextView) $(R.id.tv_ordernum);
        mTvMoney = (TextView) $(R.id.tv_money);
        mTvResult = (TextView) $(R.id.tv_result);
        mTvContent = (TextView) $(R.id.tv_content);
        mTvCreatTime = (TextView) $(R.id.tv_creattime);
        mPhotoRecycle = (NoScrollRecycleView) $(R.id.gridview_photo);
        // Three photos per row.
        mPhotoRecycle.setLayoutManager(new GridLayoutManager(this, 3));
    }

    public static void startADactivity(Context context, OrderDatas.ResBean resBean) {
        Intent intent = new Intent(context, AfterDetailActivity.class);
        // The order bean travels as a Serializable extra under KEY_ORDER, which onCreate reads
        // back with the same key.
        intent.putExtra(KEY_ORDER, resBean);
        context.startActivity(intent);
    }

    private void requestData() {
        Map<String, String> params = NetApi.getParams();
        // The token is read from PreferencesUtils at request time, so each retry sends the current
        // value.
        params.put("login_token", PreferencesUtils.getToken(this));
        params.put("orderid", mOrderBean.getOrderid());
        connectionWithProgress(ACTION_GET_AFTER_DETAIL, NetApi.getPostNetTask("shop_orderthtk/afterLalesOrderRows", params, AfterDetailBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        // The utility handles an invalid-token reply, and processing stops here.
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) return;
        // A null res counts as a failure even when isSuccess is true.
        if (response.isSuccess() && ((AfterDetailBean) response).getRes() != null) {
            // Hides any empty view left by an earlier failed attempt, so a successful retry shows
            // the content.
            hideEmpty();
            AfterDetailBean.ResBean res = ((AfterDetailBean) response).getRes();
            mTvStatu.setText(res.getStatus_name());
            mTvOrderNum.setText(getString(R.string.ordertxtnum) + res.getOrderid());
            mTvMoney.setText(getString(R.string.order_after_money) + res.getMoney());
            mTvResult.setText(getString(R.string.order_after_reason) + res.getRes());
            mTvContent.setText(res.getContent());
            mTvCreatTime.setText(res.getCreat_at());
            // When there are no pictures, the grid gets no adapter and stays blank.
            if (res.getPics() != null) {
                PhotoAdapter adapter = new PhotoAdapter(this);
                // The pictures are copied into a new ArrayList before they go to the adapter.
                adapter.setDatas(new ArrayList<>(res.getPics()));
                mPhotoRecycle.setAdapter(adapter);
            }
        } else {
            // A network error shows the no-wifi image and any other failure shows the generic
            // empty image. Both show the server's message, and the retry button calls requestData
            // again.
            showEmpty(response.isNetWorkError() ? R.drawable.ic_nowifi : R.drawable.base_ic_empty, response.getErrorMessage(),
                    getString(R.string.try_again), getString(R.string.try_again), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    }, null, response.isNetWorkError());
        }
    }
}
