package com.example.administrator.gst.account;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.manager.UserInfoManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.ShopServer;

/** Steps the account tests share. */
final class Account {
    private Account() {
    }

    static String signIn() {
        return TestSupport.signIn();
    }

    /** The next screen the app starts, of class cls (other started screens are skipped), created and shown. */
    static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
    }

    static Intent nextIntent(Class<?> cls) {
        Intent[] got = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                got[0] = i;
            }
            return got[0] != null;
        }));
        return got[0];
    }

    /** A plain screen to start the app's screens from, as the app does. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows exactly this text. */
    static void awaitText(Activity a, int id, String expected) {
        waitFor(() -> expected.equals(text(a, id)));
        assertEquals(expected, text(a, id));
    }

    /** Presses the dialog's OK button (dialogs hand button clicks to the main looper). */
    static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog last shown, once it is showing. */
    static Dialog dialog() {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    static Map<String, Object> member(String token) {
        return ShopServer.get().store.find("members", "login_token", token);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> account(String token) {
        return (Map<String, Object>) member(token).get("accountinfo");
    }
}
