/*
 * Unlike most replies here, which wrap an object, res is a single string.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

/**
 * pay/alipayPay、pay/czAlipayPay：res 为支付宝的订单串
 */
public class CreatpayBean extends OkResponse {

    private String res;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
