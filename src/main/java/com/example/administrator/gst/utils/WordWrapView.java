/*
 * A ViewGroup that places children left to right and starts a new row when the next child would
 * pass the right edge. onMeasure and onLayout walk the children with the same wrapping rule, so
 * the positions they place match the height they measure. setCoustomPadding sets the left and top
 * insets and the gap used both between items and between rows.
 */
package com.example.administrator.gst.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签自动换行：一行放不下的子控件排到下一行
 */
public class WordWrapView extends ViewGroup {
    private int mPadLeft;
    private int mPadTop;
    private int mGap;

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param left 左边距
     * @param top  上边距
     * @param gap  标签之间（横向和纵向）的间隔
     */
    public void setCoustomPadding(int left, int top, int gap) {
        mPadLeft = left;
        mPadTop = top;
        mGap = gap;
        // Triggers a new measure and layout pass so the new spacing takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = mPadLeft;
        int y = mPadTop;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children may be as wide as the whole view, and their height is unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // Wraps only when the row already holds a child, so a child wider than the view sits
            // alone on its row instead of leaving an empty row. Example with width 300, left 10,
            // gap 8 and three tags 120 wide: x goes from 10 to 138 to 266, and 266 + 120 > 300, so
            // the third tag starts a new row at x 10.
            if (x > mPadLeft && x + child.getMeasuredWidth() > width) {
                x = mPadLeft;
                y += lineHeight + mGap;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mGap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the bottom of the last row with nothing added below it, and resolveSize fits
        // it to the parent's limit.
        setMeasuredDimension(width, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width given at layout, which in a normal pass equals the measured width, so
        // rows break where onMeasure broke them.
        int width = r - l;
        int x = mPadLeft;
        int y = mPadTop;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > mPadLeft && x + child.getMeasuredWidth() > width) {
                x = mPadLeft;
                y += lineHeight + mGap;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mGap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
