/*
 * The reply to an upload: OkResponse plus one string res, with nothing parsed or checked here.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;

/**
 * 上传图片：res 为图片地址
 */
public class FileImgBean extends OkResponse {

    private String res;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
