/*
 * Home-page subsidy banner: a single image whose height is a quarter of
 * MyApplication.mScreenWidth, filled by setData from a picture path.
 */
package com.example.administrator.gst.ui.view.home;

import android.content.Context;

import com.brinetor.app.base.BaseView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.example.administrator.gst.MyApplication;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * description: 首页额外补贴：补贴图片
 */
public class HomeCouponView extends BaseView {
    private SimpleDraweeView mImgCoupon;

    public HomeCouponView(Context context) {
        super(context, null, 0);
        mImgCoupon = new SimpleDraweeView(context);
        // With MyApplication.mScreenWidth at 1080, the image is 270 px tall and as wide as its
        // parent.
        addView(mImgCoupon, new LayoutParams(LayoutParams.MATCH_PARENT, MyApplication.mScreenWidth / 4));
    }

    public void setData(String subsidy) {
        // The argument is used directly as the picture path for ImageLoader.
        ImageLoader.loadImage(mImgCoupon, subsidy);
    }
}
