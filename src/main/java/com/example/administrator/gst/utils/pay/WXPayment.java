/*
 * A plain holder for the WeChat Pay request fields. WxPay.getWXPOJO fills it, and sendPayReq
 * copies it into a PayReq.
 */
package com.example.administrator.gst.utils.pay;

/**
 * 调起微信支付所需的参数
 */
public class WXPayment {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
