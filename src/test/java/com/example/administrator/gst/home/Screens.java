package com.example.administrator.gst.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.TestSupport;

import org.robolectric.RuntimeEnvironment;

/** Steps the tab tests share: opening MainActivity on a tab, reading texts, the next screen. */
final class Screens {
    private Screens() {
    }

    /** MainActivity as startMainActivity opens it, on the given tab. */
    static MainActivity main(String tab) {
        MainActivity.startMainActivity(RuntimeEnvironment.getApplication(), tab);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return TestSupport.open(MainActivity.class, intent);
    }

    /** The texts of the shown TextViews under the view, joined by "|". */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The first shown TextView under the view with exactly this text, or null. */
    static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText()) ? (TextView) v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen the app started (its intent), or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next screen the app started, or null. */
    static String next() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Forgets the screens started so far. */
    static void drain() {
        while (started() != null) {
            // dropped
        }
    }
}
