/*
 * Fetches the shopping cart item count for a logged-in user and passes it to
 * ShopCartNumberChangeManager, which notifies listeners and stores the count. getCartNumberInfo
 * records the context, builds a GET request with the login token and sends it. The response
 * arrives in mINetworkResultListener, which parses the count and dispatches it.
 */
package com.example.administrator.gst.manager;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.gst.bean.cart.CartCounts;
import com.example.administrator.gst.net.NetApi;
import com.brinetor.app.bean.Response;
import com.brinetor.app.net.INetworkResultListener;
import com.brinetor.app.net.NetImpl;

import java.util.Map;

/**
 * 购物车数量请求
 */

public class RequestCartNumberManager {
    public static final int CART_CARTCOUNTS = 1;

    /**
     * Shared across all instances and starts at 0, so the first non-zero count is flagged as a
     * change.
     */
    public static int mTotal = 0;

    private Context mContext;

    private NetImpl mNetImpl;

    private NetImpl getNetImpl() {
        if (mNetImpl == null) {
            // mContext must be an Activity, because its class name tags the NetImpl.
            mNetImpl = new NetImpl(mContext, mINetworkResultListener, ((Activity) mContext).getClass().getName());
        }
        return mNetImpl;
    }

    public INetworkResultListener mINetworkResultListener = new INetworkResultListener() {
        @Override
        public void onNetworkResult(int action, Response response) {
            switch (action) {
                case CART_CARTCOUNTS:
                    if (response.isSuccess()) {//请求成功
                        // getRes must be a decimal integer string; anything else makes parseInt
                        // throw NumberFormatException.
                        int total=Integer.parseInt(((CartCounts) response).getRes());
                        // mTotal is updated by the dispatcher after comparing with the old value
                        ShopCartNumberChangeManager.getInstance().dispatchGoodsStatusChanage(total);
                    }
                    break;
            }
        }
    };

    /**
     * Returns a fresh instance on each call, so each request has its own context and NetImpl.
     */
    public static RequestCartNumberManager getInstance() {
        return new RequestCartNumberManager();
    }

    public void getCartNumberInfo(Context context) {
        mContext = context;
        // Logged-out users send nothing, and the stored count stays as it was.
        if (UserInfoManager.getInstance(mContext).isLogin()) {
            Map<String, String> params = NetApi.getParams();
            params.put("login_token", UserInfoManager.getInstance(mContext).getToken());
            getNetImpl().connection(CART_CARTCOUNTS, NetApi.getGetNetTask(mContext,"https://app.shop.example/",params,"shop_cart/cartNumber",CartCounts.class));
        }
    }
}
