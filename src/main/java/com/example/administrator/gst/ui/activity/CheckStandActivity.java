/*
 * Checkout screen for one of three purchase types. onCreate reads the type and asks
 * shop_cart/cartjs for the lines, the total and the address. Pressing submit posts the same token
 * and type to shop_order/orderAdd, and a successful order opens payment and closes this screen.
 * Both responses pass through onProcessData, which stops on an invalid token or an error message.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.cart.CartBean;
import com.example.administrator.gst.bean.cart.OrderAddBean;
import com.example.administrator.gst.manager.RequestCartNumberManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;

import java.util.Map;

/**
 * 结算：type 为 buy（立即购买）、buyx（核销商品）或 cart（购物车）。显示要买的商品、合计和默认地址，
 * 提交后下单并进入支付（购物车按 buy 支付）
 */
public class CheckStandActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_TYPE = "key_type";
    /**
     * These action codes route the two responses inside onProcessData.
     */
    private static final int ACTION_CART_JS = 1;
    private static final int ACTION_ORDER_ADD = 2;
    /**
     * Read once from the Intent in onCreate, before any request, because typeParams sends it with
     * both requests.
     */
    private String mType;
    private TextView mTvAddress;
    private TextView mTvTotal;
    private LinearLayout mLlytLines;

    public static void startCheckStandActivity(Context context, String type) {
        Intent intent = new Intent(context, CheckStandActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkstand);
        mType = getIntent().getStringExtra(KEY_TYPE);
        setTopBarTitle(getString(R.string.shop_checkstand));
        setTopBarLeftButton(R.drawable.ic_back);
        mTvAddress = $(R.id.tv_address);
        mTvTotal = $(R.id.tv_total);
        mLlytLines = $(R.id.llyt_lines);
        $(R.id.btn_submit).setOnClickListener(this);
        connectionWithProgress(ACTION_CART_JS, NetApi.getPostNetTask("shop_cart/cartjs", typeParams(), CartBean.class));
    }

    private Map<String, String> typeParams() {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        params.put("type", mType);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Submitting reuses typeParams, so the server builds the order from the same type that
        // produced the lines on screen, not from anything read off the screen.
        connectionWithProgress(ACTION_ORDER_ADD, NetApi.getPostNetTask("shop_order/orderAdd", typeParams(), OrderAddBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        if (!response.isSuccess()) {
            showLongToast(response.getErrorMessage());
            return;
        }
        if (action == ACTION_CART_JS) {
            showLines(((CartBean) response).getRes());
        } else if (action == ACTION_ORDER_ADD) {
            OrderAddBean.ResBean order = ((OrderAddBean) response).getRes();
            // Only cart orders trigger a refetch of the cart count for the badge.
            if (TextUtils.equals(mType, "cart")) {
                RequestCartNumberManager.getInstance().getCartNumberInfo(this);
            }
            // For example, type cart opens payment as buy, while buyx is passed on unchanged. The
            // order id and price come from the orderAdd response.
            PayforModelActivity.startPayforModelActivity(this, TextUtils.equals(mType, "cart") ? "buy" : mType,
                    order.getOrderid(), order.getOrder_price(), null);
            // Finishing here means Back from payment does not return to a checkout whose order
            // already exists.
            finish();
        }
    }

    private void showLines(CartBean.ResBean res) {
        CartBean.ResBean.AddressBean address = res.getAddress();
        // Without an address, the label keeps its layout text. With one, it shows man and phone,
        // then the address on a new line.
        if (address != null) {
            mTvAddress.setText(address.getMan() + "  " + address.getPhone() + "\n" + address.getAddress());
        }
        // Cleared first, so a repeated response does not append duplicate rows.
        mLlytLines.removeAllViews();
        for (CartBean.ResBean.CartlistBean line : res.getCartlist()) {
            View row = getLayoutInflater().inflate(R.layout.item_check_line, mLlytLines, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(line.getGoods_name());
            ((TextView) row.findViewById(R.id.tv_price)).setText(getString(R.string.shop_price, line.getGoods_price()));
            ((TextView) row.findViewById(R.id.tv_count)).setText(getString(R.string.shop_count, line.getNumber()));
            mLlytLines.addView(row);
        }
        // The total shown is the server's figure, not a sum of the rows.
        mTvTotal.setText(getString(R.string.shop_total, res.getTotal_price()));
    }
}
