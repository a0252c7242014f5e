/*
 * Shared network state as one singleton: the host, the worker pool and the main-thread handler.
 */
package com.brinetor.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the server host, the worker threads that run requests and the main-thread handler that
 * delivers their replies.
 */
public class NetController {
    private static NetController sInstance;
    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mHost;

    public static synchronized NetController getInstance() {
        if (sInstance == null) {
            sInstance = new NetController();
        }
        return sInstance;
    }

    public void init(Context context, String host) {
        mHost = host;
    }

    /**
     * Null until init is called; UploadManager builds its URLs from this.
     */
    public String getHost() {
        return mHost;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }
}
