/*
 * Checks the settings screen on a signed-in account. It plants a 5,000,000-byte file in the image
 * cache directory, then opens SetActivity and checks the version label and the cache size before
 * and after clearing. It also follows the service-terms page and signs out, after which starting
 * settings leads to LoginActivity.
 */
package com.example.administrator.gst.account;

import static com.example.administrator.gst.account.Account.awaitText;
import static com.example.administrator.gst.account.Account.host;
import static com.example.administrator.gst.account.Account.next;
import static com.example.administrator.gst.account.Account.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.LoginActivity;
import com.example.administrator.gst.ui.activity.SetActivity;
import com.example.administrator.gst.ui.activity.person.InFoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen: version, image cache, service text, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsVersionAndCacheSizeClearsCacheOpensServiceTextAndSignsOut() throws Exception {
        Account.signIn();
        Application app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getCacheDir(), "fresco_image_cache");
        cache.mkdirs();
        File blob = new File(cache, "blob");
        try (FileOutputStream out = new FileOutputStream(blob)) {
            // 5,000,000 zero bytes, which the screen reports as (4.88M). The size appears
            // asynchronously, hence awaitText.
            out.write(new byte[5000000]);
        }
        SetActivity.startSetActivity(host());
        SetActivity set = next(SetActivity.class);
        assertEquals("当前版本号:1.0", text(set, R.id.title_log));
        awaitText(set, R.id.tv_clear, "(4.88M)");

        set.findViewById(R.id.llyt_clear).performClick();
        // Clearing deletes the files, not only the label, so the planted file is gone.
        awaitText(set, R.id.tv_clear, "(0.0M)");
        assertFalse(blob.exists());

        set.findViewById(R.id.llyt_service).performClick();
        InFoActivity info = next(InFoActivity.class);
        // The terms text loads later. The wait's result is not checked, so the next line asserts
        // it.
        TestSupport.waitFor(() -> text(info, R.id.tv_content).contains("同意遵守本条款"));
        assertTrue(text(info, R.id.tv_content).contains("同意遵守本条款"));
        assertEquals("服务条款", text(info, R.id.top_title));

        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_loginout).getVisibility());
        set.findViewById(R.id.tv_loginout).performClick();
        assertFalse(UserInfoManager.getInstance(app).isLogin());
        // A freshly built screen reflects the signed-out state and hides the sign-out row.
        SetActivity signedOut = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.tv_loginout).getVisibility());
        SetActivity.startSetActivity(host());
        // Signed out, starting settings opens the login screen instead.
        next(LoginActivity.class);
    }
}
