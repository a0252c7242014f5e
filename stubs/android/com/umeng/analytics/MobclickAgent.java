// Stand-in for Umeng analytics (not served here): the settings the app makes do nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
