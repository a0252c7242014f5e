/*
 * Inflates the same home banner layout as HomeBannerView into itself, through the standard
 * three-constructor chain.
 */
package com.example.administrator.gst.ui.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.example.administrator.gst.R;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.view.autobanner.RollPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 用来控制包装广告的控件
 */

public class NewHomeBannerView extends BaseView {
    private List<String> mBannerLists = new ArrayList<>();
    private RollPagerView mRollPagerView;


    /**
     * The shorter constructors pass null attributes and a zero default style to the full one.
     */
    public NewHomeBannerView(Context context) {
        this(context, null);
    }

    public NewHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this view itself, so the layout's children become children of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_home_banner, this);
    }





}
