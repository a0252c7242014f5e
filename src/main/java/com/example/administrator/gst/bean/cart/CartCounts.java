/*
 * Holds the cart count as a string in res; parse it before numeric use, and expect null when the
 * reply lacks it.
 */
package com.example.administrator.gst.bean.cart;

import com.brinetor.app.bean.OkResponse;

/**
 * shop_cart/cartNumber：res 为购物车件数（文本）
 */
public class CartCounts extends OkResponse {

    private String res;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
