/*
 * Stores the current member's token and profile in local storage and reads them back on every
 * call, so only the Context is held in memory. A non-empty token means logged in. The profile
 * getters decode the saved JSON each time and fall back to an empty string when nothing is stored,
 * or to "0" for the credit value.
 */
package com.example.administrator.gst.manager;

import android.content.Context;
import android.text.TextUtils;

import com.example.administrator.gst.bean.login.UserInfo;
import com.example.administrator.gst.utils.HistoryRecordUtils;
import com.example.administrator.gst.utils.PreferenceKeys;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.google.gson.Gson;

/**
 * 当前登录会员：token 与会员资料都保存在本地，重启后仍在
 */
public class UserInfoManager {

    private static UserInfoManager sInstance;
    private Context mContext;

    /**
     * Every call replaces the stored Context with the caller's application Context. As a result
     * the singleton holds no Activity, and it has a Context as soon as it is first fetched.
     */
    public static UserInfoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserInfoManager();
        }
        // 资料每次从本地读取，用调用方当前的 Application
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public String getToken() {
        String token = (String) HistoryRecordUtils.getHistoryData(mContext, PreferenceKeys.KEY_USER_TOKEN);
        return token == null ? "" : token;
    }

    /**
     * 登录成功后保存 token（PreferencesUtils.getToken 读的也是它）
     */
    public void setToken(String token) {
        HistoryRecordUtils.saveAllHistoryList(mContext, token, PreferenceKeys.KEY_USER_TOKEN);
        PreferencesUtils.saveToken(mContext, token);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 传 null 清除本地资料
     */
    public void setUserBean(UserInfo.ResBean userBean) {
        // Null is saved as an empty string, which getUserBean then reads back as null.
        HistoryRecordUtils.saveAllHistoryList(mContext, userBean == null ? "" : new Gson().toJson(userBean), PreferenceKeys.KEY_USER_INFO);
    }

    public UserInfo.ResBean getUserBean() {
        String json = (String) HistoryRecordUtils.getHistoryData(mContext, PreferenceKeys.KEY_USER_INFO);
        // A new Gson parses the saved JSON on each call, so callers get a fresh object. Changes
        // made to that object are not stored until setUserBean is called with it.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.ResBean.class);
    }

    public String getHeadUrl() {
        UserInfo.ResBean bean = getUserBean();
        return bean == null ? "" : bean.getPic();
    }

    public String getUserName() {
        UserInfo.ResBean bean = getUserBean();
        return bean == null ? "" : bean.getNickname();
    }

    public String getPhone() {
        UserInfo.ResBean bean = getUserBean();
        return bean == null ? "" : bean.getPhone();
    }

    /**
     * 健康值，没有资料时为 "0"
     */
    public String getvalue() {
        UserInfo.ResBean bean = getUserBean();
        if (bean == null || bean.getAccountinfo() == null || TextUtils.isEmpty(bean.getAccountinfo().getCredit())) {
            return "0";
        }
        return bean.getAccountinfo().getCredit();
    }
}
