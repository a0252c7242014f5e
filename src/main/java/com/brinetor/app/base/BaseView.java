package com.brinetor.app.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.app.bean.Response;
import com.brinetor.app.net.NetImpl;
import com.brinetor.app.net.NetTask;
import com.example.administrator.gst.R;

/**
 * A page that is a view (a tab of a ViewPager): its own requests, loading dialog, toasts and empty
 * state. The owner calls onResume() when the page is shown and onDestroy() when it is dropped.
 */
public class BaseView extends FrameLayout {
    private NetImpl mNetImpl;
    private EmptyView mEmptyView;

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private NetImpl getNetImpl() {
        if (mNetImpl == null) {
            mNetImpl = new NetImpl(getContext(), this::onProcessData, getClass().getName());
        }
        return mNetImpl;
    }

    public void connection(int action, NetTask task) {
        getNetImpl().connection(action, task);
    }

    public void connectionWithProgress(int action, NetTask task) {
        getNetImpl().connectionWithProgress(action, task);
    }

    public void onProcessData(int action, Response response) {
    }

    public void dismissLodingProgress() {
        getNetImpl().dismissLodingProgress();
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (mNetImpl != null) {
            mNetImpl.dismissLodingProgress();
        }
    }

    public void showLongToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private EmptyView getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = new EmptyView(this);
        }
        return mEmptyView;
    }

    public void showEmpty(String msg) {
        getEmptyView().show(R.drawable.base_ic_empty, msg, null, null, null, null, false);
    }

    public void showEmpty(int imgId, String msg, String btnText, String netBtnText, OnClickListener listener,
                          OnClickListener netListener, boolean isNetError) {
        getEmptyView().show(imgId, msg, btnText, netBtnText, listener, netListener, isNetError);
    }

    public void hideEmpty() {
        if (mEmptyView != null) {
            mEmptyView.hide();
        }
    }
}

/**
 * The empty/error state laid over a page's content (added last to the parent, so it is on top).
 * One button: btnText with listener, or on a network error netBtnText with netListener (listener
 * when that is null). A click hides the state before running the listener, so a retry that
 * succeeds shows the page again.
 */
final class EmptyView {
    private final View mView;
    private final ImageView mImg;
    private final TextView mMsg;
    private final Button mBtn;

    EmptyView(ViewGroup parent) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_empty, parent, false);
        parent.addView(mView);
        mImg = (ImageView) mView.findViewById(R.id.base_empty_img);
        mMsg = (TextView) mView.findViewById(R.id.base_empty_msg);
        mBtn = (Button) mView.findViewById(R.id.base_empty_btn);
    }

    void show(int imgId, String msg, String btnText, String netBtnText, final View.OnClickListener listener,
              View.OnClickListener netListener, boolean isNetError) {
        mImg.setImageResource(imgId);
        mMsg.setText(msg);
        String text = isNetError ? netBtnText : btnText;
        final View.OnClickListener click = isNetError && netListener != null ? netListener : listener;
        mBtn.setText(text);
        mBtn.setVisibility(click == null || TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mBtn.setOnClickListener(v -> {
            hide();
            click.onClick(v);
        });
        mView.bringToFront();
        mView.setVisibility(View.VISIBLE);
    }

    void hide() {
        mView.setVisibility(View.GONE);
    }
}
