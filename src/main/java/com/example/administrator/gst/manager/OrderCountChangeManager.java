/*
 * Passes freshly loaded order counts to every registered listener. The code that loads an
 * OrderCountBean hands it to dispatchGoodsStatusChanage, which calls onCartNotify on each listener
 * in registration order. Registering the same listener twice has no effect, and removing one that
 * is absent is ignored. The lock is held during callbacks, so a listener that registers or
 * unregisters from inside onCartNotify makes the loop throw ConcurrentModificationException.
 */
package com.example.administrator.gst.manager;

import com.example.administrator.gst.bean.OrderCountBean;

import java.util.ArrayList;
import java.util.List;

public class OrderCountChangeManager {

	private static OrderCountChangeManager mInstance;
	private List<CountNotifyListener> mCountNotifyListener = new ArrayList<>();

	public static OrderCountChangeManager getInstance() {
		if (null == mInstance) {
			mInstance = new OrderCountChangeManager();
		}
		return mInstance;
	}

	public void addCountStatusChangeListener(CountNotifyListener listener) {
        synchronized (mCountNotifyListener) {
            if (!mCountNotifyListener.contains(listener)) {
                mCountNotifyListener.add(listener);
            }
        }
	}

	public void removeCountStatusChangeListener(CountNotifyListener listener) {
        synchronized (mCountNotifyListener) {
            if (mCountNotifyListener.contains(listener)) {
                mCountNotifyListener.remove(listener);
            }
        }
	}

	/**
	 * Every listener receives the same bean instance, so changes one listener makes to it are seen
	 * by the listeners called after it.
	 */
	public void dispatchGoodsStatusChanage(OrderCountBean orderCountBean) {
		synchronized (mCountNotifyListener) {
			for (CountNotifyListener listener : mCountNotifyListener) {
				listener.onCartNotify(orderCountBean);
			}
		}
	}

	public interface CountNotifyListener {
		void onCartNotify(OrderCountBean orderCountBean);
	}
}
