/*
 * Starts a WeChat Pay request and routes its outcome back to a listener. The constructor registers
 * the app with the WeChat API and records its listener both on the instance and in a static slot.
 * getWXPOJO turns the server's order bean into a WXPayment, which sendPayReq sends.
 * WXPayEntryActivity later calls the static onPayResp, which can reach only the static listener,
 * and destory clears that slot if it still belongs to this instance.
 */
package com.example.administrator.gst.utils.pay;

import android.content.Context;
import android.text.TextUtils;

import com.example.administrator.gst.bean.PayWechatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：sendPayReq 调起微信，微信的结果经 wxapi.WXPayEntryActivity 交给 onPayResp，再通知 listener
 */
public class WxPay {
    public static final String APP_ID = "YOUR_WX_APPID";

    /** 最近创建的 WxPay 的 listener，WXPayEntryActivity 收到的结果交给它 */
    private static WxPaySuccessListener sListener;

    private IWXAPI mApi;
    private WxPaySuccessListener mListener;

    public WxPay(Context context, WxPaySuccessListener listener) {
        mListener = listener;
        // Overwrites any earlier instance's listener, so only the newest WxPay hears results.
        sListener = listener;
        mApi = WXAPIFactory.createWXAPI(context, APP_ID);
        mApi.registerApp(APP_ID);
    }

    public boolean isWXAppInstalled() {
        return mApi.isWXAppInstalled();
    }

    /**
     * 参数不全时返回 null
     */
    public static WXPayment getWXPOJO(PayWechatBean.ResBean bean) {
        // Only the prepay id and the sign are checked; other empty fields pass through.
        if (bean == null || TextUtils.isEmpty(bean.getPrepayid()) || TextUtils.isEmpty(bean.getSign())) {
            return null;
        }
        WXPayment payment = new WXPayment();
        payment.appId = bean.getAppid();
        payment.partnerId = bean.getPartnerid();
        payment.prepayId = bean.getPrepayid();
        payment.packageValue = bean.getPackageX();
        payment.nonceStr = bean.getNoncestr();
        payment.timeStamp = bean.getTimestamp();
        payment.sign = bean.getSign();
        return payment;
    }

    /**
     * payment must be non-null, so a null from getWXPOJO has to be caught by the caller before
     * this point.
     */
    public void sendPayReq(WXPayment payment) {
        PayReq req = new PayReq();
        req.appId = payment.appId;
        req.partnerId = payment.partnerId;
        req.prepayId = payment.prepayId;
        req.packageValue = payment.packageValue;
        req.nonceStr = payment.nonceStr;
        req.timeStamp = payment.timeStamp;
        req.sign = payment.sign;
        mApi.sendReq(req);
    }

    /**
     * 微信的支付结果：errCode 0 为成功，其余为失败或取消
     */
    public static void onPayResp(int errCode) {
        // A result that arrives after destory, or before any WxPay was made, is dropped.
        if (sListener == null) {
            return;
        }
        if (errCode == 0) {
            sListener.onWxPaySuccess();
        } else {
            sListener.onWxPayFail();
        }
    }

    public void destory() {
        // Leaves the slot alone when a newer instance has replaced it, so destroying an old
        // instance does not cut off the current one.
        if (sListener == mListener) {
            sListener = null;
        }
        mApi.detach();
    }

    public interface WxPaySuccessListener {
        void onWxPaySuccess();

        void onWxPayFail();
    }
}
