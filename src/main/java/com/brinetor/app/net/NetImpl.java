package com.brinetor.app.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;

/**
 * Runs NetTasks on NetController's worker threads and hands each reply to the listener on the
 * main thread with the action id it was started with; owns the loading dialog of its screen.
 */
public class NetImpl {
    private final Context mContext;
    private final INetworkResultListener mListener;
    private ProgressDialog mDialog;

    public NetImpl(Context context, INetworkResultListener listener, String tag) {
        mContext = context;
        mListener = listener;
    }

    public void connection(final int action, final NetTask task) {
        final NetController controller = NetController.getInstance();
        controller.getExecutor().execute(() -> {
            final Response response = task.execute();
            controller.getMainHandler().post(() -> mListener.onNetworkResult(action, response));
        });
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
