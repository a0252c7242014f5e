/*
 * Keeps strings by key in the private SharedPreferences file named history, which UserLoginOut
 * also writes to clear the stored token.
 */
package com.example.administrator.gst.utils;

import android.content.Context;

/**
 * 本地记录：字符串按 key 存在 "history" 文件中
 */
public class HistoryRecordUtils {

    private static final String HISTORY = "history";

    public static boolean saveAllHistoryList(Context context, String value, String key) {
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // what this method returns.
        return context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回 null
     */
    public static Object getHistoryData(Context context, String key) {
        return context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).getString(key, null);
    }
}
