/*
 * Coordinates order payment and balance top-up through Alipay, WeChat Pay or stored balance, and
 * reports outcomes to one PayResultListener. requestPayInfo posts the chosen pay way and order id
 * to a server endpoint. The shared network listener reads each response by its action code and
 * then does one of three things: hands the order string to doAlipaySuccess, hands the WeChat
 * parameters to doWechatSuccess, or reports the balance result directly. Alipay runs on a worker
 * thread and returns through mHandler as an ALIPAY_RESULT message. WeChat results arrive through
 * the WxPay callbacks this class implements. The context must be an Activity, and destory should
 * be called when it goes away.
 */
package com.example.administrator.gst.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.gst.bean.BalanceBean;
import com.example.administrator.gst.bean.CreatpayBean;
import com.example.administrator.gst.bean.PayWechatBean;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.example.administrator.gst.utils.pay.PayResult;
import com.example.administrator.gst.utils.pay.WXPayment;
import com.example.administrator.gst.utils.pay.WxPay;
import com.brinetor.app.bean.Response;
import com.brinetor.app.net.INetworkResultListener;
import com.brinetor.app.net.NetImpl;

import java.util.Map;

/**
 * 功能：支付统一管理
 */
public class PayManager implements WxPay.WxPaySuccessListener {
    /**
     * Action codes tag each request so onNetworkResult can tell responses apart; requestPayInfo
     * sends only 1, 2, 44, 55 and 111, and those are the codes matched in onNetworkResult.
     */
    private static final int ACTION_GET_ALIPAY_PAYINFO = 1;
    private static final int ACTION_GET_WECHAT_PAYINFO = 2;
    private static final int ACTION_GET_YUE_PAYINFO = 3;
    private static final int ACTION_GET_ALIPAY_TOPUPINFO = 4;//支付宝充值
    private static final int ACTION_GET_WXPAY_TOPUPINFO = 5;//微信充值
    private static final int ACTION_GET_ALIPAY_CREDITINFO = 6;
    private static final int ACTION_GET_WXPAY_CREDITINFO = 7;
    private static final int ACTION_YUE_POST_CREDITINFO = 8;
    private static final int ACTION_GET_POST_CREDITINFO = 9;
    private static final int ACTION_GET_WECHAT_PAYINFO_TOPUP = 44;//微信充值
    private static final int ACTION_GET_ALIPAY_PAYINFO_TOPUP = 55;//支付宝充值
    private static final int ACTION_GET_BALANCE_PAYINFO = 111;
    //支付方式参数
    public final static String PAY_TYPE_ALIPAY = "3";
    public final static String PAY_TYPE_ALIPAYTOPUP = "4";

    /**
     * requestPayInfo tests payWay against these strings in a fixed order (Alipay "3", WeChat "2",
     * balance "1", WeChat top-up "4", Alipay top-up "5"), so a value shared by two constants goes
     * to the first branch that matches; for example "3" always starts an Alipay payment. The same
     * strings are passed back as payType in listener callbacks.
     */
    public final static String PAY_TYPE_WECHAT = "2";
    private final static String PAY_TYPE_WECHAT_TOPUP = "4";
    public final static String PAY_TYPE_YUE = "3";
    public final static String PAY_TYPE_WXPAY_TOPUP = "5";
    public final static String PAY_TYPE_WXPAYCREDIT = "7";

    private static final String PAY_TYPE_ALIPAY_TOPUP ="5";

    private static final String PAY_TYPE_BALANCE ="1";//余额支付

    /**
     * Created in the constructor with this class as its listener, so onWxPaySuccess and
     * onWxPayFail are its callbacks.
     */
    private WxPay mWxPay;


    /**
     * Message what used by the Alipay worker thread to post the raw result string to mHandler.
     */
    private static final int ALIPAY_RESULT = 101;

    private Context mContext;

    private PayResultListener mPayResultListener;

    /**
     * Set on every requestPayInfo call, even when payWay is empty and no request is sent.
     */
    private String mOrderId;

    public String getOrderNo() {
        return mOrderId;
    }

    /**
     * Sent as pay_code, and only for balance payments.
     */
    private String mBalance;

