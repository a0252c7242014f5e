/*
 * Gives the guide carousel one full-screen page per guide image under the autoviewpager Holder
 * contract. createView makes the image view once, and UpdateUI loads the GuideBean's picture into
 * it.
 */
package com.example.administrator.gst.ui.holder;

import android.content.Context;
import android.view.View;

import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.brinetor.app.view.autoviewpager.Holder;
import com.example.administrator.gst.bean.ConfigBean;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 向导页的一页：整屏的引导图
 */
public class WelcomBannerHolder implements Holder<ConfigBean.ResBean.GuideBean> {
    /**
     * Created in createView and reused by UpdateUI, so that pairing only works when createView has
     * already run on this instance.
     */
    private SimpleDraweeView mImg;

    @Override
    public View createView(Context context) {
        mImg = new SimpleDraweeView(context);
        // CENTER_CROP scales the picture to cover the page completely and cuts off the overflowing
        // edges.
        mImg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return mImg;
    }

    @Override
    public void UpdateUI(Context context, int position, ConfigBean.ResBean.GuideBean data) {
        ImageLoader.loadImage(mImg, data.getPic());
    }
}
