/*
 * Returns saved member data by reusing UserInfo.ResBean, so any field added there also appears
 * here.
 */
package com.example.administrator.gst.bean;

import com.brinetor.app.bean.OkResponse;
import com.example.administrator.gst.bean.login.UserInfo;

/**
 * member/saveMemberInfo：res 为保存后的会员资料
 */
public class SaveUserInfo extends OkResponse {

    private UserInfo.ResBean res;

    public UserInfo.ResBean getRes() {
        return res;
    }

    public void setRes(UserInfo.ResBean res) {
        this.res = res;
    }
}
