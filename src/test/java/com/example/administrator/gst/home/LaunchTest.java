/*
 * Tests GuideActivity on a first and on a later launch. On the first launch it waits for the
 * server's config to be saved to preferences and for the first-init marker to be stored. It then
 * checks that tv_next shows only on the last of three guide pages, and that clicking it starts
 * MainActivity and finishes the guide. The later launch presets the marker, so only the welcome
 * image shows. After the main looper idles past the delay, the guide finishes and starts
 * MainActivity, and the config is still fetched.
 */
package com.example.administrator.gst.home;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinetor.app.view.autoviewpager.ConvenientBanner;
import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.ui.activity.GuideActivity;
import com.example.administrator.gst.utils.HistoryRecordUtils;
import com.example.administrator.gst.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsTheGuideAndGoesOnFromTheLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The latest toast is the assertion's message, so a failed wait shows any error text the
        // app toasted.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), waitFor(() -> "400-000-0000".equals(PreferencesUtils.getTel(guide))));
        assertEquals("https://www.shop-home.example/share/docs", PreferencesUtils.getShareDocUrl(guide));
        assertEquals("https://www.shop-home.example/download/gst.apk", PreferencesUtils.getDownUrl(guide));
        // After the first launch the marker is "secondinit" under key_isfirst_init; the second
        // test stores that same pair to act as a later launch.
        assertEquals("secondinit", HistoryRecordUtils.getHistoryData(guide, "key_isfirst_init"));

        ConvenientBanner banner = guide.findViewById(R.id.welcom_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        View go = guide.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        // tv_next stays hidden on pages 0 and 1 and appears only on page 2, the last.
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());

        go.performClick();
        assertEquals(MainActivity.class.getName(), Screens.next());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchFadesStraightToTheTabs() {
        // Stores the marker before the activity is built, so onCreate takes the later-launch path.
        HistoryRecordUtils.saveAllHistoryList(RuntimeEnvironment.getApplication(), "secondinit", "key_isfirst_init");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.welcome_img).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.welcom_banner).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_next).getVisibility());

        // Runs the main-looper tasks due within 2.1 s, which include the move on from the welcome
        // image.
        shadowOf(guide.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(waitFor(guide::isFinishing));
        assertEquals(MainActivity.class.getName(), Screens.next());
        // the config is still saved on a later launch
        assertTrue(waitFor(() -> "400-000-0000".equals(PreferencesUtils.getTel(guide))));
    }
}
