package com.example.administrator.gst.shop;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.example.administrator.gst.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.ShopServer;

/** Steps the shopping tests share: following a started screen, a popup, a list row, the member. */
final class Shop {
    private Shop() {
    }

    /** The next screen the app starts (waiting for the server if need be), checked to be cls. */
    static Intent awaitIntent(Class<?> cls) {
        Intent[] got = new Intent[1];
        assertTrue(waitFor(() -> (got[0] = nextIntent()) != null));
        assertEquals(cls.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    /** That screen, created and shown (and destroyed by {@link TestSupport#closeAll()}). */
    static <T extends Activity> T next(Class<T> cls) {
        return TestSupport.open(cls, awaitIntent(cls));
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.isShowing() ? pop.getContentView() : null;
    }

    /** Row pos of a RecyclerView, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    static Map<String, Object> member(String token) {
        return ShopServer.get().store.find("members", "login_token", token);
    }
}
