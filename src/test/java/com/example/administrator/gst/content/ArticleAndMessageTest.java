/*
 * Covers two content screens. Rows of the article list open WebActivity with the article and its
 * share data, and only when signed in. The message list shows the server's messages and resets the
 * stored push count. next() and field() are shared helpers, and StoreDetailTest imports next() as
 * well.
 */
package com.example.administrator.gst.content;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetor.app.view.PageListView;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.ui.activity.ArticleAcitvity;
import com.example.administrator.gst.ui.activity.LoginActivity;
import com.example.administrator.gst.ui.activity.MsgDeListActivity;
import com.example.administrator.gst.ui.activity.WebActivity;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.example.administrator.gst.utils.UserLoginOut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArticleAndMessageTest {

    /** Starts the screen through the host as the app does and returns it, set up. */
    static <T extends Activity> T next(Activity host, Class<T> cls) {
        // The intent is checked to target cls and is then used to build the activity, so its
        // extras reach the screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not inherited. setAccessible lets the test read private fields.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void articleOpensInWebActivityWithShareTextAndNeedsSignIn() throws Exception {
        String token = TestSupport.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The share link asserted below is built from this stored base URL.
        PreferencesUtils.setShareDocUrl(host, "https://www.shop-home.example/share/docs");
        // Two categories, given as titles and ids in parallel lists matched index by index.
        ArticleAcitvity.startArticleListAcitvity(host, new ArrayList<>(Arrays.asList("养生知识", "茶饮课堂")),
                new ArrayList<>(Arrays.asList("1", "2")));
        ArticleAcitvity articles = next(host, ArticleAcitvity.class);
        ListView list = ((PageListView) articles.findViewById(R.id.refresh)).getRefreshableView();
        // The first page arrives asynchronously and holds 10 articles.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("春季养生喝什么茶", title.getText().toString());

        list.performItemClick(null, 0, 0);
        WebActivity web = next(articles, WebActivity.class);
        // The page is a bundled asset opened with the article id and the current login token.
        String url = "file:///android_asset/gs/article.html?aid=1&gsuid=" + token;
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("文章详情", ((TextView) web.findViewById(R.id.top_title)).getText().toString());
        // The share fields fill in after the article data loads. The lambda cannot throw the
        // checked reflection exception, so it is rethrown as an AssertionError.
        assertTrue(waitFor(() -> {
            try {
                return field(web, "mTitle") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals("春季养生喝什么茶", field(web, "mTitle"));
        assertEquals("春季养生喝什么茶：简要介绍。", field(web, "mContent"));
        assertEquals("https://app.example/img/a1.png", field(web, "mPicUrl"));
        // The share link adds only the article id to the stored base URL.
        assertEquals("https://www.shop-home.example/share/docs?&aid=1", field(web, "mShareLinkurl")); // no login token

        // After sign-out, tapping an article opens LoginActivity instead of WebActivity.
        UserLoginOut.userLoginOut(host);
        list.performItemClick(null, 1, 1);
        next(articles, LoginActivity.class);
    }

    @Test
    public void messageListShowsTheServersMessagesAndClearsThePushCount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A pending push count of 1. It must read "0" right after the screen opens, before any
        // reply is awaited.
        PreferencesUtils.saveJPushCount(host, "1");
        MsgDeListActivity.startMsgDetailActivity(host, 1);
        MsgDeListActivity msgs = next(host, MsgDeListActivity.class);
        assertEquals("0", PreferencesUtils.getJPushCount(host));
        ListView list = msgs.findViewById(R.id.list);
        // The stub server returns two messages.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("会员日活动", title.getText().toString());
    }
}
