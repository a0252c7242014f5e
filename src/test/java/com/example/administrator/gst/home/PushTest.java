/*
 * Tests how the app handles JPush broadcasts. push() builds an intent with a JPush action and
 * extras and sends it to the application. A received push must post a notification with the push's
 * title and text, on a channel named after the package. It must also store a count of "1" and show
 * the home badge, which the message button then clears. An opened push and a connection broadcast
 * must post no notification, and the opened one must start MainActivity with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.example.administrator.gst.home;

import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.home.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.ui.activity.MsgDeListActivity;
import com.example.administrator.gst.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A push as JPush broadcasts it to the app. */
    private static void push(String action, int id) {
        // The action is the JPush prefix plus the given suffix, for example
        // "cn.jpush.android.intent.NOTIFICATION_RECEIVED".
        Intent intent = new Intent("cn.jpush.android.intent." + action);
        // The id given here is the one the test later looks the notification up by, 7 in the
        // received case.
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新消息");
        intent.putExtra("cn.jpush.android.ALERT", "玫瑰花茶已上架");
        intent.putExtra("cn.jpush.android.EXTRA", "{\"msg_type\":3,\"news_id\":\"1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The condition is already true; the call is here for the work waitFor does between
        // checks, which lets the broadcast be handled before the assertions.
        waitFor(() -> true);
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    @Test
    public void aReceivedPushNotifiesAndBadgesHomeAndAnOpenedOneBringsUpTheTabs() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Screens.main("0");
        View badge = main.findViewById(R.id.hasNewMsg);
        assertEquals(View.GONE, badge.getVisibility());

        push("NOTIFICATION_RECEIVED", 7);
        // Looks the notification up by id 7, the NOTIFICATION_ID the push carried.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("新消息", shadowOf(n).getContentTitle());
        assertEquals("玫瑰花茶已上架", shadowOf(n).getContentText());
        assertEquals(app.getPackageName(), n.getChannelId());
        // The count is kept as a string in preferences.
        assertEquals("1", PreferencesUtils.getJPushCount(app));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The message button opens the message list and hides the badge.
        main.findViewById(R.id.img_share).performClick();
        assertEquals(MsgDeListActivity.class.getName(), next());
        assertEquals(View.GONE, badge.getVisibility());

        // opening it (which clears it) and other broadcasts post no notification of their own
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels everything first, so the size checked below counts only what the two pushes
        // post.
        nm.cancelAll();
        push("NOTIFICATION_OPENED", 7);
        push("CONNECTION", 0);
        assertEquals(0, shadowOf(nm).size());
        Intent up = Screens.started();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // The start comes from a broadcast receiver rather than an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
