/*
 * Tests MainActivity's home tab against ShopServer's data. It checks the banner, the sections, the
 * shop products and the first ten articles, and the screens its links start. It also checks paging
 * of the article list by scrolling, switching category, and sign-in before an article opens.
 * articles() digs the article rows out of the bottom layout. The Screens helpers read visible
 * texts and take started intents off the shadow application's queue in order. closeAll runs after
 * each test.
 */
package com.example.administrator.gst.home;

import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.home.Screens.next;
import static com.example.administrator.gst.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.brinetor.app.view.PageScrollView;
import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.ui.activity.ArticleAcitvity;
import com.example.administrator.gst.ui.activity.LoginActivity;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.example.administrator.gst.ui.activity.SearchActivity;
import com.example.administrator.gst.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The article rows under the category tiles. */
    private static ViewGroup articles(MainActivity main) {
        ViewGroup bottom = main.findViewById(R.id.layout_bot_article);
        // Until the list has been added, the empty bottom layout itself is returned, so its child
        // count is 0 and waitFor keeps polling. Once the list is there, the rows sit two levels
        // down, under child 0 of child 0.
        return bottom.getChildCount() == 0 ? bottom : (ViewGroup) ((ViewGroup) bottom.getChildAt(0)).getChildAt(0);
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    @Test
    public void homeShowsTheServersSectionsAndPagesArticlesByTen() {
        MainActivity main = Screens.main("0");
        assertTrue(waitFor(() -> articles(main).getChildCount() == 10));
        ViewGroup banner = main.findViewById(R.id.convenientBanner);
        // Three entries sit under the banner's second child.
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_quan).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_video).getVisibility());
        assertTrue(texts(main.findViewById(R.id.layout_article)).contains("养生知识|茶饮课堂|"));
        assertTrue(texts(articles(main)).startsWith("春季养生喝什么茶|"));
        ViewGroup shop = main.findViewById(R.id.layout_class);
        assertTrue(texts(shop).startsWith("玫瑰花茶|¥20.00|"));

        ((ViewGroup) ((ViewGroup) shop.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // next() removes the intent it returns, so the three clicks are checked in the order they
        // started screens.
        assertEquals(ProductDetailActivity.class.getName(), next());
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(ArticleAcitvity.class.getName(), next());
        main.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next());

        // scrolling to the end loads the next page (a short one), after which there is no more
        PageScrollView refresh = main.findViewById(R.id.refreshHome);
        ScrollView scroll = refresh.getRefreshableView();
        // A y far past the content scrolls to the bottom, which is what starts loading the next
        // page.
        scroll.scrollTo(0, 100000);
        assertTrue(refresh.isRefreshing());
        // Ten rows from the first page plus the two-row second page make 12.
        assertTrue(waitFor(() -> articles(main).getChildCount() == 12));
        assertTrue(texts(articles(main)).endsWith("办公室护眼方法|办公室护眼方法：简要介绍。|四季养生总览|四季养生总览：简要介绍。|"));
        // Scrolling up and then to the bottom again starts no load, because the short page ended
        // paging.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        assertFalse(refresh.isRefreshing());
        assertEquals(12, articles(main).getChildCount());

        // the second category tile switches the list
        main.findViewById(R.id.flyt2).performClick();
        // The second category has two articles on the server.
        assertTrue(waitFor(() -> articles(main).getChildCount() == 2));
        assertTrue(texts(articles(main)).startsWith("花茶的冲泡温度|"));

        // an article needs sign-in, then opens in WebActivity
        articles(main).getChildAt(0).performClick();
        // While signed out, the article row starts LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), next());
        String token = TestSupport.signIn();
        // Clears the intents queued so far, so that started() below returns the one from the
        // article click.
        Screens.drain();
        articles(main).getChildAt(0).performClick();
        Intent web = Screens.started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL carries the article's aid and the token from signIn.
        assertEquals("file:///android_asset/gs/article.html?aid=13&gsuid=" + token, web.getStringExtra("action_url"));
    }
}
