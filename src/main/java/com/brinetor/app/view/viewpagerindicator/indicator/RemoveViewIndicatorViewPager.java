package com.brinetor.app.view.viewpagerindicator.indicator;

import android.support.v4.view.ViewPager;

/**
 * The IndicatorViewPager used with a RemoveViewIndicatorPagerAdapter, whose pages leave the pager
 * when they are destroyed, so the pager can be given new pages.
 */
public class RemoveViewIndicatorViewPager extends IndicatorViewPager {

    public RemoveViewIndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
        super(indicator, viewPager);
    }
}
