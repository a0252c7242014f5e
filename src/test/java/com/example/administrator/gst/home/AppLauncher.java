/*
 * Runs the whole app once, outside a test suite. main starts ShopServer and runs this class's
 * single JUnit test through JUnitCore. It prints each failure's trace and exits with 0 on success
 * or 1 on failure. The test pages the guide to its end and clicks through to MainActivity, built
 * from the intent the guide started. It then clicks each of the four tabs, waits until the tab's
 * content shows a marker text, and prints what it shows. Screens.texts does the reading and
 * TestSupport.waitFor the polling.
 */
package com.example.administrator.gst.home;

import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.home.Screens.texts;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

/**
 * The README's start command (not a test): starts the stub shop server, runs the app from its
 * launcher (GuideActivity) under Robolectric and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        ShopServer.start();
        // runClasses goes through the @RunWith runner, which sets up the Robolectric Android
        // environment that run() needs.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void show(String screen, View v) {
        System.out.println("[app] " + screen + ": " + texts(v));
    }

    @Test
    public void run() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The cast assumes the ViewPager is the first child inside the welcom_banner container.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.welcom_banner)).getChildAt(0);
        // getAdapter() is null until the pages are set up, so the count below must wait for it.
        waitFor(() -> pages.getAdapter() != null);
        System.out.println("[app] GuideActivity: " + pages.getAdapter().getCount() + " guide pages");
        // Jumps to the last page, for example item 2 of 3, where the go-on button is shown.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        show("GuideActivity, last page", guide.findViewById(R.id.welcome_root));
        guide.findViewById(R.id.tv_next).performClick();

        // The click only records the started intent on the shadow application, so MainActivity is
        // built here from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View content = main.findViewById(R.id.main_content);
        // One marker per tab, index-aligned with tabs; each is text that appears only once that
        // tab's data has loaded.
        String[] waitFor = {"脾胃虚弱怎么吃", "¥", "去登录", "000"};
        int[] tabs = {R.id.tab_home, R.id.tab_master, R.id.tab_health, R.id.tab_personal};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied into a local so the lambda can capture it, since i changes.
            String text = waitFor[i];
            waitFor(() -> texts(content).contains(text));
            show("MainActivity, tab " + ((android.widget.TextView) main.findViewById(tabs[i])).getText(), content);
        }
    }
}
