package com.brinetor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

/**
 * A pull-to-refresh ListView: pulling down calls onPullDownToRefresh; with Mode.BOTH scrolling to
 * the last row (or, while setCanPull(true), pulling up there) calls onPullUpToRefresh.
 */
public class PageListView extends PullToRefreshBase<ListView> {

    public interface PageListListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private PageListListener mPageListListener;
    private boolean mCanPull = true;
    private boolean mHasMore = true;

    public PageListView(Context context) {
        this(context, null);
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolled to the last row: load the next page.
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1
                        && getMode() == Mode.BOTH && mHasMore) {
                    startRefresh(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setPageListListener(PageListListener listener) {
        mPageListListener = listener;
    }

    /** false: no pull-up gesture; the next page still loads when the last row is reached. */
    public void setCanPull(boolean canPull) {
        mCanPull = canPull;
    }

    @Override
    protected boolean isPullFromEndEnabled() {
        return super.isPullFromEndEnabled() && mCanPull && mHasMore;
    }

    @Override
    protected void onPull(boolean fromStart) {
        if (mPageListListener == null) {
            return;
        }
        if (fromStart) {
            mPageListListener.onPullDownToRefresh();
        } else {
            mPageListListener.onPullUpToRefresh();
        }
    }

    /**
     * Ends the refresh or load-more. After a successful load, hasMore says whether another page
     * may be loaded at the bottom. isEmpty and emptyText are taken in the callers' form only: the
     * page around the list shows its own empty view.
     */
    public void loadCompleted(boolean success, boolean hasMore, boolean isEmpty, String emptyText) {
        onRefreshComplete();
        if (success) {
            mHasMore = hasMore;
        }
    }
}
