/*
 * Signs the user out by clearing the stored token and user info, calling the chat logout, and
 * finally telling the login listeners.
 */
package com.example.administrator.gst.utils;

import android.content.Context;

import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.UserInfoManager;

/**
 * 退出登录：与 CheckInvalidTokenUtils 相同地清除会话，并通知各页面
 */
public class UserLoginOut {

    public static void userLoginOut(Context context) {
        HistoryRecordUtils.saveAllHistoryList(context, "", PreferenceKeys.KEY_USER_TOKEN);
        UserInfoManager.getInstance(context).setUserBean(null);
        PreferencesUtils.saveToken(context, null);
        SSFKHelper.getInstance().logout(true);
        // Runs last so that listeners reacting to the sign-out already see the token and user
        // cleared.
        LoginSuccessManager.getInstance().dispatchLoginOut();
    }
}
