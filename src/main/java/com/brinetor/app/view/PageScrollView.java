/*
 * Puts a ScrollView into PullToRefreshBase and maps the base's onPull to the listener's onRefresh
 * or onLoadMore. A scroll check in the ScrollView also starts a load-more when scrolling down
 * reaches the bottom while pulling from the end is enabled.
 */
package com.brinetor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

/**
 * A pull-to-refresh ScrollView: pulling down calls onRefresh; with Mode.BOTH scrolling to the
 * bottom (or pulling up there) calls onLoadMore. loadCompleted() ends either.
 */
public class PageScrollView extends PullToRefreshBase<ScrollView> {

    public interface PageListListener {
        void onRefresh();

        void onLoadMore();
    }

    private PageListListener mPageListListener;

    public PageScrollView(Context context) {
        this(context, null);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Scrolled down to the bottom: load the next page.
                if (t > oldt && !canScrollVertically(1) && isPullFromEndEnabled()) {
                    // startRefresh does nothing while a load is running, so the many scroll events
                    // at the bottom start one load.
                    startRefresh(false);
                }
            }
        };
    }

    public void setPageListListener(PageListListener listener) {
        mPageListListener = listener;
    }

    @Override
    protected void onPull(boolean fromStart) {
        if (mPageListListener == null) {
            return;
        }
        if (fromStart) {
            mPageListListener.onRefresh();
        } else {
            mPageListListener.onLoadMore();
        }
    }

    public void loadCompleted() {
        // Clears the running state and hides the label, so the next pull or bottom scroll can
        // start another load.
        onRefreshComplete();
    }
}
