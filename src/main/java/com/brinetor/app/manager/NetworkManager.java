/*
 * Keeps one process-wide listener for connectivity changes that logs each change as connected or
 * disconnected. It holds the application context so the receiver outlives any screen, and
 * startReceiver registers it at most once per instance.
 */
package com.brinetor.app.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.brinetor.app.utils.AppLog;

/**
 * Listens for connectivity changes and logs whether the device is online.
 */
public class NetworkManager {
    private static NetworkManager sInstance;
    private final Context mContext;
    private boolean mStarted;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service or no active network counts as disconnected.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // The log only appears while AppLog debug is on.
            AppLog.e("NetworkManager", info != null && info.isConnected() ? "网络已连接" : "网络已断开");
        }
    };

    private NetworkManager(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkManager(context);
        }
        return sInstance;
    }

    public void startReceiver() {
        // Guards against registering the same receiver twice on repeated calls.
        if (mStarted) {
            return;
        }
        mStarted = true;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The not-exported flag exists from API 33; older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }
}
