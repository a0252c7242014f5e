package com.brinetor.app.view.viewpagerindicator.indicator.slidebar;

import android.content.Context;

/**
 * A plain coloured bar drawn under the selected tab of a ScrollIndicatorView.
 */
public class ColorBar {
    private final int mColor;
    private final int mHeight;

    /** height in dp. */
    public ColorBar(Context context, int color, int height) {
        mColor = color;
        mHeight = (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getColor() {
        return mColor;
    }

    /** The height in pixels. */
    public int getHeight() {
        return mHeight;
    }
}
