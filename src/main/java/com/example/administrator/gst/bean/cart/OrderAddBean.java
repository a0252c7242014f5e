/*
 * Returns a new order's orderid and order_price as text through getters only; with no setters, the
 * values can only be filled by reflection.
 */
package com.example.administrator.gst.bean.cart;

import com.brinetor.app.bean.OkResponse;

import java.io.Serializable;

/**
 * shop_order/orderAdd：新订单号与应付金额
 */
public class OrderAddBean extends OkResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements Serializable {
        private String orderid;
        /**
         * The amount is text; parse it before any arithmetic or comparison.
         */
        private String order_price;

        public String getOrderid() {
            return orderid;
        }

        public String getOrder_price() {
            return order_price;
        }
    }
}
