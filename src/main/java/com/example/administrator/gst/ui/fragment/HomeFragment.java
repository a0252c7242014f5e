/*
 * Builds a home screen from two kinds of GET requests: one header request, whose reply fills the
 * banner, subsidy, video, shop-class and article-category sections, and article-list requests for
 * one of four tabs keyed "click_one" to "click_four". onViewCreated binds the views, starts the
 * header request and registers for push-message notices; onDestroy unregisters. A successful
 * header reply with categories selects the first tab and requests its list, so every header load
 * also reloads a list. Each tab has its own page number, more-data flag and row list. Each article
 * request queues its tab in mArticleClicks, and the reply is applied only if that tab is still
 * current.
 */
package com.example.administrator.gst.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.HomeBean;
import com.example.administrator.gst.bean.home.HomeArticleBotBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.manager.JPushNewMessageNotifyManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.MsgDeListActivity;
import com.example.administrator.gst.ui.activity.SearchActivity;
import com.example.administrator.gst.ui.view.home.HomeArticleBottomView;
import com.example.administrator.gst.ui.view.home.HomeArticleView;
import com.example.administrator.gst.ui.view.home.HomeBannerView;
import com.example.administrator.gst.ui.view.home.HomeClassView;
import com.example.administrator.gst.ui.view.home.HomeCouponView;
import com.example.administrator.gst.ui.view.home.HomeVideoView;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseFragment;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.PageScrollView;
import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * class description：首页
 *
 */
public class HomeFragment extends BaseFragment implements PageScrollView.PageListListener, CallBack, View.OnClickListener, JPushNewMessageNotifyManager.JPushNewMsgNotifyListener {

    /**
     * Action ids sent with each request and handed back as startId to onProcessData. The two
     * article ids differ only in whether the reply is handled as a refresh or as a load-more.
     */
    private static final int ACTION_HOME_ALLDATA = 2;//首页数据
    private static final int ACTION_HOME_ARTICLEDATA = 3;//首页底部数据1
    private static final int ACTION_HOME_ARTICLEDATA_MORE = 4;//首页底部数据2

    private PageScrollView mRefreshHome;//下拉刷新
    /*************************************** 广告位相关 **************************************/
    private LinearLayout mLlytBanner;//轮播容器
    private LinearLayout mLlytCoupon;//额外补贴容器
    private LinearLayout mLlytVideo;//视频容器
    private LinearLayout mLlytClass;//分类容器
    private LinearLayout mLlytArticle;//文章容器
    private LinearLayout mLlytBArticle;//未知文章分类
    private TextView mTvSearch;//搜索
    /**
     * Set only by mHandler from the stored push count; it decides whether the new-message dot is
     * shown.
     */
    public String mJpushCount;
    private ImageButton mIBtnMsg;
    private ImageView mImgPerNum;

    private HomeBannerView mHomeBannerView;//上边轮播区域
    private HomeVideoView mHomeVideoView;
    private HomeCouponView mHomeCouponView;//额外补贴
    private HomeClassView mHomeClassView;//分类区域
    private HomeArticleView mHomeArticleView;//文章列表区域
    private HomeArticleBottomView mHomeArticleBottomView;//未知列表区域
    /**
     * Kept from the last successful header reply. On a later failure, its being non-null makes
     * onProcessData show a toast instead of the full-screen retry view.
     */
    private HomeBean.ResBean mAllData;

    /**************************** 以下为分页数据 ***************************/
    private int mPage = 1;
    private int mPagesize = 10;

    /**
     * The numbered page fields serve "click_four" (4), "click_two" (2) and "click_three" (3), in
     * the same roles as the unnumbered set does for "click_one".
     */
    private int mPage4 = 1;
    private int mPagesize4 = 10;

    private int mPage2 = 1;
    private int mPagesize2 = 10;

    private int mPage3 = 1;
    private int mPagesize3 = 10;

    /**
     * True only when the tab's last reply filled a whole page. Starts false, so a pull-up before
     * any reply just ends the loading state.
     */
    private boolean mHasMoreData;
    private boolean mHasMoreData4;
    private boolean mHasMoreData2;
    private boolean mHasMoreData3;

    /**
     * Rows shown for each tab. A refresh reply clears the tab's list before adding rows; a
     * load-more reply appends to it.
     */
    private List<HomeArticleBotBean.ResBean> mDatas = new ArrayList<>();
    private List<HomeArticleBotBean.ResBean> mDatas4 = new ArrayList<>();
    private List<HomeArticleBotBean.ResBean> mDatas2 = new ArrayList<>();
    private List<HomeArticleBotBean.ResBean> mDatas3 = new ArrayList<>();

