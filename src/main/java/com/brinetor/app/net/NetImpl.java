package com.brinetor.app.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;

import java.util.ArrayDeque;

/**
 * Runs NetTasks on NetController's worker threads and hands each reply to the listener on the
 * main thread with the action id it was started with, in the order the requests were made; owns
 * the loading dialog of its screen.
 */
public class NetImpl {
    private final Context mContext;
    private final INetworkResultListener mListener;
    private ProgressDialog mDialog;
    /** Requests not yet handed on, oldest first: {action, reply or null while it runs}. */
    private final ArrayDeque<Object[]> mPending = new ArrayDeque<>();

    public NetImpl(Context context, INetworkResultListener listener, String tag) {
        mContext = context;
        mListener = listener;
    }

    public void connection(final int action, final NetTask task) {
        final NetController controller = NetController.getInstance();
        final Object[] request = {action, null};
        synchronized (mPending) {
            mPending.add(request);
        }
        controller.getExecutor().execute(() -> {
            final Response response = task.execute();
            controller.getMainHandler().post(() -> {
                request[1] = response;
                deliver();
            });
        });
    }

    /** Hands on the replies at the head of the queue, stopping at the first still running. */
    private void deliver() {
        while (true) {
            Object[] request;
            synchronized (mPending) {
                if (mPending.isEmpty() || mPending.peek()[1] == null) {
                    return;
                }
                request = mPending.poll();
            }
            mListener.onNetworkResult((Integer) request[0], (Response) request[1]);
        }
    }

    public void connectionWithProgress(int action, NetTask task) {
        showLodingProgress();
        connection(action, task);
    }

    public void showLodingProgress() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage(mContext.getString(R.string.base_loading));
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissLodingProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
