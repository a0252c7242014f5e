package com.brinetor.app.net.upload;

import android.os.Handler;

/**
 * Posts upload progress to a handler as message {@code what}, with the percentage in arg1.
 */
public class DefaultProgressListener implements UploadManager.ProgressListener {
    private final Handler mHandler;
    private final int mWhat;

    public DefaultProgressListener(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    @Override
    public void onProgress(long current, long total) {
        mHandler.sendMessage(mHandler.obtainMessage(mWhat, (int) (current * 100 / total), 0));
    }
}
