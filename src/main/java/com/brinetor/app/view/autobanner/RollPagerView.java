package com.brinetor.app.view.autobanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A banner container. Its only caller (NewHomeBannerView) imports it and calls nothing on it.
 */
public class RollPagerView extends RelativeLayout {

    public RollPagerView(Context context) {
        super(context);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
