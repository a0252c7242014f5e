// Stand-in for the JPush push SDK (push is not served here): only the calls the app makes.
// Pushes reach PushReceiver as JPush's broadcasts, which a run sends itself.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** A stable local id standing in for the one the push service would assign. */
    public static String getRegistrationID(Context context) {
        return "local-" + Integer.toHexString(context.getPackageName().hashCode());
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
    }
}
