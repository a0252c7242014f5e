/*
 * Navigation helpers: opening the sign-in screen, and building the intent for this app's page in
 * the system settings.
 */
package com.example.administrator.gst.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.administrator.gst.ui.activity.LoginActivity;

public class LinkUtils {

    /**
     * 打开登录页
     */
    public static void startToLogin(Context context) {
        LoginActivity.startLoginActivity(context);
    }

    /**
     * 本应用的系统设置页（去开权限）
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Produces a package: URI carrying this app's package name, which the details screen uses
        // to pick the app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed so the intent can be started from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