    private NetImpl mNetImpl;

    /**
     * Held for callers through the accessors; no payment path in this class reads it.
     */
    private double mTotalMoney;

    public double getTotalMoney() {
        return mTotalMoney;
    }

    public void setTotalMoney(double mTotalMoney) {
        this.mTotalMoney = mTotalMoney;
    }

    /**
     * Builds WxPay at once but defers the NetImpl until the first request.
     */
    public PayManager(Context context, PayResultListener payResultListener) {
        this.mContext = context;
        this.mPayResultListener = payResultListener;
        this.mWxPay = new WxPay(context, this);
    }

    /**
     * Created without a looper argument, so it is bound to the thread that constructs PayManager
     * and Alipay results are delivered there rather than on the worker thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ALIPAY_RESULT) {//支付宝支付回调
                if (msg != null && msg.obj != null) {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (mPayResultListener != null) {
                            mPayResultListener.onPaySuccess(PAY_TYPE_ALIPAY);
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Pending 8000 and every other non-9000 code share this failure report
                        // with status "2", so the listener cannot tell pending from failed; only
                        // the toast differs.
                        if (mPayResultListener != null) {
                            mPayResultListener.onPayFail(PAY_TYPE_ALIPAY,"2","");
                        }
                    }
                }
            }
        }
    };

    /**
     * Lazily builds one NetImpl bound to mINetworkResultListener and tagged with the host Activity
     * class name; mContext must be an Activity or the cast throws ClassCastException.
     */
    private NetImpl getNetImpl() {
        if (mNetImpl == null) {
            mNetImpl = new NetImpl(mContext, mINetworkResultListener, ((Activity) mContext).getClass().getName());
        }
        return mNetImpl;
    }

