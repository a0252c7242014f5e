/*
 * Home-page video ad: one image whose height is half of MyApplication.mScreenWidth. setData loads
 * the picture into it, and a tap opens SearchActivity with the literal "2", whatever picture is
 * shown.
 */
package com.example.administrator.gst.ui.view.home;

import android.content.Context;
import android.view.View;

import com.brinetor.app.base.BaseView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.example.administrator.gst.MyApplication;
import com.example.administrator.gst.ui.activity.SearchActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * description: 首页视频广告：广告图片，点击进入视频搜索
 */
public class HomeVideoView extends BaseView {
    private SimpleDraweeView mImgVideo;

    public HomeVideoView(Context context) {
        super(context, null, 0);
        mImgVideo = new SimpleDraweeView(context);
        // With MyApplication.mScreenWidth at 1080, the image is 540 px tall and as wide as its
        // parent.
        addView(mImgVideo, new LayoutParams(LayoutParams.MATCH_PARENT, MyApplication.mScreenWidth / 2));
        mImgVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes only the fixed "2" and nothing from the ad data.
                SearchActivity.startSearchActivity(getContext(), "2");
            }
        });
    }

    public void setData(String pic) {
        ImageLoader.loadImage(mImgVideo, pic);
    }
}
