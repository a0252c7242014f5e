/*
 * Runs once at process start: it stores the display size in pixels in two public static fields for
 * other code to read, then initialises AppConfigManager.
 */
package com.example.administrator.gst;

import android.app.Application;
import android.util.DisplayMetrics;

import com.example.administrator.gst.manager.AppConfigManager;

public class MyApplication extends Application {

    /**
     * Taken once in onCreate, in whatever orientation the device had then.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        AppConfigManager.getManager(this).init();
    }
}
