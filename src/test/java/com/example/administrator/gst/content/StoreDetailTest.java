/*
 * Exercises the store detail screen against the stub server. open() starts SerDetailActivity for
 * store 1 at 39.9,116.4 and waits for the store name. The tests then page and sort the store's
 * comments, check that a stale sort reply is ignored and that a reused row is cleared, and follow
 * the phone and map choices to the intents they start. first() reads the content of the top
 * comment, which tells the sort orders apart.
 */
package com.example.administrator.gst.content;

import static com.example.administrator.gst.TestSupport.settle;
import static com.example.administrator.gst.TestSupport.waitFor;
import static com.example.administrator.gst.content.ArticleAndMessageTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.service.SerappraiseBean;
import com.example.administrator.gst.ui.activity.SerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.Map;

import stubserver.ShopServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {

    private static SerDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // These coordinates reappear in the map URIs checked in the second test.
        SerDetailActivity.startSerDetailActivity(host, "1", "39.9", "116.4");
        SerDetailActivity store = next(host, SerDetailActivity.class);
        // The name is filled from the server reply, so a non-empty name means the details have
        // arrived.
        assertTrue(waitFor(() -> ((TextView) store.findViewById(R.id.tv_store_name)).getText().length() > 0));
        return store;
    }

    private static String first(ListView list) {
        return ((SerappraiseBean.ResBean) list.getAdapter().getItem(0)).getContent();
    }

    @Test
    public void showsTheStoreAndPagesAndSortsItsComments() throws Exception {
        SerDetailActivity store = open();
        assertEquals("示例养生馆(中心店)", ((TextView) store.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("示例路1号", ((TextView) store.findViewById(R.id.tv_store_address)).getText().toString());
        ListView list = store.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        assertEquals("评价12：5分", first(list));

        store.onLoadMore(); // a full page of 10: the next page is asked for
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
        store.onLoadMore(); // a short page was the last: nothing more is asked for
        // settle() gives any request time to land; the count staying at 12 shows that none was
        // made.
        settle();
        assertEquals(12, list.getAdapter().getCount());

        store.findViewById(R.id.tv_worst).performClick();
        assertTrue(waitFor(() -> first(list).endsWith("1分")));
        // Switching the sort restarts paging from a first page of 10.
        assertEquals(10, list.getAdapter().getCount());
        store.findViewById(R.id.tv_best).performClick();
        assertTrue(waitFor(() -> first(list).endsWith("5分")));

        // worst is left before its reply comes: that reply neither fills nor pages the best list
        store.findViewById(R.id.tv_worst).performClick();
        store.findViewById(R.id.tv_best).performClick();
        // Once settled, the late worst reply has come in and must have been dropped.
        settle();
        assertTrue(first(list).endsWith("5分"));
        // Paging still belongs to the best list: its full first page leads to 12.
        store.onLoadMore();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));

        // a row bound again to a review with no text, name or project shows none of the last one's
        List<Map<String, Object>> comments = ShopServer.get().store.list("comments");
        Map<String, Object> bare = Store.row("id", "13", "did", "1", "score", "4", "nickname", "", "pic", "",
                "creat_at", "2019-04-13", "name", "", "content", "", "reply", "");
        comments.add(bare);
        store.findViewById(R.id.tv_newest).performClick();
        // Newest first puts the bare review, with its empty content, at the top.
        assertTrue(waitFor(() -> "".equals(first(list))));
        // Removing it from the server leaves the adapter's loaded list as it is.
        comments.remove(bare);
        // Row 1 is bound to a review that has text, and that same view is then rebound to the bare
        // review at position 0, as ListView recycling does. Each text field must be cleared rather
        // than keep row 1's values.
        View row = list.getAdapter().getView(1, null, list);
        list.getAdapter().getView(0, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_project)).getText().toString());
    }

    @Test
    public void phoneDialsAndMapChoicesOpenTheMapApps() {
        SerDetailActivity store = open();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted up front so the call can start without a permission prompt.
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        store.findViewById(R.id.tv_tel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // In this dialog the negative button places the call. Idling the main looper runs the
        // posted work before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-12345678", call.getDataString());

        // Baidu and Amap are marked installed, so their choices open their own URIs. Tencent is
        // not installed, and its choice opens the market page instead.
        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(store.getPackageManager()).installPackage(info);
        }
        assertEquals("baidumap://map/geocoder?location=39.9,116.4", chooseMap(store, R.id.tv_baidu));
        assertEquals("androidamap://navi?sourceApplication=示例应用&poiname=我的目的地&lat=39.9&lon=116.4&dev=0",
                chooseMap(store, R.id.tv_gaode));
        assertEquals("market://details?id=com.tencent.map", chooseMap(store, R.id.tv_tencent));
    }

    /**
     * Reopens the map popup for each choice, taps the option and returns the data URI of the
     * activity it started.
     */
    private static String chooseMap(SerDetailActivity store, int id) {
        store.findViewById(R.id.img_gps).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(id).performClick();
        return shadowOf(store).getNextStartedActivity().getDataString();
    }
}
