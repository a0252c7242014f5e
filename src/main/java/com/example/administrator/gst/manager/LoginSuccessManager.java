/*
 * Keeps one shared list of login listeners and broadcasts login, profile-change and logout events
 * to them. A profile change is delivered as another login success, so listeners refresh through
 * onLoginSuccess in both cases. Listeners must be removed explicitly, because the manager keeps
 * them for as long as it lives.
 */
package com.example.administrator.gst.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态变化的统一通知
 */
public class LoginSuccessManager {

	private static LoginSuccessManager mInstance;
	private List<LoginSuccessListener> mListeners = new ArrayList<>();

	/**
	 * Created lazily on the first call and reused by every caller afterwards.
	 */
	public static LoginSuccessManager getInstance() {
		if (null == mInstance) {
			mInstance = new LoginSuccessManager();
		}
		return mInstance;
	}

	public void addLoginChangeListener(LoginSuccessListener listener) {
		synchronized (mListeners) {
			// Adding the same listener twice is ignored, so each listener gets exactly one call
			// per event.
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
			}
		}
	}

	public void removeLoginChangeListener(LoginSuccessListener listener) {
		synchronized (mListeners) {
			mListeners.remove(listener);
		}
	}

	public void dispatchLoginSuccess() {
		for (LoginSuccessListener listener : copy()) {
			listener.onLoginSuccess();
		}
	}

	/**
	 * 用户资料变化（仍为登录状态），各页面按登录成功刷新
	 */
	public void dispatchLoginChanage() {
		dispatchLoginSuccess();
	}

	public void dispatchLoginOut() {
		for (LoginSuccessListener listener : copy()) {
			listener.onLoginOut();
		}
	}

	// 通知时监听者可能增删监听，遍历副本
	private List<LoginSuccessListener> copy() {
		synchronized (mListeners) {
			return new ArrayList<>(mListeners);
		}
	}

	public interface LoginSuccessListener {
		void onLoginSuccess();

		void onLoginOut();
	}
}
