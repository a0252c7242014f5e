/*
 * Runs the cart screen against the server, and the list is fetched on every onResume. Each row can
 * change its quantity or be deleted, and every change is sent as a request. A successful change
 * triggers a full reload instead of editing mLines locally. onProcessData is the single handler
 * for all three action codes, and it stops on an invalid token or an error response.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.cart.CartBean;
import com.example.administrator.gst.manager.RequestCartNumberManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PlusMinusZeroView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车：各行可加减数量、删除；去结算进入 CheckStandActivity（"cart"）。每次改动后重新查询件数，角标随之更新
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These action codes tell onProcessData which request a response belongs to.
     */
    private static final int ACTION_CART_LIST = 1;
    private static final int ACTION_SAVE_NUM = 2;
    private static final int ACTION_DEL = 3;
    /**
     * The rows shown by CartAdapter, replaced only when a list response arrives.
     */
    private List<CartBean.ResBean.CartlistBean> mLines = new ArrayList<>();
    private CartAdapter mAdapter;
    private TextView mTvTotal;

    public static void startCart(Context context) {
        // Guests are sent to login instead, so a screen opened through here has a token to send.
        if (!UserInfoManager.getInstance(context).isLogin()) {
            LinkUtils.startToLogin(context);
            return;
        }
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setTopBarTitle(getString(R.string.shop_cart));
        setTopBarLeftButton(R.drawable.ic_back);
        mTvTotal = $(R.id.tv_total);
        mAdapter = new CartAdapter();
        ((ListView) $(R.id.list_cart)).setAdapter(mAdapter);
        $(R.id.btn_settle).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up cart changes made while another screen was in front.
        requestCartList();
    }

    private Map<String, String> tokenParams() {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        return params;
    }

    private void requestCartList() {
        connectionWithProgress(ACTION_CART_LIST, NetApi.getPostNetTask("shop_cart/cartlist", tokenParams(), CartBean.class));
    }

    /**
     * data.cartbean 为要改的行，data.cartcount 为新的数量
     */
    private void requestSaveNum(Data data) {
        Map<String, String> params = tokenParams();
        params.put("id", data.cartbean.getId());
        params.put("number", String.valueOf(data.cartcount));
        connectionWithProgress(ACTION_SAVE_NUM, NetApi.getPostNetTask("shop_cart/saveCartNum", params, OkResponse.class));
    }

    private void requestDelete(CartBean.ResBean.CartlistBean line) {
        Map<String, String> params = tokenParams();
        params.put("id", line.getId());
        connectionWithProgress(ACTION_DEL, NetApi.getPostNetTask("shop_cart/cartDel", params, OkResponse.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        // An invalid token is handled by CheckInvalidTokenUtils and ends processing. Otherwise a
        // failed response only shows its error message.
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        if (!response.isSuccess()) {
            showLongToast(response.getErrorMessage());
            return;
        }
        if (action == ACTION_CART_LIST) {
            CartBean.ResBean res = ((CartBean) response).getRes();
            mLines.clear();
            // A null res or a null cart list clears the screen instead of failing, and the total
            // then reads 0.00.
            if (res != null && res.getCartlist() != null) {
                mLines.addAll(res.getCartlist());
            }
            mAdapter.notifyDataSetChanged();
            mTvTotal.setText(getString(R.string.shop_total, res == null ? "0.00" : res.getTotal_price()));
            if (mLines.isEmpty()) {
                showEmpty(getString(R.string.shop_cart_empty));
            } else {
                hideEmpty();
            }
        } else {
            requestCartList();
            RequestCartNumberManager.getInstance().getCartNumberInfo(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Settle is the only click target. With no rows, the user gets a toast instead of
        // checkout.
        if (mLines.isEmpty()) {
            showShortToast(R.string.shop_cart_empty);
            return;
        }
        CheckStandActivity.startCheckStandActivity(this, "cart");
    }

    private class CartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mLines.size();
        }

        @Override
        public Object getItem(int position) {
            return mLines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused from convertView, and every view and listener is bound again, so a
            // recycled row never keeps the previous line's handlers.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_cart, parent, false);
            final CartBean.ResBean.CartlistBean line = mLines.get(position);
            // The server sends the quantity as a string. It must hold a whole number, or parseLong
            // throws while the row is being bound.
            final long number = Long.parseLong(line.getNumber());
            ImageLoader.loadImage((SimpleDraweeView) row.findViewById(R.id.img_good), line.getGoods_pic());
            ((TextView) row.findViewById(R.id.tv_name)).setText(line.getGoods_name());
            ((TextView) row.findViewById(R.id.tv_price)).setText(getString(R.string.shop_price, line.getGoods_price()));
            PlusMinusZeroView plusMinus = (PlusMinusZeroView) row.findViewById(R.id.plus_minus);
            plusMinus.setCount(number);
            plusMinus.setPlusOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured number is the value shown when the row was bound. With 3 shown,
                    // plus asks the server for 4, and the row changes only after the reload.
                    changeNumber(line, number + 1);
                }
            });
            plusMinus.setMinusOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity cannot go below 1 from here. At 1, minus only shows a toast, and at
                    // 2 it asks for 1. Removing a line goes through delete instead.
                    if (number <= 1) {
                        showShortToast("客官，商品数量不能再少了哦");
                        return;
                    }
                    changeNumber(line, number - 1);
                }
            });
            row.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDelete(line);
                }
            });
            return row;
        }

        /**
         * Wraps the line and the target count in a Data object, the form that requestSaveNum
         * reads.
         */
        private void changeNumber(CartBean.ResBean.CartlistBean line, long number) {
            Data data = new Data();
            data.cartbean = line;
            data.cartcount = number;
            requestSaveNum(data);
        }
    }
}
