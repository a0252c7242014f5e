/*
 * Runs the launch screen: on first run it shows a swipeable guide banner, and on later runs it
 * fades in a splash image and then opens the main screen. onCreate builds the views, reads a
 * stored first-run flag to choose the mode, then requests the remote config. onProcessData passes
 * a successful config to onGetSuccess, which fills the banner only in first-run mode, stores
 * "secondinit" against the first-run key, and copies the contact, share, version and download
 * values into preferences. The page listener shows the "next" text only on the last guide page,
 * and tapping it opens MainActivity. In splash mode, the fade's end listener starts a background
 * thread that waits and then navigates.
 */
package com.example.administrator.gst.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.example.administrator.gst.MainActivity;
import com.example.administrator.gst.MyApplication;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.ConfigBean;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.holder.WelcomBannerHolder;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.HistoryRecordUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.StatusBarUtil;
import com.brinetor.app.utils.ViewUtils;
import com.brinetor.app.view.autoviewpager.CBViewHolderCreator;
import com.brinetor.app.view.autoviewpager.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 向导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView mImg;
    private ConvenientBanner mBanner;
    private RelativeLayout rootView;
    private TextView mTvGo;
    public WelcomBannerHolder mBannerHolder;

    private static final int ACTION_HOME_GETCLIENTDATA = 3;
    private static final long ANIMATION_DURATION = 2000;

    /**
     * "firstinit" means the guide has not been shown yet; any other value read back from history
     * means it has.
     */
    private String isFirst = "firstinit";
    /**
     * Holds the same list handed to the banner, so onPageSelected can work out which page index is
     * the last one.
     */
    private List<ConfigBean.ResBean.GuideBean> mDataAD=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();
        // Must run after initViews because it touches the views, and before the config request
        // because onGetSuccess reads isFirst to decide whether to fill the banner.
        IsFirstInitApp();
        checkrequestID();
    }

    private void IsFirstInitApp() {
        // A missing or empty stored value falls through to the else branch and is treated as a
        // first run.
        if (!TextUtils.isEmpty((CharSequence) HistoryRecordUtils.getHistoryData(this, "key_isfirst_init"))){
            isFirst= (String) HistoryRecordUtils.getHistoryData(this,"key_isfirst_init");
        }else{
            isFirst="firstinit";
        }

        // Splash mode hides the banner and the go text and fades in the root layout; navigation is
        // then driven entirely by the animation's end listener.
        if (!TextUtils.equals(isFirst,"firstinit")){
            mTvGo.setVisibility(View.GONE);
            mImg.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
            rootView.startAnimation(setAnimation());
        }else{
            //不显示默认背景图
            mBanner.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化View
     */
    protected void initViews() {
        mImg = (ImageView) findViewById(R.id.welcome_img);
        mBanner = (ConvenientBanner) findViewById(R.id.welcom_banner);
        // Sizes the banner to the full screen dimensions kept on MyApplication, so each guide page
        // fills the display.
        ViewUtils.setLayoutParams(mBanner,MyApplication.mScreenWidth,MyApplication.mScreenHeight);

        rootView = (RelativeLayout) findViewById(R.id.welcome_root);
        mTvGo = (TextView) findViewById(R.id.tv_next);
        mTvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startMainActivity(GuideActivity.this,"0");
                GuideActivity.this.finish();
            }
        });
    }

    /**
     * 获取版本信息
     */
    private void checkrequestID() {
        // The response comes back through onProcessData tagged with ACTION_HOME_GETCLIENTDATA (3);
        // the ConfigBean class passed here is what makes the later cast valid.
        connection(ACTION_HOME_GETCLIENTDATA, NetApi.getGetNetTask(this, "https://app.example/", NetApi.getParams(), "shop_sets/configInfo", ConfigBean.class));

    }

    @Override
    public void onProcessData(int requestId, Response response) {
        super.onProcessData(requestId, response);
        if (requestId == ACTION_HOME_GETCLIENTDATA) {
            // If the token check handles the response, processing stops here and no config values
            // are saved.
            if (CheckInvalidTokenUtils.checkInValidToken(this, response))
                return;

            if (response.isSuccess()) {
                ConfigBean configBean = (ConfigBean) response;
                if (configBean != null && configBean.getRes() != null) {
                    onGetSuccess(configBean.getRes());
                }
            } else {
                showLongToast(response.getErrorMessage());
            }
        }
    }

    private void onGetSuccess(ConfigBean.ResBean resBean) {
        if (resBean != null) {
            // The banner is only filled in first-run mode and only with a non-empty ad list; in
            // splash mode the config is still saved below, but the guide is skipped.
            if (resBean.getGuide_ads() != null && !resBean.getGuide_ads().isEmpty() && TextUtils.equals(isFirst,"firstinit")) {
                if (mDataAD==null||!mDataAD.isEmpty()){
                    // Earlier entries are cleared before adding, so a repeated response does not
                    // duplicate pages or shift the last-page index.
                    mDataAD.clear();
                }
                mDataAD.addAll(resBean.getGuide_ads());
                setBannerData(resBean.getGuide_ads());
                mBanner.setVisibility(View.VISIBLE);
                mImg.setVisibility(View.GONE);
                // Writing the flag here means the next launch reads a value other than "firstinit"
                // and takes the splash path.
                HistoryRecordUtils.saveAllHistoryList(this,"secondinit","key_isfirst_init");
            }

            // Each preference is written only when the server value is non-empty, so a blank field
            // keeps whatever was stored before.
            if (!TextUtils.isEmpty(resBean.getTel())) {
                PreferencesUtils.setTel(this, resBean.getTel());
            }

            if (!TextUtils.isEmpty(resBean.getShare_add().getSafe())) {
                PreferencesUtils.setSafeUrl(this, resBean.getShare_add().getSafe());
            }
            if (!TextUtils.isEmpty(resBean.getShare_add().getDocs())) {
                PreferencesUtils.setShareDocUrl(this, resBean.getShare_add().getDocs());
            }
            if (!TextUtils.isEmpty(resBean.getShare_add().getReg())) {
                PreferencesUtils.setShareRegUrl(this, resBean.getShare_add().getReg());
            }
            if (!TextUtils.isEmpty(resBean.getShare_add().getStores())) {
                PreferencesUtils.setShareSerDetUrl(this, resBean.getShare_add().getStores());
            }
            if (!TextUtils.isEmpty(resBean.getVersion_number())) {
                PreferencesUtils.setVersionNum(this, resBean.getVersion_number());
            }

            if (!TextUtils.isEmpty(resBean.getUpdate())) {
                PreferencesUtils.setIsUpdate(this, resBean.getUpdate());
            }
            if (resBean.getDownload_address() != null && !TextUtils.isEmpty(resBean.getDownload_address().getAndroid())) {
                PreferencesUtils.setDownUrl(this, resBean.getDownload_address().getAndroid());
            }
        }
    }

    private void setBannerData(List<ConfigBean.ResBean.GuideBean> data) {
        if (data!=null&&!data.isEmpty()){
            // With looping off, the last page is a real end, which is what makes the last-index
            // check in onPageSelected meaningful.
            mBanner.setCanLoop(false);
            mBanner.setPointViewVisible(false);
            //设置指示器的位置（左、中、右）
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            //指示器距离底部间距
            mBanner.setIndicatorPadding(5);
            //设置数据跳到下一页的动画
            mBanner.setOnPageChangeListener(this).setPageTransformer(new DepthPageTransformer()).setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    // A single holder instance is created lazily and returned for every
                    // createHolder call.
                    if (mBannerHolder==null){
                        mBannerHolder=new WelcomBannerHolder();
                    }
                    return mBannerHolder;
                }
            }, data);
            //开始自动翻页播放
            startPlay(5000);
        }
    }

    public void startPlay(long delayTime) {
        // The isTurning checks make startPlay and stopPlay safe to call repeatedly without
        // restarting or double-stopping the turning.
        if (!mBanner.isTurning()) {
            mBanner.startTurning(delayTime);
        }
    }

    public void stopPlay() {
        if (mBanner.isTurning()) {
            mBanner.stopTurning();
        }
    }

    private AnimationSet setAnimation() {
        // Fades from fully transparent to opaque over ANIMATION_DURATION (2000 ms); fillAfter
        // keeps the view opaque after the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new WelcomeAnimationListener());
        return animationSet;
    }

    //非首次进入时，稍作停留后直接进入MainActivity
    private void doNavgation() {
        try {
            // Runs on the background thread started by the listener, so this one-second pause does
            // not block the UI thread. The full splash is therefore about 2 s of fade plus 1 s of
            // pause.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MainActivity.startMainActivity(this,"0");
        finish();
    }

    class WelcomeAnimationListener implements Animation.AnimationListener {
        /**
         * This is a timestamp taken when the listener is constructed in setAnimation, not a
         * duration. After a 2000 ms fade, more than 1000 ms have normally passed by
         * onAnimationEnd, so the loop below usually exits at once.
         */
        protected final long ANIMATION_DELAY = System.currentTimeMillis();

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The wait and navigation run on a new thread, so the busy loop and the sleep in
            // doNavgation stay off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (System.currentTimeMillis() - ANIMATION_DELAY > 1000) {
                            break;
                        }
                    }
                    doNavgation();
                }
            }).start();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applies only on API 19 and above: it tints the bar with color_f8 at alpha 30,
            // switches to light-mode icons, then makes the bar transparent, in that order.
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f8), 30);
            StatusBarUtil.setLightMode(this);
            StatusBarUtil.setTransparent(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the page list when the activity is destroyed.
        mDataAD.clear();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //当前页
    @Override
    public void onPageSelected(int position) {
        // For example, with 3 guide pages, index 2 shows the go text and indexes 0 and 1 hide it.
        // An empty list gives -1, which no position matches.
        if (position==mDataAD.size()-1){
            mTvGo.setVisibility(View.VISIBLE);
        }else{
            mTvGo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
