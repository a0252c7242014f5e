/*
 * Shows a confirmation screen with the paid order's number. The number is carried as an intent
 * extra and passed as the format argument of the pay_orderid string, so that template decides
 * where it appears.
 */
package com.example.administrator.gst.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.example.administrator.gst.R;

/**
 * 支付成功：显示订单号（from 与 payType 不影响显示）
 */
public class PaySuccessActivity extends BaseActivity {
    private static final String KEY_ORDERID = "key_orderid";

    private TextView mTvOrderId;

    public static void startPaySuccessActivity(Context context, String from, String payType, String orderId) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // The order id is the only value put into the intent.
        intent.putExtra(KEY_ORDERID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initView();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.pay_success));
        setTopBarLeftButton(R.drawable.ic_back);
        mTvOrderId = $(R.id.tv_orderid);
        // The value is read back with the same KEY_ORDERID used when the intent was built.
        mTvOrderId.setText(getString(R.string.pay_orderid, getIntent().getStringExtra(KEY_ORDERID)));
    }
}
