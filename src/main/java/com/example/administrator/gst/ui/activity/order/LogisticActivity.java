/*
 * Shows shipping tracking for one order, following the same flow as the after-sale screen. The
 * order's id and the stored token are posted to shop_order/orderLogisticsInfo. A successful reply
 * fills the carrier, the waybill number and one inflated row per tracking entry. A failure shows
 * the empty view, and its retry button repeats the request.
 */
package com.example.administrator.gst.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.LogisticBean;
import com.example.administrator.gst.bean.OrderDatas;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;

import java.util.Map;

/**
 * 订单物流：快递公司、运单号和物流轨迹
 */
public class LogisticActivity extends BaseActivity {

    private static final int ACTION_GET_LOGISTIC = 1;
    private static final String KEY_ORDER = "key_order";
    /**
     * Required extra: requestData reads its orderid with no null check.
     */
    private OrderDatas.ResBean mOrderBean;
    private TextView mTvCom;
    private TextView mTvNu;
    /**
     * Holds one row per tracking entry and is cleared before each fill.
     */
    private ViewGroup mLlytLogistic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic);
        mOrderBean = (OrderDatas.ResBean) getIntent().getSerializableExtra(KEY_ORDER);
        initView();
        requestData();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.order_logistic_title));
        setTopBarLeftButton(R.drawable.ic_white_back);
        mTvCom = (TextView) $(R.id.tv_com);
        mTvNu = (TextView) $(R.id.tv_nu);
        mLlytLogistic = (ViewGroup) $(R.id.llyt_logistic);
    }

    public static void startLogisticActivity(Context context, OrderDatas.ResBean resBean) {
        Intent intent = new Intent(context, LogisticActivity.class);
        intent.putExtra(KEY_ORDER, resBean);
        context.startActivity(intent);
    }

    private void requestData() {
        Map<String, String> params = NetApi.getParams();
        // The token is read from PreferencesUtils on every call, including retries.
        params.put("login_token", PreferencesUtils.getToken(this));
        params.put("orderid", mOrderBean.getOrderid());
        connectionWithProgress(ACTION_GET_LOGISTIC, NetApi.getPostNetTask("shop_order/orderLogisticsInfo", params, LogisticBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        // The utility handles an invalid-token reply, and processing stops here.
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) return;
        // A null res is treated as a failure even when isSuccess is true.
        if (response.isSuccess() && ((LogisticBean) response).getRes() != null) {
            hideEmpty();
            LogisticBean.ResBean res = ((LogisticBean) response).getRes();
            mTvCom.setText(res.getCom());
            mTvNu.setText(getString(R.string.order_logistic_nu) + res.getNu());
            // Cleared before the list is checked, so a repeated load never appends to old rows,
            // and a null list leaves the area empty.
            mLlytLogistic.removeAllViews();
            if (res.getList() != null) {
                for (LogisticBean.ResBean.ListBean item : res.getList()) {
                    // Inflated with the container as parent but not attached, so the row gets its
                    // layout params; it is added after its text is bound.
                    View row = getLayoutInflater().inflate(R.layout.item_logistic, mLlytLogistic, false);
                    ((TextView) row.findViewById(R.id.tv_context)).setText(item.getContext());
                    ((TextView) row.findViewById(R.id.tv_time)).setText(item.getTime());
                    mLlytLogistic.addView(row);
                }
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
