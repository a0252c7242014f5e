package com.brinetor.app.view.viewpagerindicator.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Text tabs over the given page views; a destroyed page is removed from the pager.
 */
public class RemoveViewIndicatorPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
    private final Context mContext;
    private final String[] mTitles;
    private final List<? extends View> mViews;

    public RemoveViewIndicatorPagerAdapter(Context context, String[] titles, List<? extends View> views) {
        mContext = context;
        mTitles = titles;
        // A copy: the caller refills its list for the next adapter while this one is still set.
        mViews = new ArrayList<>(views);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public View getViewForTab(int position, ViewGroup container) {
        return newTextTab(mContext, mTitles[position]);
    }

    @Override
    public View getViewForPage(int position) {
        return mViews.get(position);
    }
}
