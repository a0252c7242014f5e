package com.brinetor.app.view.viewpagerindicator.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text tabs over the given page views; the last tab (the price) carries an arrow for its order.
 * Tapping it tells the Callback: false (low to high) when it was not selected, otherwise the
 * order flipped. The Callback turns to the page itself.
 */
public class ImgIndicatorPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    public interface Callback {
        /** true: high to low. */
        void getStatus(boolean statu);
    }

    private final Context mContext;
    private final String[] mTitles;
    private final List<? extends View> mViews;
    private Callback mCallback;
    private boolean mHighFirst;

    public ImgIndicatorPagerAdapter(Context context, String[] titles, List<? extends View> views) {
        mContext = context;
        mTitles = titles;
        mViews = new ArrayList<>(views);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public View getViewForTab(int position, ViewGroup container) {
        TextView title = newTextTab(mContext, mTitles[position]);
        if (position != getCount() - 1) {
            return title;
        }
        title.setPadding(title.getPaddingLeft(), 0, 0, 0);
        LinearLayout tab = new LinearLayout(mContext);
        tab.setGravity(Gravity.CENTER);
        tab.addView(title);
        final TextView arrow = newTextTab(mContext, "↑");
        arrow.setPadding(0, 0, title.getPaddingLeft(), 0);
        tab.addView(arrow);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHighFirst = v.isSelected() && !mHighFirst;
                arrow.setText(mHighFirst ? "↓" : "↑");
                if (mCallback != null) {
                    mCallback.getStatus(mHighFirst);
                }
            }
        });
        return tab;
    }

    @Override
    public View getViewForPage(int position) {
        return mViews.get(position);
    }
}