    /**
     * Last item chosen for each tab; only its text1 is read, as the pid.
     */
    private Data mSelBean1;
    private Data mSelBean2;
    private Data mSelBean3;
    private Data mSelBean4;
    /**
     * mCurrtId is the pid that onLoadMore sends. mCurrtClick is the tab whose list is shown and
     * the only tab whose replies are applied.
     */
    private String mCurrtId;
    private String mCurrtClick;
    /**
     * One entry is added per request and one is polled per article reply. This keeps each reply
     * matched to its request only while every request yields exactly one onProcessData call.
     */
    private final ArrayDeque<String> mArticleClicks = new ArrayDeque<>();//文章请求的栏目，按发出顺序

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The views are bound before the header request starts, because the reply handling writes
        // into them.
        super.onViewCreated(view, savedInstanceState);
        initView();
        checkrequestModuleData();
        JPushNewMessageNotifyManager.getInstance().addNewMsgChangeListener(this);
    }

    private void initView() {
        mImgPerNum = (ImageView) $(R.id.hasNewMsg);
        mTvSearch = (TextView) $(R.id.tv_search);
        mIBtnMsg = (ImageButton) findViewById(R.id.img_share);
        mLlytBanner = (LinearLayout) $(R.id.layout_banner);
        mLlytCoupon = (LinearLayout) $(R.id.layout_quan);
        mLlytVideo = (LinearLayout) $(R.id.layout_video);
        mLlytClass = (LinearLayout) $(R.id.layout_class);
        mLlytArticle = (LinearLayout) $(R.id.layout_article);
        mLlytBArticle = (LinearLayout) $(R.id.layout_bot_article);

        // Must be bound before initPullToRefreshScrollView, which configures it.
        mRefreshHome = (PageScrollView) findViewById(R.id.refreshHome);
        initPullToRefreshScrollView();
        // The first tab is current until a header reply or a tab choice changes it.
        mCurrtClick = "click_one";
        setListener();
    }

    private void setListener() {
        mIBtnMsg.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    /**
     * describe:初始化下拉刷新配置
     */
    private void initPullToRefreshScrollView() {
        // BOTH allows pull-down and pull-up; through the listener set below, they reach onRefresh
        // and onLoadMore. setFillViewport stretches the scroll content to at least the viewport
        // height.
        mRefreshHome.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshHome.getRefreshableView().setFillViewport(true);
        mRefreshHome.setPageListListener(this);
    }

    /**
     * describe:  首页头部数据请求(轮播图、优惠券。。。。)
     */
    private void checkrequestModuleData() {
        Map<String, String> mParams = NetApi.getParams();
        mParams.put("loadex_flash_num", "5");   //轮播
        mParams.put("loadex_docs_page", "1");  //栏目
        mParams.put("loadex_docs_pagesize", "10"); //栏目数量
        // Shown with a progress dialog; the reply comes back to onProcessData as
        // ACTION_HOME_ALLDATA.
        connectionWithProgress(ACTION_HOME_ALLDATA, NetApi.getGetNetTask(getActivity(), "https://app.example/", mParams, "index/index", HomeBean.class));
    }

    /**
     * describe:底部数据请求
     */
    private void requestArticle(boolean isRefresh, boolean isDlg, String mPid, String flag) {
        // The query holds the pid, the login token only when a user is logged in, and the chosen
        // tab's page and page size. For example, after two full pages of 10 on tab one, mPage is
        // 3, so a load-more sends page=3 and pagesize=10, while a refresh first sets mPage to 1
        // and sends page=1.
        Map<String, String> mParams2 = NetApi.getParams();
        mParams2.put("pid", mPid);

        if (UserInfoManager.getInstance(getActivity()).isLogin()) {
            mParams2.put("login_token", PreferencesUtils.getToken(getContext()));
        }
        // A flag outside the four cases adds no page parameters, but it is still queued below.
        switch (flag) {
            case "click_one":
                if (isRefresh) {
                    mPage = 1;
                }
                mParams2.put("page", String.valueOf(mPage));
                mParams2.put("pagesize", "" + mPagesize);
                break;
            case "click_two":
                if (isRefresh) {
                    mPage2 = 1;
                }
                mParams2.put("page", String.valueOf(mPage2));
                mParams2.put("pagesize", "" + mPagesize2);
                break;
            case "click_three":
                if (isRefresh) {
                    mPage3 = 1;
                }
                mParams2.put("page", String.valueOf(mPage3));
                mParams2.put("pagesize", "" + mPagesize3);
                break;
            case "click_four":
                if (isRefresh) {
                    mPage4 = 1;
                }
                mParams2.put("page", String.valueOf(mPage4));
                mParams2.put("pagesize", "" + mPagesize4);
                break;
        }
        // Queued before the request is sent, so the entry is already there when the matching reply
        // is polled.
        mArticleClicks.add(flag);
        // isDlg chooses whether a progress dialog is shown; isRefresh chooses the action id, which
        // decides whether the reply replaces or extends the tab's rows.
        if (isDlg) {
            connectionWithProgress(isRefresh ? ACTION_HOME_ARTICLEDATA : ACTION_HOME_ARTICLEDATA_MORE, NetApi.getGetNetTask(getActivity(), "https://app.example/", mParams2, "docs_list/getList", HomeArticleBotBean.class));
        } else {
            connection(isRefresh ? ACTION_HOME_ARTICLEDATA : ACTION_HOME_ARTICLEDATA_MORE, NetApi.getGetNetTask(getActivity(), "https://app.example/", mParams2, "docs_list/getList", HomeArticleBotBean.class));
        }
    }

    /**
     * describe:数据回调处理
     */
    @Override
    public void onProcessData(int startId, Response response) {
        // The dialog, the pull indicator and the empty view are cleared for every reply, whatever
        // its action or outcome, before the reply is dispatched.
        super.onProcessData(startId, response);
        dismissLodingProgress();
        mRefreshHome.loadCompleted();
        hideEmpty();
        switch (startId) {
            case ACTION_HOME_ALLDATA://首页头部数据
                if (response.isSuccess()) {
                    HomeBean mAllDataBean = (HomeBean) response;
                    // A successful reply with a null res changes nothing on screen.
                    if (mAllDataBean.getRes() != null) {
                        onGetAllSuccess(mAllDataBean.getRes());
                    }
                } else {
                    // After an earlier successful header load, a failure only shows a toast and
                    // keeps the content on screen. With nothing loaded yet, the retry view
                    // replaces the content.
                    if (mAllData != null) {
                        showLongToast(getResources().getString(R.string.fail_home));
                    } else {
                        tryAgain(response);
                    }

                }
                break;
            case ACTION_HOME_ARTICLEDATA:
            case ACTION_HOME_ARTICLEDATA_MORE: //文章加载数据
                // Replies come in the order the requests were made; one for a tab left since then
                // is dropped.
                if (!TextUtils.equals(mArticleClicks.poll(), mCurrtClick)) {
                    // The queue entry has already been consumed by the poll, so a dropped reply
                    // still keeps the later replies aligned.
                    break;
                }
                if (response.isSuccess()) {
                    HomeArticleBotBean mArticleBean = (HomeArticleBotBean) response;
                    if (mArticleBean.getRes() != null) {
                        onGetArticleBotSuccess(mArticleBean.getRes(), startId == ACTION_HOME_ARTICLEDATA_MORE);
                    } else {
                        // A successful reply with no rows hides the whole bottom list.
                        mLlytBArticle.setVisibility(View.GONE);
                    }
                } else {
                    // On failure, the tab's current rows stay on screen and its page state is
                    // unchanged.
                    showLongToast(getResources().getString(R.string.fail_home_article));
                }
                break;
        }
    }

    private void tryAgain(Response response) {
        // Shows a no-network icon for network errors and the generic empty icon for other
        // failures.
        int mImgResId = response.isNetWorkError() ? R.drawable.ic_nowifi : R.drawable.base_ic_empty;
        showEmpty(mImgResId, response.getErrorMessage(), getResources().getString(R.string.try_again), getResources().getString(R.string.try_again), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying repeats only the header request; the article list follows from it
                // through initArticle when categories come back.
                checkrequestModuleData();
            }
        }, null, response.isNetWorkError());
    }

    /**
     * Each section is filled when its data is present and non-empty, and hidden otherwise, so
     * sections missing from a later reply disappear. The article categories are handled last, and
     * that step also starts the list request.
     */
    private void onGetAllSuccess(HomeBean.ResBean mAllBean) {
        dismissLodingProgress();
        if (mAllBean != null) {
            this.mAllData = mAllBean;
            //轮播
            if (mAllBean.getData_ad() != null && !mAllBean.getData_ad().isEmpty()) {
                initBanner(mAllBean.getData_ad());
            } else {
                mLlytBanner.setVisibility(View.GONE);
            }
            //额外补贴广告
            if (!TextUtils.isEmpty(mAllBean.getSubsidy())) {
                initTopCenter(mAllBean.getSubsidy());
            } else {
                mLlytCoupon.setVisibility(View.GONE);
            }
            if (mAllBean.getAdvertisingBean() != null && !TextUtils.isEmpty(mAllBean.getAdvertisingBean().getPic())) {
                initVideo(mAllBean.getAdvertisingBean().getPic());
            } else {
                mLlytVideo.setVisibility(View.GONE);
            }
            //分类广告
            if (mAllBean.getData_shop() != null && !mAllBean.getData_shop().isEmpty()) {
                initShop(mAllBean.getData_shop());
            } else {
                mLlytClass.setVisibility(View.GONE);
            }
            //文章列表
            if (mAllBean.getData_docstree() != null && !mAllBean.getData_docstree().isEmpty()) {
                initArticle(mAllBean.getData_docstree());
            } else {
                mLlytArticle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * describe:底部加载数据回调，进行显示
     */
    private void onGetArticleBotSuccess(List<HomeArticleBotBean.ResBean> mArticleBean, boolean isLoadMore) {
        if (mArticleBean != null) {
            initBArticle(mArticleBean, isLoadMore);
        } else {
            mLlytBArticle.setVisibility(View.GONE);
        }

    }

    /**
     * describe:初始化头部轮播
     */
    private void initBanner(List<HomeBean.ResBean.DataAdBean> mBannerList) {
        if (mBannerList != null) {
            // Each section view is created once and reused on later loads. removeAllViews must
            // come before addView, because re-adding a view that still has this parent throws
            // IllegalStateException.
            if (mHomeBannerView == null) {
                mHomeBannerView = new HomeBannerView(getActivity());
            }
            mHomeBannerView.setData(mBannerList);
            mLlytBanner.removeAllViews();
            mLlytBanner.addView(mHomeBannerView);
            mLlytBanner.setVisibility(View.VISIBLE);
        } else {
            mLlytBanner.setVisibility(View.GONE);
        }
    }

    /**
     * describe:中间额外补贴
     */
    private void initTopCenter(String mSubsidy) {
        if (mHomeCouponView == null) {
            mHomeCouponView = new HomeCouponView(getActivity());
        }
        mHomeCouponView.setData(mSubsidy);
        mLlytCoupon.removeAllViews();
        mLlytCoupon.addView(mHomeCouponView);
        mLlytCoupon.setVisibility(View.VISIBLE);
    }

    /**
     * describe:分类广告
     */
    private void initShop(List<HomeBean.ResBean.DataShopBean> mShopBean) {
        if (mHomeClassView == null) {
            mHomeClassView = new HomeClassView(getActivity());
        }
        mHomeClassView.setData(mShopBean);
        mLlytClass.removeAllViews();
        mLlytClass.addView(mHomeClassView);
        mLlytClass.setVisibility(View.VISIBLE);
    }

    /**
     * describe:视频广告
     */
    private void initVideo(String mBanner) {
        if (mHomeVideoView == null) {
            mHomeVideoView = new HomeVideoView(getActivity());
        }
        mHomeVideoView.setData(mBanner);
        mLlytVideo.removeAllViews();
        mLlytVideo.addView(mHomeVideoView);
        mLlytVideo.setVisibility(View.VISIBLE);
    }

    /**
     * describe:初始上方文章数据和下边数据
     */
    private void initArticle(List<HomeBean.ResBean.DataDocstreeBean> mArticleBean) {
        if (mHomeArticleView == null) {
            mHomeArticleView = new HomeArticleView(getActivity());
        }
        // The categories are set before the list request, so the header view already holds the
        // categories when the first tab's list comes back.
        mHomeArticleView.setData(mArticleBean);
        //请求文章列表
        if (mArticleBean != null && mArticleBean.size() > 0) {
            // When categories exist, the first one becomes the current pid and tab, and its list is
            // loaded as a refresh with a progress dialog. So every header load, including
            // pull-to-refresh, also reloads this list.
            mCurrtId = mArticleBean.get(0).getId();
            mCurrtClick = "click_one";
            requestArticle(true, true, mCurrtId, "click_one");
        }
        // Registers this fragment so that tab choices in the header view arrive in onBackData.
        mHomeArticleView.setCallBack(this);
        mLlytArticle.removeAllViews();
        mLlytArticle.addView(mHomeArticleView);
        mLlytArticle.setVisibility(View.VISIBLE);
    }

    /**
     * describe:显示下边数据
     */
    private void initBArticle(List<HomeArticleBotBean.ResBean> mArticleBean2, boolean isLoadMore) {
        // Unlike the other sections, a new bottom view is built for every reply. It is given the
        // current tab's whole row list, not just the page that arrived.
        mHomeArticleBottomView = new HomeArticleBottomView(getActivity());
        // The list is the current tab's, the one the request was sent for (onProcessData drops
        // replies for a tab left since).
        switch (mCurrtClick){
            case "click_one":
                setClickOne(mArticleBean2, isLoadMore);
                mHomeArticleBottomView.setData(mDatas);
                break;
            case "click_two":
                setClickTwo(mArticleBean2, isLoadMore);
                mHomeArticleBottomView.setData(mDatas2);
                break;
            case "click_three":
                setClickThree(mArticleBean2, isLoadMore);
                mHomeArticleBottomView.setData(mDatas3);
                break;
            case "click_four":
                setClickFour(mArticleBean2, isLoadMore);
                mHomeArticleBottomView.setData(mDatas4);
                break;

        }

        mLlytBArticle.removeAllViews();
        mLlytBArticle.addView(mHomeArticleBottomView);
        mLlytBArticle.setVisibility(View.VISIBLE);
    }

    /**
     * A refresh reply, or any reply that finds mPage still at 1, clears the list first, so a
     * load-more reply that arrives after a refresh reset starts the list over. With a page size of
     * 10, a reply of 10 rows is appended, mPage goes from 1 to 2 and more-data becomes true. A
     * reply of 7 rows is appended, mPage is unchanged and more-data becomes false. An empty or
     * null reply only sets more-data to false.
     */
    private void setClickOne(List<HomeArticleBotBean.ResBean> mArticleBean2, boolean isLoadMore) {
        try {
            if (!isLoadMore || mPage == 1) {
                mDatas.clear();
            }
            if (mArticleBean2 != null) {
                int temp = mArticleBean2.size();
                if (temp > 0) {
                    mDatas.addAll(mArticleBean2);
                    if (temp == mPagesize) {
                        mPage++;
                        mHasMoreData = true;
                    } else {
                        mHasMoreData = false;
                    }
                } else {
                    mHasMoreData = false;
                }
            } else {
                mHasMoreData = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as setClickOne, applied to mDatas2, mPage2, mPagesize2 and mHasMoreData2.
     */
    private void setClickTwo(List<HomeArticleBotBean.ResBean> mArticleBean2, boolean isLoadMore) {
        try {
            if (!isLoadMore || mPage2 == 1) {
                mDatas2.clear();
            }
            if (mArticleBean2 != null) {
                int temp = mArticleBean2.size();
                if (temp > 0) {
                    mDatas2.addAll(mArticleBean2);
                    if (temp == mPagesize2) {
                        mPage2++;
                        mHasMoreData2 = true;
                    } else {
                        mHasMoreData2 = false;
                    }
                } else {
                    mHasMoreData2 = false;
                }
            } else {
                mHasMoreData2 = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as setClickOne, applied to the fields numbered 3.
     */
    private void setClickThree(List<HomeArticleBotBean.ResBean> mArticleBean2, boolean isLoadMore) {
        try {
            if (!isLoadMore || mPage3 == 1) {
                mDatas3.clear();
            }
            if (mArticleBean2 != null) {
                int temp = mArticleBean2.size();
                if (temp > 0) {
                    mDatas3.addAll(mArticleBean2);
                    if (temp == mPagesize3) {
                        mPage3++;
                        mHasMoreData3 = true;
                    } else {
                        mHasMoreData3 = false;
                    }
                } else {
                    mHasMoreData3 = false;
                }
            } else {
                mHasMoreData3 = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as setClickOne, applied to the fields numbered 4.
     */
    private void setClickFour(List<HomeArticleBotBean.ResBean> mArticleBean2, boolean isLoadMore) {
        try {
            if (!isLoadMore || mPage4 == 1) {
                mDatas4.clear();
            }
            if (mArticleBean2 != null) {
                int temp = mArticleBean2.size();
                if (temp > 0) {
                    mDatas4.addAll(mArticleBean2);
                    if (temp == mPagesize4) {
                        mPage4++;
                        mHasMoreData4 = true;
                    } else {
                        mHasMoreData4 = false;
                    }
                } else {
                    mHasMoreData4 = false;
                }
            } else {
                mHasMoreData4 = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads only the header; the list is then reloaded by initArticle, which also
        // moves back to tab one.
        checkrequestModuleData();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page of the current tab without a dialog when that tab has more data.
        // Otherwise loadCompleted ends the pull-up at once, because no reply will come to end it.
        switch (mCurrtClick) {
            case "click_one":
                if (mHasMoreData) {
                    requestArticle(false, false, mCurrtId, mCurrtClick);
                } else {
                    mRefreshHome.loadCompleted();
                }
                break;
            case "click_two":
                if (mHasMoreData2) {
                    requestArticle(false, false, mCurrtId, mCurrtClick);
                } else {
                    mRefreshHome.loadCompleted();
                }
                break;
            case "click_three":
                if (mHasMoreData3) {
                    requestArticle(false, false, mCurrtId, mCurrtClick);
                } else {
                    mRefreshHome.loadCompleted();
                }
                break;
            case "click_four":
                if (mHasMoreData4) {
                    requestArticle(false, false, mCurrtId, mCurrtClick);
                } else {
                    mRefreshHome.loadCompleted();
                }
                break;
        }

    }

    /**
     * onBackObject must be a Data for the four tab flags; any other flag is ignored.
     */
    @Override
    public void onBackData(int flag, Object onBackBean) {
        switch (flag) {
            // The ACTION_ART_CLICK_* flags stand for the four tabs. The chosen item's text1 becomes
            // the pid, and that tab's list is reloaded from page 1 without a dialog.
            case HomeArticleView.ACTION_ART_CLICK_ONE:
                mSelBean1 = (Data) onBackBean;
                mCurrtId = mSelBean1.text1;
                mCurrtClick = "click_one";
                requestArticle(true, false, mSelBean1.text1, "click_one");
                break;
            case HomeArticleView.ACTION_ART_CLICK_TWO:
                mSelBean2 = (Data) onBackBean;
                mCurrtId = mSelBean2.text1;
                mCurrtClick = "click_two";
                requestArticle(true, false, mSelBean2.text1, "click_two");
                break;
            case HomeArticleView.ACTION_ART_CLICK_THREE:
                mSelBean3 = (Data) onBackBean;
                mCurrtId = mSelBean3.text1;
                mCurrtClick = "click_three";
                requestArticle(true, false, mSelBean3.text1, "click_three");
                break;
            case HomeArticleView.ACTION_ART_CLICK_FOUR:
                mSelBean4 = (Data) onBackBean;
                mCurrtId = mSelBean4.text1;
                mCurrtClick = "click_four";
                requestArticle(true, false, mSelBean4.text1, "click_four");
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Opening the message list hides the new-message dot straight away, without waiting for a
        // new count.
        switch (v.getId()) {
            case R.id.img_share:
                MsgDeListActivity.startMsgDetailActivity(getActivity(), 1);
                mImgPerNum.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                SearchActivity.startSearchActivity(getActivity(),"1");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that onViewCreated added, so no further notices arrive after the
        // fragment is destroyed.
        JPushNewMessageNotifyManager.getInstance().removeNewMsgChangeListener(this);
    }

    @Override
    public void msgJpushEnter() {
        // Forwards the notice to mHandler instead of touching the view here. The badge is
        // therefore updated on the handler's thread, which is the Looper thread the fragment was
        // constructed on.
        mHandler.obtainMessage(JPushNewMessageNotifyManager.ACTION_JPUSH_NEW_MSG).sendToTarget();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case JPushNewMessageNotifyManager.ACTION_JPUSH_NEW_MSG:
                    mJpushCount = PreferencesUtils.getJPushCount(getActivity());
                    // The dot shows for any stored count other than empty or "0"; for example, "3"
                    // shows it and "0" hides it.
                    if (!TextUtils.isEmpty(mJpushCount) && !TextUtils.equals(mJpushCount, "0")) {
                        mImgPerNum.setVisibility(View.VISIBLE);
                    } else {
                        mImgPerNum.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
}
