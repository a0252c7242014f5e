package com.example.administrator.gst.account;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.ShopServer;

/** Steps the account tests share. */
final class Account {
    private Account() {
    }

    /** The next screen the app starts, of class cls (other started screens are skipped), created and shown. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent[] got = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && cls.getName().equals(i.getComponent().getClassName())) {
                got[0] = i;
            }
            return got[0] != null;
        }));
        return Robolectric.buildActivity(cls, got[0]).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows exactly this text. */
    static void awaitText(Activity a, int id, String expected) {
        waitFor(() -> expected.equals(text(a, id)));
        assertEquals(expected, text(a, id));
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
