/*
 * Holds the listeners that react to cart count changes and fans each new count out to them. One
 * lazily created instance is shared, and listeners are added once each and removed by equality,
 * all under a lock on the list.
 */
package com.example.administrator.gst.manager;

import java.util.ArrayList;
import java.util.List;

public class ShopCartNumberChangeManager {
    private List<CarNotifyListener> mCarNotifyListener = new ArrayList<>();
    private static ShopCartNumberChangeManager mInstance;

    public static ShopCartNumberChangeManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShopCartNumberChangeManager();
        }
        return mInstance;
    }

    public void addCarStatusChangeListener(CarNotifyListener carNotifyListener) {
        synchronized (mCarNotifyListener) {
            // The contains check keeps a listener from being added twice.
            if (!mCarNotifyListener.contains(carNotifyListener)) {
                mCarNotifyListener.add(carNotifyListener);
            }
        }
    }

    public void removeCarStatusChangeListener(CarNotifyListener carNotifyListener) {
        synchronized (mCarNotifyListener) {
            if (mCarNotifyListener.contains(carNotifyListener)) {
                mCarNotifyListener.remove(carNotifyListener);
            }
        }
    }


    /**
     * isNotify is true only when total differs from the count last dispatched, and mTotal is
     * updated after the loop so every listener compares against the old value. Example: with
     * mTotal 3, dispatching 5 gives isNotify true and sets mTotal to 5; dispatching 5 again gives
     * false.
     */
    public void dispatchGoodsStatusChanage(int total) {
        synchronized (mCarNotifyListener) {
            // Listeners run while the list lock is held.
            for (CarNotifyListener carNotifyListener : mCarNotifyListener) {
                carNotifyListener.onCartNotify(total,RequestCartNumberManager.mTotal!=total);
            }
        }
        RequestCartNumberManager.mTotal = total;
    }

    public interface CarNotifyListener {
        void onCartNotify(int total,boolean isNotify);
    }
}
