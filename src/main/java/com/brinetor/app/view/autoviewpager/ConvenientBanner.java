/*
 * Shows a data list as ViewPager pages built by Holders, with a row of indicator points and timed
 * turning driven by a Handler. When looping, the adapter reports the list LOOP_TIMES times over
 * and setPages starts in the middle; every pager position maps to a data index by position % size.
 * The page listener, the points and the click listener all work in data indices. The turn task
 * reposts itself until stopTurning, the last page of a non-looping banner, or detaching from the
 * window.
 */
package com.brinetor.app.view.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of pages built by Holders from a data list, with optional looping, a row
 * of indicator points and timed page turning. Listeners get positions in the data list.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** With looping, the pager holds the data this many times over and starts in the middle. */
    private static final int LOOP_TIMES = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointLayout;
    /**
     * Bound to the constructing thread's looper, so the turn task and the pager run on one thread.
     */
    private final Handler mHandler = new Handler();
    private List<?> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    /**
     * Null until setPageIndicator; with null no points are built.
     */
    private int[] mIndicatorIds;
    private boolean mCanLoop = true;
    /**
     * Whether turning is wanted; it stays true while detached so attaching can resume turning.
     */
    private boolean mTurning;
    private long mTurningTime;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnItemClickListener mItemClickListener;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // Ends the chain when turning was stopped or there are no pages.
            if (!mTurning || adapter == null || adapter.getCount() == 0) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount() && !isLooping()) {
                // The last page of a non-looping banner ends the turning.
                mTurning = false;
                return;
            }
            // Past the adapter's end it jumps to 0 without animation; e.g. 3 looping items give a
            // count of 3000, and item 2999 (data 2) goes to 0 (data 0).
            mViewPager.setCurrentItem(next % adapter.getCount(), next < adapter.getCount());
            // Reposts itself; stopTurning and onDetachedFromWindow remove it.
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    /** Passes the pager's events on with positions in the data list and moves the points. */
    private final ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The empty check keeps the modulo from dividing by zero.
            if (mPageChangeListener != null && !mDatas.isEmpty()) {
                mPageChangeListener.onPageScrolled(position % mDatas.size(), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mDatas.isEmpty()) {
                return;
            }
            updatePoints(position % mDatas.size());
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position % mDatas.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mPointLayout, lp);
        // Points start at the bottom centre; setPageIndicatorAlign and setIndicatorPadding move
        // them.
        mViewPager.addOnPageChangeListener(mPagerListener);
    }

    /**
     * A single item does not loop, so it cannot be swiped onto copies of itself.
     */
    private boolean isLooping() {
        return mCanLoop && mDatas.size() > 1;
    }

    /** Sets the pages: one per item of datas, each built by a holder from creator. */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> datas) {
        mCreator = creator;
        // A copy: the caller may clear and refill its list before setting it again.
        mDatas = new ArrayList<>(datas);
        mViewPager.setAdapter(new BannerAdapter());
        buildPoints();
        // LOOP_TIMES is even, so the start is size * 500, a multiple of size, and shows data index
        // 0; e.g. 3 items start at 1500.
        int start = isLooping() ? mDatas.size() * LOOP_TIMES / 2 : 0;
        // Read before setCurrentItem, because afterwards the current item always equals start.
        boolean changes = mViewPager.getCurrentItem() != start;
        mViewPager.setCurrentItem(start, false);
        if (!changes) {
            // The pager tells of no selection when the page stays: tell of the first page here.
            mPagerListener.onPageSelected(start);
        }
        return this;
    }

    /** Must be set before setPages. */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void setPointViewVisible(boolean visible) {
        mPointLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The point images: ids[0] for the other pages, ids[1] for the current page. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        buildPoints();
        return this;
    }

    private void buildPoints() {
        mPointLayout.removeAllViews();
        if (mIndicatorIds == null) {
            return;
        }
        // Three dp on each side of every point.
        int pad = dip(3);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(pad, 0, pad, 0);
            point.setImageResource(mIndicatorIds[0]);
            mPointLayout.addView(point);
        }
        if (!mDatas.isEmpty()) {
            // Marks the point of the page currently shown.
            updatePoints(mViewPager.getCurrentItem() % mDatas.size());
        }
    }

    /**
     * With no indicator ids the row is empty, so the loop never reads the null array.
     */
    private void updatePoints(int current) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            ((ImageView) mPointLayout.getChildAt(i)).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mPointLayout.getLayoutParams();
        // Setting 0 removes a rule, so only the chosen alignment stays; e.g. going from centre to
        // left clears CENTER_HORIZONTAL.
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mPointLayout.setLayoutParams(lp);
    }

    /** The points' distance from the bottom, in dp. */
    public void setIndicatorPadding(int dp) {
        LayoutParams lp = (LayoutParams) mPointLayout.getLayoutParams();
        lp.bottomMargin = dip(dp);
        mPointLayout.setLayoutParams(lp);
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        // true draws the pages in reverse order, as transformers that stack pages need.
        mViewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    /** Turns to the next page every autoTurningTime ms. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Stopping first keeps repeated calls from running two task chains.
        stopTurning();
        mTurning = true;
        mTurningTime = autoTurningTime;
        mHandler.postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    public boolean isTurning() {
        return mTurning;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mTurning is kept, so onAttachedToWindow can restart the chain.
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            // Removing first keeps a repeated attach from posting the task twice.
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mTurningTime);
        }
    }

    private int dip(int dp) {
        // Adding 0.5 rounds to the nearest pixel; e.g. 3 dp at density 2.75 gives 8.25 + 0.5, so
        // 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With looping, e.g. 4 items give 4000 positions; otherwise one per item.
            return isLooping() ? mDatas.size() * LOOP_TIMES : mDatas.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every copy of an item maps back to its data index.
            final int real = position % mDatas.size();
            // The creator is called for each page; Holder's rules let it hand back the same holder
            // each time.
            Holder<Object> holder = (Holder<Object>) mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, mDatas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Reports the data index captured when the page was built.
                        mItemClickListener.onItemClick(real);
                    }
                }
            });
            // The pager needs the view added to the container here; the returned view is the key
            // that isViewFromObject compares.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
