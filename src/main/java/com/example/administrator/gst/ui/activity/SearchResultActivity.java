/*
 * Shows search results for a keyword from the intent, either goods with articles or videos,
 * depending on the "from" extra. initView chooses the visible section and sends the matching
 * request, then binds the adapters. onProcessData fills the goods grid and article list, or the
 * video list. The search box calls back to search again in the same mode. Tapping an article opens
 * a web page; tapping a video opens the player only if the user's value is at least the video's
 * cost.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.SearchResultBean;
import com.example.administrator.gst.bean.SearchResultVideoBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.adapter.SearchArticleBotAdapter;
import com.example.administrator.gst.ui.adapter.SearchGoodsAdapter;
import com.example.administrator.gst.ui.adapter.VideoSearchAdapter;
import com.example.administrator.gst.ui.dialog.FashionSSFKDialog;
import com.example.administrator.gst.ui.view.FiltterSearshResultEditView;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.StatusBarUtil;
import com.brinetor.app.view.noscroll.NoScrollGridView;
import com.brinetor.app.view.noscroll.NoScrollRecycleView;

import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, CallBack
,OnItemClickListener{
    /**
     * ACTION_SEARCH_DATA serves two roles: it is the goods/article request code, and it is the
     * code the search view uses in onBackData to ask for a new search.
     */
    private static final int ACTION_SEARCH_DATA = 1;
    /**
     * Extra keys written by startResultActivity and read in getKEY.
     */
    private static final String ACTION_KEY_SEARCH = "action_key_search";
    private static final String ACTION_KEY_FROM = "action_key_from";
    private final static int ACTION_SEARCH_DATA_VIDEO = 2;
    private ImageView mImgBack;
    private FiltterSearshResultEditView mEditSearchView;
    private LinearLayout mLlytGood;

    private NoScrollGridView mGVgood;
    private NoScrollRecycleView mRSarticle;
    private SearchGoodsAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private SearchArticleBotAdapter mArtAdater;
    private Data mSelBean;
    private SearchResultBean.ResBean.DocslistBean mSelArt;
    /**
     * Parsed from the user's value and from the tapped video's getCredit_del_1, then compared to
     * choose between the dialog and playback.
     */
    private long mCurrtValue;
    private long mSelValue;
    private VideoSearchAdapter mVideoAdater;
    private LinearLayoutManager mVideolayoutManager;
    private NoScrollRecycleView mRecycleVideo;
    private String mSelkey;
    private String mFrom;
    private SearchResultVideoBean.ResBean mSelItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        getKEY();
        initView();

    }

    private void getKEY() {
        mSelkey = getIntent().getStringExtra(ACTION_KEY_SEARCH);
        mFrom = getIntent().getStringExtra(ACTION_KEY_FROM);
    }

    /**
     * 筛选原文搜索显示哪部分
     */
    private void initView() {
        mLlytGood = (LinearLayout) $(R.id.llyt_good);
        mRecycleVideo = (NoScrollRecycleView) $(R.id.recycle_video);
        // Only "1" and "2" pick a section and send a request; any other value sends nothing. A
        // null extra makes this String switch throw NullPointerException.
        switch (mFrom) {
            case "1":
                mLlytGood.setVisibility(View.VISIBLE);
                mRecycleVideo.setVisibility(View.GONE);
                requestData(mSelkey);
                break;
            case "2":
                mLlytGood.setVisibility(View.GONE);
                mRecycleVideo.setVisibility(View.VISIBLE);
                requestVideoData(mSelkey);
                break;
            default:
                break;
        }
        mEditSearchView = (FiltterSearshResultEditView) $(R.id.searcheditview);
        mImgBack = (ImageView) findViewById(R.id.img_back);

        mGVgood = (NoScrollGridView) $(R.id.recycle);
        mRSarticle = (NoScrollRecycleView) $(R.id.recycle_art);
        mGVgood.setHorizontalSpacing(19);
        mGVgood.setVerticalSpacing(4);
        mGVgood.setNumColumns(2);
        mAdapter=new SearchGoodsAdapter(this);
        mGVgood.setAdapter(mAdapter);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRSarticle.setLayoutManager(layoutManager);
        mArtAdater = new SearchArticleBotAdapter(this);
        mRSarticle.setAdapter(mArtAdater);
        // The article adapter reports taps through onBackData with ACTION_OPEN_ARTICLE.
        mArtAdater.setCallBack(this);


        mVideolayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleVideo.setLayoutManager(mVideolayoutManager);
        mVideoAdater = new VideoSearchAdapter(this);
        mRecycleVideo.setAdapter(mVideoAdater);
        // Video taps arrive in onItemClick with the adapter position.
        mVideoAdater.setOnItemClickListener(this);
        setListener();
    }

    private void setListener() {
        mImgBack.setOnClickListener(this);
        mEditSearchView.setCallBack(this);
    }


    @Override
    public void onBackData(int action, Object object) {
        switch (action){
            case ACTION_SEARCH_DATA:// 重新搜索
                // Searches again with the box's current text, in the mode the screen was opened
                // with. If mFrom is neither "1" nor "2", no request is sent.
                if (TextUtils.equals(mFrom,"1")) {
                    requestData(mEditSearchView.getKey());
                } else if(TextUtils.equals(mFrom,"2")){
                    requestVideoData(mEditSearchView.getKey());
                }
                break;
            // ACTION_OPEN_ARTICLE comes from the article adapter. The Data's position indexes the
            // article list, and data1 carries the score placed in the URL.
            case SearchArticleBotAdapter.ACTION_OPEN_ARTICLE:
                mSelBean= (Data) object;
                // The selection is stored before the login check. Without a login, the login
                // screen opens and no page is shown.
                mSelArt = mArtAdater.getDatas().get(mSelBean.position);
                if (!UserInfoManager.getInstance(this).isLogin()) {
                    LinkUtils.startToLogin(this);
                    return;
                }
                // The page URL carries the article id, the login token and the score; the base URL
                // and the id are also passed separately.
                WebActivity.startWebActivity(this, "file:///android_asset/gs/article.html?aid="
                        + mSelArt.getId()+"&gsuid="+UserInfoManager.getInstance(this).getToken()
                        +"&score="+mSelBean.data1,
                        "file:///android_asset/gs/article.html?aid=", mSelArt.getId() );
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // Below KITKAT the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //这里改变状态栏颜色根据自己的需求使用
            StatusBarUtil.setColor(this, getResources().getColor(com.example.administrator.gst.R.color.color_f8), 30);
            StatusBarUtil.setLightMode(this);
        }
    }

    public static void startResultActivity(Context context,String key,String from){
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(ACTION_KEY_SEARCH,key);
        intent.putExtra(ACTION_KEY_FROM,from);
        context.startActivity(intent);

    }



    /**
     * Goods and articles are searched with a POST and videos with a GET. Each uses its own action
     * code, so onProcessData fills the right list.
     */
    private void requestData(String keyWord) {
        Map<String, String> params = NetApi.getParams();
        params.put("name",keyWord);
        connectionWithProgress(ACTION_SEARCH_DATA, NetApi.getPostNetTask("shop/shopSearch"
                ,params, SearchResultBean.class));
    }

    private void requestVideoData(String keyWord) {
        Map<String, String> params = NetApi.getParams();
        params.put("name",keyWord);
        connectionWithProgress(ACTION_SEARCH_DATA_VIDEO, NetApi.getGetNetTask(this,"http://app.shop.example/"
                ,params,"docs_list/videoSearch", SearchResultVideoBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        switch (action) {
            case ACTION_SEARCH_DATA:
                // Only this branch checks for an invalid token; the video branch goes straight to
                // the success check.
                if (CheckInvalidTokenUtils.checkInValidToken(SearchResultActivity.this, response)) {
                    return;
                }
                if (response.isSuccess()) {
                    SearchResultBean resultBean = ((SearchResultBean) response);
                    if (resultBean != null ) {
                        if (resultBean.getRes() != null) {
                            onGetSuccessData(resultBean.getRes());
                        }
                    }
                } else {
                    // On failure the server's error message is shown as it is, in a long toast
                    // here and a short one for videos.
                    showLongToast(response.getErrorMessage());
                }
                break;
            case ACTION_SEARCH_DATA_VIDEO:
                if (response.isSuccess()) {
                    SearchResultVideoBean resultBean = ((SearchResultVideoBean) response);
                    if (resultBean != null ) {
                        if (resultBean.getRes() != null) {
                            onGetVideoData(resultBean.getRes());
                        }
                    }
                } else {
                    showShortToast(response.getErrorMessage());
                }
                break;
        }
    }

    private void onGetVideoData(List<SearchResultVideoBean.ResBean> resultBean) {
        if (resultBean != null) {
            mVideoAdater.setDatas(resultBean);
        }
    }

    private void onGetSuccessData(SearchResultBean.ResBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getGoodslist() != null) {
                // Each adapter is updated only when its list is present, so a response missing one
                // list leaves that adapter's earlier contents in place.
                mAdapter.setData(resultBean.getGoodslist());
            }
            if (resultBean.getDocslist() != null) {
                mArtAdater.setDatas(resultBean.getDocslist());
            }
        }
    }

    @Override
    public void onItemClick(View view, View view1, int position) {
        // Tapping either the play icon or the row root opens the video.
        switch (view.getId()) {
            case R.id.img_play:
            case R.id.root:
                mSelItem = mVideoAdater.getDatas().get(position);
                if (mSelItem != null) {
                    // Items without an id are ignored.
                    if(TextUtils.isEmpty(mSelItem.getId())){
                        return;
                    }
                    // Both strings are parsed as longs, so a null or non-numeric value throws
                    // NumberFormatException. For example, a value of 50 against a cost of 80 shows
                    // the dialog, while 80 against 80 starts playback.
                    mCurrtValue = Long.parseLong(UserInfoManager.getInstance(this).getvalue());
                    mSelValue = Long.parseLong(mSelItem.getCredit_del_1());
                    if (mCurrtValue < mSelValue) {
                        FashionSSFKDialog.showMsgDialog(this);
                    } else {
                        // The player gets the video id in data1, getCredit_send_1 in data2 and
                        // getCredit_del_1 in data4.
                        Data mData = new Data();
                        mData.data1 = mSelItem.getId();
                        mData.data2 = mSelItem.getCredit_send_1();
                        mData.data4 = mSelItem.getCredit_del_1();
                        VideoPlayActivity.startVideoPlayActivity(this, mData);
                    }
                }
                break;
        }
    }
}
