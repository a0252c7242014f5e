/*
 * Passes a no-argument "new push message" signal to registered listeners through one lazily
 * created instance. Adding a listener that is already registered has no effect, and removing one
 * that is absent is ignored. Dispatch calls listeners in the order they registered and holds the
 * list lock throughout. A listener that adds or removes a listener from inside msgJpushEnter makes
 * the loop throw ConcurrentModificationException.
 */
package com.example.administrator.gst.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 简述：JPush推送新消息的UI刷新管理器
 */

public class JPushNewMessageNotifyManager {
	private static JPushNewMessageNotifyManager mInstance;
	private List<JPushNewMsgNotifyListener> mJPushNewMsgNotifyListeners = new ArrayList<>();
	public static final int ACTION_JPUSH_NEW_MSG = 888;
	public static JPushNewMessageNotifyManager getInstance() {
		if (null == mInstance) {
			mInstance = new JPushNewMessageNotifyManager();
		}
		return mInstance;
	}

	public void addNewMsgChangeListener(JPushNewMsgNotifyListener listener) {
		synchronized (mJPushNewMsgNotifyListeners) {
			if (!mJPushNewMsgNotifyListeners.contains(listener)) {
				mJPushNewMsgNotifyListeners.add(listener);
			}
		}
	}

	public void removeNewMsgChangeListener(JPushNewMsgNotifyListener listener) {
		synchronized (mJPushNewMsgNotifyListeners) {
			if (mJPushNewMsgNotifyListeners.contains(listener)) {
				mJPushNewMsgNotifyListeners.remove(listener);
			}
		}
	}


	public void dispatchNewMsgChanage() {
		synchronized (mJPushNewMsgNotifyListeners) {
			for (JPushNewMsgNotifyListener listener : mJPushNewMsgNotifyListeners) {
				listener.msgJpushEnter();
			}
		}
	}

	public interface JPushNewMsgNotifyListener {
		void msgJpushEnter();
	}
}
