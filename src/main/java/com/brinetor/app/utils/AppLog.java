package com.brinetor.app.utils;

import android.util.Log;

/**
 * Log output that is written only while debug is on.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
