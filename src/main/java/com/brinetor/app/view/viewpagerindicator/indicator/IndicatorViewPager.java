/*
 * Coordinates a tab row and a pager through one shared counter, mCurrent, which holds the page
 * last known. The constructor installs the page listener at once, and no tabs exist until
 * setAdapter runs. setAdapter rebuilds the tabs in position order, then gives the adapter to the
 * pager and copies the pager's current item into mCurrent and the tab row.
 */
package com.brinetor.app.view.viewpagerindicator.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinetor.app.view.viewpagerindicator.indicator.slidebar.ColorBar;

/**
 * Joins a ScrollIndicatorView to a ViewPager: one tab per page from the adapter, a tab tap turns
 * to its page, a page turn selects its tab, and the listener is told of each change.
 */
public class IndicatorViewPager {

    /**
     * currentItem is the newly selected page and preItem the page selected before it; the two
     * always differ.
     */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** The pages and their tabs. Tab views with their own click listener handle their taps. */
    public abstract static class IndicatorPagerAdapter extends PagerAdapter {

        /**
         * Called once per position, in order, each time setAdapter runs, with the indicator as
         * container; the returned view becomes that position's tab.
         */
        public abstract View getViewForTab(int position, ViewGroup container);

        /**
         * Called from instantiateItem each time the pager needs the page, so it may hand back a
         * view that was shown before.
         */
        public abstract View getViewForPage(int position);

        /** A plain text tab. */
        protected static TextView newTextTab(Context context, String title) {
            TextView tab = new TextView(context);
            // 12 dp in pixels, truncated by the cast: at density 2.0 this is 24 px, and at 1.5 it
            // is 18 px.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setGravity(Gravity.CENTER);
            tab.setText(title);
            return tab;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getViewForPage(position);
            // A returned page can still sit in a parent, and Android's addView throws for a child
            // that already has one, so it is detached first.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the page view returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private final ScrollIndicatorView mIndicator;
    private final ViewPager mViewPager;
    private OnIndicatorPageChangeListener mListener;
    /**
     * Index of the last known page; it is 0 until setAdapter reads the pager.
     */
    private int mCurrent;

    public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
        mIndicator = indicator;
        mViewPager = viewPager;
        // set, not add: a new IndicatorViewPager on the same pager replaces the old one.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old value is saved before it is overwritten, so the listener receives both
                // pages.
                int pre = mCurrent;
                mCurrent = position;
                mIndicator.setCurrentItem(position);
                // No callback is made when no listener is set, or when the reported page equals
                // the stored one.
                if (mListener != null && pre != position) {
                    mListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        // Clears the old adapter's tabs and resets the indicator's selection to -1.
        mIndicator.removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The click listener captures this final copy, because i keeps changing in the loop.
            final int position = i;
            View tab = adapter.getViewForTab(i, mIndicator);
            // A tab that already has a click listener keeps it and gets no page-turning listener.
            if (!tab.hasOnClickListeners()) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(position, true);
                    }
                });
            }
            mIndicator.addTab(tab);
        }
        // The tabs are added first, so the selection step below finds a tab at the pager's current
        // index.
        mViewPager.setAdapter(adapter);
        mCurrent = mViewPager.getCurrentItem();
        mIndicator.setCurrentItem(mCurrent);
    }

    public void setCurrentItem(int item, boolean anim) {
        // The tab row is also set directly, so the tab is selected at once even when the pager
        // reports no change, such as when item is already the current page.
        mViewPager.setCurrentItem(item, anim);
        mIndicator.setCurrentItem(item);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        // Pass null to stop callbacks; the field is checked before each call.
        mListener = listener;
    }

    public void setIndicatorScrollBar(ColorBar bar) {
        // The indicator draws this bar over the bottom of the selected tab in dispatchDraw.
        mIndicator.setScrollBar(bar);
    }
}
