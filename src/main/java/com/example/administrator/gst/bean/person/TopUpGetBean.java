/*
 * Response body of the top-up request, carrying the new order's number as a single string in res.
 */
package com.example.administrator.gst.bean.person;

import com.brinetor.app.bean.OkResponse;

/**
 * member/czAdd：res 为新建充值订单的订单号
 */
public class TopUpGetBean extends OkResponse {

    private String res;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
