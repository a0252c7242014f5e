/*
 * Receives JPush broadcasts and reacts by comparing the intent action against literal JPush action
 * strings. Every call first logs the extras through printBundle. On Android 8.0 and later, a
 * received notification makes this class post its own notification on a channel whose ID is the
 * package name. An opened notification is parsed into a PushMessageBean and routed to
 * MainActivity. A received notification on any version also stores a "1" count flag and tells
 * JPushNewMessageNotifyManager listeners that a new message arrived.
 */
package com.example.administrator.gst.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.PushMessageBean;
import com.example.administrator.gst.manager.JPushNewMessageNotifyManager;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.brinetor.app.utils.SystemUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Extra key under which toLuncherActivity hands the parsed bean to MainActivity; putExtra
     * accepting the bean means PushMessageBean is Serializable or Parcelable.
     */
    public static final String KEY_PUSH_MESSAGE_BEAN = "key_push_message_bean";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        //使用消息通知：8.0 以上只为收到的通知发一条
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // Only API 26 and above run this block, because NotificationChannel exists only from
            // Android O and notifications there are not shown without a channel.
            Log.e(TAG, "8.0处理了");
            //创建通知管理对象
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //创建一个通道
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), "消息通知", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);//设置是否应用震动
            //显示角标
            mChannel.setShowBadge(true);
            // Android reads this as alternating wait and vibrate times in milliseconds, starting
            // with a wait: wait 100, vibrate 200, wait 300, and so on, for 2800 ms in total.
            long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            mChannel.setVibrationPattern(pattern);

            //创建管理通道
            if (mManager != null) {
                // Creating a channel whose ID already exists is allowed; the system keeps the
                // user's existing importance and vibration settings for that channel.
                mManager.createNotificationChannel(mChannel);
            }
            
            // Posting with the ID JPush assigned ties this notification to that push; another
            // notify with the same ID replaces it instead of adding a second one.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String channelId2 = context.getPackageName();



            mManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            //消息内容
            String message = bundle.getString("cn.jpush.android.ALERT");
            //标题
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent mainIntent2 = new Intent(context,MainActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0,
                    mainIntent2,
                    PendingIntent.FLAG_UPDATE_CURRENT);



            // The channel ID set here must equal the ID used when creating the channel above, or
            // Android O and later drop the notification.
            mBuilder.setContentTitle(title)
                    .setContentText(message)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)//设置默认的三色灯与震动器 需要权限
                    .setChannelId(context.getPackageName())
                    .setContentIntent(pendingIntent);



            Notification mNotification = mBuilder.build();
            // Auto-cancel removes the notification when the user taps it, after the pending intent
            // opens MainActivity.
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动取消
            if (null != mManager)//发送通知
                mManager.notify(notifactionId, mNotification);
        }

        // Tapped notifications go to handlerMsg with the application context, which every routing
        // path below uses to start MainActivity.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            handlerMsg(context.getApplicationContext(), bundle);

        }
        // Runs on every API level, including right after the Android O block, so the stored count
        // flag and the listener dispatch happen once per received push.
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            PreferencesUtils.saveJPushCount(context.getApplicationContext(), "1");
            JPushNewMessageNotifyManager.getInstance().dispatchNewMsgChanage();
        }


    }

    /**
     * The EXTRA string is parsed with Gson; a null string gives a null bean, which is passed on
     * unchanged. When the app is in the background, the bean travels to MainActivity as an extra.
     * Otherwise MainActivity is started with "0" and the bean is not used.
     */
    private void handlerMsg(Context context, Bundle bundle) {
        String data = bundle.getString("cn.jpush.android.EXTRA");
        PushMessageBean bean = new Gson().fromJson(data, PushMessageBean.class);
        if (SystemUtils.isApplicationBroughtToBackground(context)) {
            toLuncherActivity(context, bean);
        } else {
            toWantActivity(context, bean);
        }
    }

    /**
     * Public and static, so other callers can reuse it. It ignores the bean and always opens
     * MainActivity with the argument "0".
     */
    public static void toWantActivity(Context context, PushMessageBean bean) {
        MainActivity.startMainActivity(context.getApplicationContext(),"0");
    }

    private void toLuncherActivity(Context context, PushMessageBean bean) {
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        intent.putExtra(KEY_PUSH_MESSAGE_BEAN, bean);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, which is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Writes one "\nkey:..., value:..." line per bundle key and picks the getter by key,
        // because the values differ in type. REGISTRATION and NOTIFICATION_ID are read as int and
        // CONNECTION_CHANGE as boolean. EXTRA is expanded field by field, so {"a":"1","b":"2"}
        // yields two lines, "[a - 1]" and "[b - 2]". All other keys are read as String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.intent.REGISTRATION")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA only logs an info line and adds nothing. If EXTRA fails to parse
                // as JSON, an error is logged and the loop moves on to the next key.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // Returns an empty string when the bundle has no keys.
        return sb.toString();
    }
}
