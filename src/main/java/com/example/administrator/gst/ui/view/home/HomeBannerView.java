/*
 * Shows the home screen's advertising carousel. When setData receives a non-empty list, it
 * configures the banner for looping, centered indicator dots, a depth page transition and a single
 * shared page holder, then starts auto-turning every 4000 ms. Tapping a page that has a link
 * passes that link as a product code to the product detail screen. startPlay and stopPlay let the
 * owner resume and pause turning, and both check the current turning state first.
 */
package com.example.administrator.gst.ui.view.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.example.administrator.gst.MyApplication;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.HomeBean;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.example.administrator.gst.ui.holder.HomeBannerHolder;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.utils.ViewUtils;
import com.brinetor.app.view.autoviewpager.CBViewHolderCreator;
import com.brinetor.app.view.autoviewpager.ConvenientBanner;
import com.brinetor.app.view.autoviewpager.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 首页轮播广告的数据设置和点击处理
 */

public class HomeBannerView extends BaseView implements OnItemClickListener, ViewPager.OnPageChangeListener {
    private ConvenientBanner mBanner;
    /**
     * Ad items backing the pages; the same object is handed to setPages, and onItemClick indexes
     * into it by page position.
     */
    private List<HomeBean.ResBean.DataAdBean> mBannerLists = new ArrayList<>();
    private HomeBannerHolder mHomeBannerHolder;

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_home_banner, this);
        initView();
    }


    private void initView() {
        mBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        //banner 宽为屏宽，高为屏宽的一半
        ViewUtils.setLayoutParams(mBanner, MyApplication.mScreenWidth, MyApplication.mScreenWidth * 1 / 2);

    }

    /**
     * Refills the held list in place rather than replacing it, so the banner and onItemClick keep
     * reading the same object.
     */
    public void setData(final List<HomeBean.ResBean.DataAdBean> datas) {
        if (mBannerLists != null || !mBannerLists.isEmpty()) {
            mBannerLists.clear();
        }
        mBannerLists.addAll(datas);

        // With no ads, the banner is left unconfigured and is not started.
        if (mBannerLists != null && !mBannerLists.isEmpty()) {

            mBanner.setCanLoop(true);
            mBanner.setPointViewVisible(true);
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mBanner.setIndicatorPadding(5);
            mBanner.setPageIndicator(new int[]{R.drawable.icon_unselected_avd_circle, R.drawable.icon_selected_avd_circle})
                    .setOnItemClickListener(this)
                    .setOnPageChangeListener(this)
                    //设置翻页效果
                    .setPageTransformer(new DepthPageTransformer())
                    .setPages(
                            new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    // The holder is created once and reused for every page the
                                    // creator is asked for.
                                    if (mHomeBannerHolder == null) {
                                        mHomeBannerHolder = new HomeBannerHolder();
                                    }
                                    return mHomeBannerHolder;
                                }

                            }, mBannerLists);

            // Uses a four-second interval; if the banner is already turning, startPlay does
            // nothing, so a later setData keeps the earlier timer running.
            startPlay(4000L);
        }

    }

    public void startPlay(long durationTime) {

        // Does nothing while already turning, so calling it again does not restart the timer.
        if (!mBanner.isTurning()) {
            mBanner.startTurning(durationTime);
        }
    }

    /**
     * Counterpart to startPlay; it stops only while turning, so repeated calls do nothing.
     */
    public void stopPlay() {

        if (mBanner.isTurning()) {
            mBanner.stopTurning();
        }
    }


    @Override
    public void onItemClick(int position) {
        // A tap on a page with an empty link is ignored; a non-empty link becomes the product
        // code.
        String productCode = "";
        if (!TextUtils.isEmpty(mBannerLists.get(position).getLinks())) {
            productCode = mBannerLists.get(position).getLinks();
            //跳转
            ProductDetailActivity.startProductDetailActivity(getContext(), productCode);
        }
    }

    /**
     * The page-change callbacks are registered in setData but take no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
