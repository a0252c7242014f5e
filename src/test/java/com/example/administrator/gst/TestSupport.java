package com.example.administrator.gst;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

/** Shared steps of the screen tests: waiting for the stub server's replies and signing in. */
public final class TestSupport {
    private static final AtomicInteger sPhones = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private static final List<ActivityController<?>> sOpen = new ArrayList<>();

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for a second, so every reply asked for has come. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The screen, created and shown, and destroyed by {@link #closeAll()}. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        sOpen.add(screen);
        return screen.get();
    }

    /** Destroys the screens a test opened, so none stays a listener of the shared managers. */
    public static void closeAll() {
        for (ActivityController<?> screen : sOpen) {
            screen.pause().stop().destroy();
        }
        sOpen.clear();
    }

    /** A phone number no other test has used in this run. */
    public static String freshPhone() {
        return "139" + String.format("%08d", sPhones.incrementAndGet());
    }

    /** Signs a new member in through the sign-in screen and returns the stored token. */
    public static String signIn() {
        return signIn(freshPhone());
    }

    public static String signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> ShopServer.get().smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(ShopServer.get().smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Screens left from earlier tests may point UserInfoManager at their own application.
        Application app = RuntimeEnvironment.getApplication();
        if (!waitFor(() -> UserInfoManager.getInstance(app).isLogin() && UserInfoManager.getInstance(app).getUserBean() != null)) {
            throw new AssertionError("sign-in did not finish");
        }
        return UserInfoManager.getInstance(app).getToken();
    }
}
