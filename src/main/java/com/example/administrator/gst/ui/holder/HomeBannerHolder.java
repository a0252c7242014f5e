/*
 * Gives the home carousel one page per ad under the autoviewpager Holder contract. createView
 * builds a bare image view, and UpdateUI loads the ad picture for the page's position into it.
 */
package com.example.administrator.gst.ui.holder;

import android.content.Context;
import android.view.View;

import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.brinetor.app.view.autoviewpager.Holder;
import com.example.administrator.gst.bean.HomeBean;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页轮播的一页：广告图
 */
public class HomeBannerHolder implements Holder<HomeBean.ResBean.DataAdBean> {
    /**
     * Assigned in createView and read in UpdateUI, so createView must run first on the same
     * holder.
     */
    private SimpleDraweeView mImg;

    @Override
    public View createView(Context context) {
        mImg = new SimpleDraweeView(context);
        // CENTER_CROP fills the whole page and trims whatever overflows, instead of leaving empty
        // bands around the picture.
        mImg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return mImg;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeBean.ResBean.DataAdBean data) {
        ImageLoader.loadImage(mImg, data.getPic());
    }
}