    private INetworkResultListener mINetworkResultListener = new INetworkResultListener() {
        @Override
        public void onNetworkResult(int action, Response response) {
            // Progress is dismissed first for every action, including requests started without a
            // progress dialog.
            getNetImpl().dismissLodingProgress();
            switch (action) {
                // Each branch casts response to the bean class that requestPayInfo passed for that
                // action, so action code and bean class must stay paired.
                case ACTION_GET_ALIPAY_PAYINFO://支付宝支付
                    if (response.isSuccess() ) {
                        CreatpayBean creatpayBean= (CreatpayBean) response;
                        if (!TextUtils.isEmpty(creatpayBean.getRes())){
                            doAlipaySuccess(creatpayBean.getRes());
                        }else {
                            // A successful response with an empty res string is reported like a
                            // request failure, status "2".
                            mPayResultListener.onPayFail(PAY_TYPE_ALIPAY,"2","");
                        }
                    } else {
                        mPayResultListener.onPayFail(PAY_TYPE_ALIPAY,"2","");
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_GET_WECHAT_PAYINFO://微信支付
                    if (response.isSuccess()) {
                        PayWechatBean payInfo = (PayWechatBean) response;
                        if (payInfo.getRes() != null) {
                            doWechatSuccess(payInfo.getRes());
                        } else {
                            mPayResultListener.onPayFail(PAY_TYPE_WECHAT, "3","");
                        }
                    } else {
                        mPayResultListener.onPayFail(PAY_TYPE_WECHAT, "3","");
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_GET_BALANCE_PAYINFO://余额支付
                    if (response.isSuccess()){
                        //余额支付成功
                        Toast.makeText(mContext, "客官，您余额支付成功了哦", Toast.LENGTH_SHORT).show();
                        // Order counts are refreshed once balance payment succeeds, before the
                        // listener hears of it.
                        RequestOrderCountManager.getInstance().getOrderNumberInfo(mContext);
                        mPayResultListener.onPaySuccess(PAY_TYPE_BALANCE);
                    }else {
                        // Error code "30" is reported as failure status "1"; any other balance
                        // error only shows the server message and the listener is not called.
                        if(TextUtils.equals(response.getError_code(),"30")){
                            mPayResultListener.onPayFail(PAY_TYPE_BALANCE, "1","");
                        }else{
                            Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Alipay top-up follows the order payment path but fails with status "5"; WeChat
                // top-up below fails with the same "3" as order payment.
                case ACTION_GET_ALIPAY_PAYINFO_TOPUP://支付宝充值支付
                    if (response.isSuccess()) {
                        CreatpayBean creatpayBean= (CreatpayBean) response;
                        if (!TextUtils.isEmpty(creatpayBean.getRes())){
                            doAlipaySuccess(creatpayBean.getRes());
                        } else {
                            mPayResultListener.onPayFail(PAY_TYPE_ALIPAY,"5","");
                        }
                    } else {
                        mPayResultListener.onPayFail(PAY_TYPE_ALIPAY,"5","");
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_GET_WECHAT_PAYINFO_TOPUP://微信充值支付
                    if (response.isSuccess()) {
                        PayWechatBean payInfo = (PayWechatBean) response;
                        if (payInfo.getRes() != null) {
                            doWechatSuccess(payInfo.getRes());
                        } else {
                            mPayResultListener.onPayFail(PAY_TYPE_WECHAT, "3","");
                        }
                    } else {
                        mPayResultListener.onPayFail(PAY_TYPE_WECHAT,"3","");
                        Toast.makeText(mContext, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Sends the pay request and returns at once; the result comes back through
     * mINetworkResultListener. An empty payWay only shows a toast, and a payWay matching no
     * constant builds params but sends nothing.
     */
    public void requestPayInfo(String payWay,String orderId, String balance, boolean isProgress) {
        this.mOrderId = orderId;
        this.mBalance = balance;
        if (TextUtils.isEmpty(payWay)) {
            Toast.makeText(mContext, "客官，请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every request carries the stored login token; orderid is added only when non-empty.
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", PreferencesUtils.getToken(mContext));
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderid", orderId);
        }
        if(PAY_TYPE_BALANCE.equals(payWay)) {
            params.put("pay_code", this.mBalance);
        }

        // isProgress only picks connectionWithProgress over connection; endpoints and actions
        // match in both branches. For example payWay "4" with isProgress true posts to
        // pay/czWechatPay under action 44 with progress shown.
        if (isProgress) {
            if (PAY_TYPE_ALIPAY.equals(payWay)) {
                getNetImpl().connectionWithProgress(ACTION_GET_ALIPAY_PAYINFO,
                        NetApi.getPostNetTask("pay/alipayPay", params, CreatpayBean.class));
            } else if (PAY_TYPE_WECHAT.equals(payWay)) {
                getNetImpl().connectionWithProgress(ACTION_GET_WECHAT_PAYINFO,
                        NetApi.getPostNetTask("pay/wechatPay", params, PayWechatBean.class));
            }else if (PAY_TYPE_BALANCE.equals(payWay)){
                getNetImpl().connectionWithProgress(ACTION_GET_BALANCE_PAYINFO,
                        NetApi.getPostNetTask("pay/balancePay", params, BalanceBean.class));
            }else if (PAY_TYPE_WECHAT_TOPUP.equals(payWay)){
                getNetImpl().connectionWithProgress(ACTION_GET_WECHAT_PAYINFO_TOPUP,
                        NetApi.getPostNetTask("pay/czWechatPay", params, PayWechatBean.class));
            }else if (PAY_TYPE_ALIPAY_TOPUP.equals(payWay)){
                getNetImpl().connectionWithProgress(ACTION_GET_ALIPAY_PAYINFO_TOPUP,
                        NetApi.getPostNetTask("pay/czAlipayPay", params, CreatpayBean.class));
            }
        } else {
            if (PAY_TYPE_ALIPAY.equals(payWay)) {
                getNetImpl().connection(ACTION_GET_ALIPAY_PAYINFO,
                        NetApi.getPostNetTask("pay/alipayPay", params, CreatpayBean.class));
            } else if (PAY_TYPE_WECHAT.equals(payWay)) {
                getNetImpl().connection(ACTION_GET_WECHAT_PAYINFO,
                        NetApi.getPostNetTask("pay/wechatPay", params, PayWechatBean.class));
            }else if (PAY_TYPE_BALANCE.equals(payWay)){
                getNetImpl().connection(ACTION_GET_BALANCE_PAYINFO,
                        NetApi.getPostNetTask("pay/balancePay", params, BalanceBean.class));
            }else if (PAY_TYPE_WECHAT_TOPUP.equals(payWay)){
                getNetImpl().connection(ACTION_GET_WECHAT_PAYINFO_TOPUP,
                        NetApi.getPostNetTask("pay/czWechatPay", params, PayWechatBean.class));
            }else if (PAY_TYPE_ALIPAY_TOPUP.equals(payWay)){
                getNetImpl().connection(ACTION_GET_ALIPAY_PAYINFO_TOPUP,
                        NetApi.getPostNetTask("pay/czAlipayPay", params, CreatpayBean.class));
            }
        }
    }

    /**
     * Called by WxPay; reports PAY_TYPE_WECHAT whether an order payment or a top-up was started,
     * as this class does not record which.
     */
    @Override
    public void onWxPaySuccess() {
        if (mPayResultListener != null) {
            mPayResultListener.onPaySuccess(PAY_TYPE_WECHAT);
        }
    }

    @Override
    public void onWxPayFail() {
        if (mPayResultListener != null) {
            mPayResultListener.onPayFail(PAY_TYPE_WECHAT,"2","");
        }
    }

    /**
     * Same flow as doAlipaySuccess but without the order count refresh; an empty order string
     * fails with status "4" under PAY_TYPE_ALIPAYTOPUP.
     */
    public void doAlipayTopUpSuccess(final String data) {
        if (!TextUtils.isEmpty(data)) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on this new thread
                    // and hands the result string to mHandler instead of touching the UI.
                    PayTask alipay = new PayTask((Activity) mContext);
                    String result = alipay.pay(data, true);
                    android.os.Message msg = new android.os.Message();
                    msg.what = ALIPAY_RESULT;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            mPayResultListener.onPayFail(PAY_TYPE_ALIPAYTOPUP,"4","");
            Toast.makeText(mContext, "支付验证失败", Toast.LENGTH_SHORT).show();
        }
    }
    public void doAlipaySuccess(final String data) {
        if (!TextUtils.isEmpty(data)) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask((Activity) mContext);
                    String result = alipay.pay(data, true);
                    android.os.Message msg = new android.os.Message();
                    msg.what = ALIPAY_RESULT;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // The order count request starts right after the thread launches, before the Alipay
            // result is known.
            RequestOrderCountManager.getInstance().getOrderNumberInfo(mContext);//请求数量
        } else {
            // An empty order string fails here with status "3", unlike the "2" used when the
            // server returns an empty res.
            mPayResultListener.onPayFail(PAY_TYPE_ALIPAY,"3","");
            Toast.makeText(mContext, "支付验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When WeChat is not installed it returns after a toast without notifying the listener. A null
     * payInfo and a null result from getWXPOJO are both reported with status "2".
     */
    public void doWechatSuccess(PayWechatBean.ResBean payInfo) {
        if (!mWxPay.isWXAppInstalled()) {
            Toast.makeText(mContext, "您未安装微信，您更换支付方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (payInfo != null) {
            WXPayment wxPojo = WxPay.getWXPOJO(payInfo);
            if (wxPojo != null) {
                // sendPayReq only hands the request to WeChat; the outcome arrives later through
                // onWxPaySuccess or onWxPayFail, while the order count is refreshed immediately.
                mWxPay.sendPayReq(wxPojo);
                RequestOrderCountManager.getInstance().getOrderNumberInfo(mContext);//请求数量
            } else {
                mPayResultListener.onPayFail(PAY_TYPE_WECHAT,"2","");
                Toast.makeText(mContext, "支付验证失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            mPayResultListener.onPayFail(PAY_TYPE_WECHAT,"2","");
            Toast.makeText(mContext, "支付验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases WxPay; call when the host Activity is finished.
     */
    public void destory() {
        if (mWxPay != null) {
            mWxPay.destory();
        }
    }

    /**
     * payType is one of this class's PAY_TYPE strings and payStatus a short code chosen per
     * failure path ("1" to "5"); message is always empty as sent from this class.
     */
    public interface PayResultListener {
        void onPaySuccess(String payType);

        void onPayFail(String payType, String payStatus,String message);
    }
}
