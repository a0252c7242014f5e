/*
 * Covers the search screen and its results through Robolectric and the shop server. An empty key
 * is refused; a keyword lists goods, articles and videos, and tapping a result starts the matching
 * screen. The article link carries the article id, the member's token and its score. Videos check
 * the member's credit: one that needs none plays, and one needing more than a new member has
 * raises a dialog.
 */
package com.example.administrator.gst.shop;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.bean.ProductBean;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.example.administrator.gst.ui.activity.SearchActivity;
import com.example.administrator.gst.ui.activity.SearchResultActivity;
import com.example.administrator.gst.ui.activity.VideoPlayActivity;
import com.example.administrator.gst.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.ShopServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void closeScreens() {
        TestSupport.closeAll();
    }

    @Test
    public void searchesGoodsAndArticlesAndRefusesAnEmptyKey() {
        String token = TestSupport.signIn();
        // Added before searching, this article appears as the last article result with score 8.
        Map<String, Object> art = ShopServer.get().store.add("articles", Store.row("name", "花茶的冲泡", "pic", "", "score", "8"));
        SearchActivity.startSearchActivity(Shop.host(), "1");
        SearchActivity search = Shop.next(SearchActivity.class);

        search.findViewById(R.id.tv_search).performClick();
        // Searching with an empty box only toasts; no result screen is started.
        assertEquals(search.getString(R.string.shop_search_empty), ShadowToast.getTextOfLatestToast());
        assertNull(Shop.nextIntent());

        ((EditText) search.findViewById(R.id.edit_search)).setText("花茶");
        search.findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = Shop.next(SearchResultActivity.class);
        GridView goods = result.findViewById(R.id.recycle);
        RecyclerView arts = result.findViewById(R.id.recycle_art);
        // The wait holds until seven goods match and at least one article has arrived.
        assertTrue(waitFor(() -> goods.getAdapter().getCount() == 7 && arts.getAdapter().getItemCount() > 0));
        assertEquals("玫瑰花茶", ((ProductBean.ResBean) goods.getAdapter().getItem(0)).getName());

        int last = arts.getAdapter().getItemCount() - 1;
        // The newly added article is bound as the last row.
        assertEquals("花茶的冲泡", ((TextView) Shop.row(arts, last).findViewById(R.id.tv_name)).getText().toString());
        Shop.row(arts, last).performClick();
        Intent web = Shop.nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The article opens in WebActivity on a local asset page whose query carries the article
        // id, the sign-in token and the stored score 8.
        assertEquals("file:///android_asset/gs/article.html?aid=" + art.get("id") + "&gsuid=" + token + "&score=8",
                web.getStringExtra("action_url"));

        goods.getAdapter().getView(0, null, goods).performClick();
        // A goods cell opens the product detail screen.
        assertEquals(ProductDetailActivity.class.getName(), Shop.nextIntent().getComponent().getClassName());
    }

    @Test
    public void videoPlaysWithEnoughCreditAndAsksWithTooLittle() {
        TestSupport.signIn(); // a new member has 0 credit
        MainActivity.startMainActivity(Shop.host(), "0");
        MainActivity main = Shop.next(MainActivity.class);
        ViewGroup video = main.findViewById(R.id.layout_video);
        // The main screen's video area fills from the server with one entry, whose first child
        // leads to the search screen.
        assertTrue(waitFor(() -> video.getChildCount() == 1));
        ((ViewGroup) video.getChildAt(0)).getChildAt(0).performClick();
        SearchActivity search = Shop.next(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("养生");
        search.findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = Shop.next(SearchResultActivity.class);
        RecyclerView videos = result.findViewById(R.id.recycle_video);
        assertTrue(waitFor(() -> videos.getAdapter().getItemCount() == 2));

        Shop.row(videos, 0).findViewById(R.id.img_play).performClick(); // needs 0
        VideoPlayActivity player = Shop.next(VideoPlayActivity.class);
        VideoView clip = player.findViewById(R.id.video);
        assertTrue(waitFor(() -> "养生茶冲泡教学".equals(((TextView) player.findViewById(R.id.tv_name)).getText().toString())));
        // A video the member may watch opens the player with the name and video address stored for
        // it.
        assertEquals("https://app.example/video/v1.mp4", shadowOf(clip).getVideoURIString());

        Shop.row(videos, 1).findViewById(R.id.root).performClick(); // needs 200
        // The row needing more credit starts no screen and shows a dialog instead.
        assertNull(Shop.nextIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }
}
