package com.brinetor.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;

/**
 * A vertical LinearLayout holding a refreshable view between a "refreshing" header and a
 * "loading" footer. Pulling down at the top starts a refresh; with Mode.BOTH pulling up at the
 * bottom loads more. Children given in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mScrollingWhileRefreshing;
    private float mDownY;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = createLabel(R.string.view_pull_refreshing);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mFooter = createLabel(R.string.view_pull_loading);
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called from the constructor: the subclass's fields are not set yet. */
    protected abstract T createRefreshableView(Context context);

    /** A refresh (fromStart) or a load-more was started; tell the listener. */
    protected abstract void onPull(boolean fromStart);

    private TextView createLabel(int textId) {
        TextView label = new TextView(getContext());
        label.setText(textId);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.view_pull_text));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, pad);
        label.setVisibility(GONE);
        return label;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    /** Whether the list may still be scrolled (and pulled) while a refresh runs. */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshing = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the running refresh or load-more and hides its label. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /** Starts a refresh (fromStart) or a load-more unless one is running, and tells the listener. */
    protected void startRefresh(boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        (fromStart ? mHeader : mFooter).setVisibility(VISIBLE);
        onPull(fromStart);
    }

    protected boolean isPullFromEndEnabled() {
        return mMode == Mode.BOTH;
    }

    private void checkPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mRefreshing) {
            mPull = 0;
        } else if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
            mPull = 1;
        } else if (dy < -mTouchSlop && isPullFromEndEnabled() && !mRefreshableView.canScrollVertically(1)) {
            mPull = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing && !mScrollingWhileRefreshing) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkPull(ev);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    checkPull(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPull == 1 && dy > mPullDistance) {
                    startRefresh(true);
                } else if (mPull == -1 && -dy > mPullDistance) {
                    startRefresh(false);
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
        }
        return true;
    }
}
