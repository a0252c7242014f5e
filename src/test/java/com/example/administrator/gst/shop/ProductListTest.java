/*
 * Seeds the shop server with products under a fresh pid and drives ProductListView's paging. Pages
 * hold six, a full page lets onLoadMore ask for more, and a short page ends the paging.
 */
package com.example.administrator.gst.shop;

import static com.example.administrator.gst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.TestSupport;
import com.example.administrator.gst.bean.ProductBean;
import com.example.administrator.gst.ui.view.ProductListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @After
    public void closeScreens() {
        TestSupport.closeAll();
    }

    /**
     * Adds n products priced 10.00, 11.00 and up, so with 8 products the highest is 17.00.
     */
    private static void addProducts(String pid, int n) {
        for (int i = 0; i < n; i++) {
            ShopServer.get().store.add("products", Store.row("pid", pid, "name", "P" + i, "pic", "", "price", (10 + i) + ".00",
                    "lx", "lx1", "sales", "0", "creat_at", "2019-01-01", "content", ""));
        }
    }

    @Test
    public void pagesBySixUntilAShortPage() {
        // A pid unique to this run keeps products from other tests out of the list.
        String pid = "t" + System.nanoTime();
        addProducts(pid, 8);
        ProductListView view = new ProductListView(Shop.host());
        GridView grid = view.findViewById(R.id.recycle);
        view.setDatas(pid, "high_price");
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 6));
        // Sorted by high_price, the dearest of the eight, 17.00, comes first.
        assertEquals("17.00", ((ProductBean.ResBean) grid.getAdapter().getItem(0)).getPrice());

        view.onLoadMore(); // a full page of 6 asks for the next
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 8));

        addProducts(pid, 6);
        view.onLoadMore(); // the short page of 2 stopped paging: nothing is asked
        // For half a second waitFor keeps being called, so any page the view had asked for could
        // arrive. The count staying at 8, though six more products now exist, shows none was
        // asked.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }
        assertEquals(8, grid.getAdapter().getCount());
    }
}
