/*
 * Holds the login reply, with the token as a plain string in res that is null if the reply lacks
 * it.
 */
package com.example.administrator.gst.bean.login;

import com.brinetor.app.bean.OkResponse;

/**
 * member/memberRegByPhone：res 为登录 token
 */
public class LoginBean extends OkResponse {

    private String res;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
