/*
 * Holds the available payment options: res has yue, weixin and alipay as strings, set and read
 * through plain accessors.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;

/**
 * shop_sets/payWay：非空的项即可用的支付方式
 */
public class Paymethod extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        /**
         * Each field is tested on its own; nothing here ties the three together, so any mix of
         * present and absent options can arrive.
         */
        private String yue;
        private String weixin;
        private String alipay;

        public String getYue() {
            return yue;
        }

        public void setYue(String yue) {
            this.yue = yue;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }
    }
}
