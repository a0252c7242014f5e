/*
 * Keeps all tabs in a single LinearLayout child, which IndicatorViewPager fills through
 * removeAllTabs and addTab and moves through setCurrentItem. mCurrent is shared by selection,
 * styling and drawing: setCurrentItem sets it, marks and styles every tab, and scrolls the chosen
 * tab toward the centre. dispatchDraw then reads it to paint the bar.
 */
package com.brinetor.app.view.viewpagerindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brinetor.app.view.viewpagerindicator.indicator.slidebar.ColorBar;
import com.brinetor.app.view.viewpagerindicator.indicator.transition.OnTransitionTextListener;

/**
 * A horizontally scrolling row of tabs, filled by an IndicatorViewPager. The selected tab is
 * marked selected, styled by the OnTransitionTextListener and underlined by the ColorBar.
 */
public class ScrollIndicatorView extends HorizontalScrollView {
    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    private OnTransitionTextListener mTransition;
    private ColorBar mScrollBar;
    private boolean mSplitAuto;
    /**
     * -1 means no tab is selected; no bar is drawn and no tab is marked.
     */
    private int mCurrent = -1;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        // The row is as wide as its content, so it can be wider than the view and scroll; its
        // height matches the view.
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        mTransition = listener;
        // Reapplies the current selection so existing tabs take the new styling at once; when
        // mCurrent is -1, every tab is styled as unselected.
        setCurrentItem(mCurrent);
    }

    /** true: when the tabs are narrower than the view, they share its whole width. */
    public void setSplitAuto(boolean splitAuto) {
        mSplitAuto = splitAuto;
        // fillViewport stretches a narrower row to the view's width, and weight 1 shares that
        // width evenly between the tabs; a row wider than the view is not stretched.
        setFillViewport(splitAuto);
        // Tabs already added get the new weight here; tabs added later get it in addTab.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) mTabs.getChildAt(i).getLayoutParams()).weight = splitAuto ? 1 : 0;
        }
        mTabs.requestLayout();
    }

    void setScrollBar(ColorBar bar) {
        mScrollBar = bar;
        invalidate();
    }

    void removeAllTabs() {
        mTabs.removeAllViews();
        // The old index would point into a different set of tabs, so the selection is cleared.
        mCurrent = -1;
    }

    void addTab(View tab) {
        mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, mSplitAuto ? 1 : 0));
    }

    void setCurrentItem(int position) {
        mCurrent = position;
        // Every tab is visited, so the previously selected tab is unmarked; a position out of
        // range, such as -1, unmarks all tabs.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View tab = mTabs.getChildAt(i);
            tab.setSelected(i == position);
            if (mTransition != null) {
                mTransition.onTransition(tab, i == position);
            }
        }
        if (position >= 0 && position < mTabs.getChildCount()) {
            View tab = mTabs.getChildAt(position);
            // Centres the tab: with a tab at left 400 and width 100 in a view 300 wide, the scroll
            // target is 400 - (300 - 100) / 2 = 300. HorizontalScrollView keeps negative or
            // too-large targets within its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the bar is painted over the tabs.
        super.dispatchDraw(canvas);
        if (mScrollBar != null && mCurrent >= 0 && mCurrent < mTabs.getChildCount()) {
            View tab = mTabs.getChildAt(mCurrent);
            mPaint.setColor(mScrollBar.getColor());
            // Tab coordinates are relative to mTabs, so mTabs.getLeft() is added. The rectangle
            // spans the tab's width and the bottom bar-height pixels: a 48 px view with a 3 px bar
            // fills rows 45 to 48.
            canvas.drawRect(mTabs.getLeft() + tab.getLeft(), getHeight() - mScrollBar.getHeight(),
                    mTabs.getLeft() + tab.getRight(), getHeight(), mPaint);
        }
    }
}
