/*
 * Fetches per-status order counts for a logged-in user, keeps the latest result in the static
 * mCountBean and broadcasts it through OrderCountChangeManager. PayManager calls
 * getOrderNumberInfo after a payment is started or a balance payment succeeds. The POST response
 * returns to mINetworkResultListener, which drops invalid-token responses before reading the bean.
 */
package com.example.administrator.gst.manager;

import android.app.Activity;
import android.content.Context;

import com.example.administrator.gst.bean.OrderCountBean;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.brinetor.app.bean.Response;
import com.brinetor.app.net.INetworkResultListener;
import com.brinetor.app.net.NetImpl;

import java.util.Map;

/**
 * 订单状态数量统一管理
 */

public class RequestOrderCountManager {
    public static final int ACTION_AFTER_ORDERCOUNT = 2;

    /**
     * Latest counts with a non-null res, shared by all instances; failed or empty responses leave
     * the previous value in place.
     */
    public static OrderCountBean mCountBean;

    private Context mContext;

    private NetImpl mNetImpl;

    /**
     * mContext must be an Activity, because its class name tags the NetImpl.
     */
    private NetImpl getNetImpl() {
        if (mNetImpl == null) {
            mNetImpl = new NetImpl(mContext, mINetworkResultListener, ((Activity) mContext).getClass().getName());
        }
        return mNetImpl;
    }

    /**
     * Each call builds a new manager, so only the static fields carry over between requests.
     */
    public static RequestOrderCountManager getInstance() {
        return new RequestOrderCountManager();
    }

    public INetworkResultListener mINetworkResultListener = new INetworkResultListener() {
        @Override
        public void onNetworkResult(int action, Response response) {
            switch (action) {
                case ACTION_AFTER_ORDERCOUNT:
                    // When the token check reports an invalid token, the response is dropped
                    // without touching the stored counts.
                    if (CheckInvalidTokenUtils.checkInValidToken(mContext,response)){
                        return;
                    }
                    if (response.isSuccess()) {//请求成功
                        OrderCountBean bean = ((OrderCountBean) response);
                        if(bean !=null && bean.getRes()!=null){
                            mCountBean = bean;
                            OrderCountChangeManager.getInstance().dispatchGoodsStatusChanage(bean);
                        }
                    }
                    break;
            }
        }
    };

    public void getOrderNumberInfo(Context context) {
        mContext = context;
        // Logged-out users send nothing.
        if (UserInfoManager.getInstance(mContext).isLogin()) {
            Map<String, String> params = NetApi.getParams();
            params.put("login_token", UserInfoManager.getInstance(mContext).getToken());
            getNetImpl().connection(ACTION_AFTER_ORDERCOUNT, NetApi.getPostNetTask("shop_order/orderNum", params, OrderCountBean.class));
        }
    }
}
