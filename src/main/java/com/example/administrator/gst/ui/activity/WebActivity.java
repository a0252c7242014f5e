/*
 * Shows a web page or bundled asset page in a WebView with a title bar, a progress bar and a share
 * button, and turns special in-page links into native share and profile actions. The start method
 * puts the URL, a mode string and an id into the intent, and onCreate reads them before building
 * the views. The mode picks the title, whether the right button shows, and whether article data is
 * fetched. For article pages, the server response fills the share text, picture and title fields
 * that the button and in-page share links read later.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.ArticleDetailBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.manager.share.ShareMessageInfo;
import com.example.administrator.gst.manager.share.UMShareManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.person.PersonInfoActivity;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.AppLog;

import java.util.Map;

public class WebActivity extends BaseActivity {
    private String mUrl;
    private String mFrom;
    private String mID;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ImageButton mImgLeft;
    private TextView mTvTitle;
    private UMShareManager mUmShareManager;
    /**
     * Share link for article pages, built in initTitle; while it is null or empty every article
     * share path shows the empty-url toast instead of sharing.
     */
    private String mShareLinkurl ;
    public String mShareLinkurlTZ;
    private String mPicUrl;
    private String mContent;
    private String  mTitle;
    private static final String ACTION_URL = "action_url";
    private static final String ACTION_FROM = "action_from";
    private static final String ACTION_ID ="action_id";
    /**
     * Action code passed to connection so onProcessData can tell the article-detail response apart
     * from other callbacks.
     */
    private static final int ACTION_ARTICLE_DATA = 0x01;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Order matters: initTitle switches on mFrom and may request data using mID, so the extras
        // must be read first, and setDid needs mWebView, which initView creates.
        getData();
        initView();
        setDid();
    }
    private void getData() {
        mUrl = getIntent().getStringExtra(ACTION_URL);
        mFrom = getIntent().getStringExtra(ACTION_FROM);
        mID= getIntent().getStringExtra(ACTION_ID);

    }


    private void initView() {
        initTitle();
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        // Every load skips the cache and goes to the network, so edited pages show at once at the
        // cost of reloading each time.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
    }

    private void initTitle() {
        mImgLeft = (ImageButton) findViewById(R.id.button_left);
        mImgLeft.setImageResource(R.drawable.ic_white_back);
        mTvTitle = (TextView) findViewById(R.id.top_title);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Matched as exact strings, so for an article the caller passes the asset prefix itself as
        // the mode, with the id sent separately. A null mode throws here, because a switch on a
        // null String raises NullPointerException. Any unknown mode leaves the title unset and the
        // right button in its default state.
        switch (mFrom) {
            case "1":
                mTvTitle.setText("我的体质");
                setRightBtnVisiblle(false);
                break;
            case "2":
                mTvTitle.setText("慢病管理");
                setRightBtnVisiblle(false);
                break;
            case "3":
                mTvTitle.setText("健康对比");
                setRightBtnVisiblle(false);
                break;
            case "file:///android_asset/gs/proinfo.html":
                mTvTitle.setText("选品说明");
                setRightBtnVisiblle(false);
                break;
            case "file:///android_asset/gs/article.html?aid=":
                mTvTitle.setText("文章详情");
                setRightBtnVisiblle(true);
                // Only article mode fetches data, so mContent, mPicUrl and mTitle stay null in the
                // other modes and sharing falls back to resource strings.
                requestArticleData();
                break;
            default:
                break;
        }
        String docUrl = PreferencesUtils.getShareDocUrl(this);
        // The link is built only when a share base URL is stored, for example base D with id 42
        // gives D?&aid=42; in every other case mShareLinkurl stays null.
        if (TextUtils.equals(mFrom,"file:///android_asset/gs/article.html?aid=") && !TextUtils.isEmpty(docUrl)){
            mShareLinkurl = docUrl + "?&aid=" +mID;
        }
        // The button may be tapped before the article response arrives, in which case the app's
        // default description and name are shared with no picture.
        setTopBarRightIconButton(R.drawable.ic_serdeshare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mShareLinkurl)) {
                    if ( mUmShareManager == null) {
                         mUmShareManager = new UMShareManager(WebActivity.this);
                    }
                    ShareMessageInfo.ShareMessageData data = new ShareMessageInfo.ShareMessageData();
                    data.image = mPicUrl;
                    data.link = mShareLinkurl;
                    if (!TextUtils.isEmpty(mContent)) {
                        data.message = mContent;
                    } else {
                        data.message = getResources().getString(R.string.app_describer);
                    }
                    if (!TextUtils.isEmpty(mTitle)) {
                        data.title = mTitle;
                    } else {
                        data.title = getResources().getString(R.string.app_name);
                    }
                    mUmShareManager.showSharePlatForm(data);
                } else {
                    showShortToast(getResources().getString(R.string.empty_url));
                }
            }
        });
    }
    /**
     * Asynchronous; the result comes back through onProcessData with ACTION_ARTICLE_DATA. The
     * stored login token goes with the article id and the type "app".
     */
    private void requestArticleData() {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(WebActivity.this).getToken());
        params.put("id", mID);
        params.put("type","app");
        connection(ACTION_ARTICLE_DATA, NetApi.getGetNetTask(this, "https://api.example/", params, "docs_list/getRows", ArticleDetailBean.class));
    }
    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        if (action == ACTION_ARTICLE_DATA) {
            // When the token check reports true, the response is left to that utility and nothing
            // else is done here.
            if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
                return;
            }
            if (response.isSuccess()) {
                // The cast works because the request task was built with ArticleDetailBean.class
                // as its result type.
                ArticleDetailBean detailBean = (ArticleDetailBean) response;
                if (detailBean != null && detailBean.getRes() != null) {
                    onGetSuss(detailBean.getRes());
                }
            }
        }
    }

    /**
     * Each field is overwritten only by a non-empty value, so a partial response keeps any earlier
     * value and leaves the others for the share fallbacks.
     */
    private void onGetSuss( ArticleDetailBean.ResBean resBean) {
        if (resBean != null) {
            if (!TextUtils.isEmpty(resBean.getRemark())) {
                mContent = resBean.getRemark();
            }
            if (!TextUtils.isEmpty(resBean.getPic())) {
                mPicUrl = resBean.getPic();
            }
            if (!TextUtils.isEmpty(resBean.getName())) {
                mTitle = resBean.getName();
            }
        }
    }



    /**
     * Cookies are cleared before the first load, so the page starts with no earlier session; an
     * empty URL shows the placeholder message instead of loading.
     */
    public void setDid() {
        removeAllCookie();
        mWebView.setWebChromeClient(mWebChromeClient);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        } else {
            showEmpty("客官，暂时没有相关详情展示哦，敬请期待");
        }
    }

    /**
     * Cookies stay accepted but both session and stored cookies are removed, and sync flushes the
     * change through the older CookieSyncManager API.
     */
    private void removeAllCookie() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and the loading dialog closed; any lower value shows the
            // bar again, so a new navigation brings it back.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.INVISIBLE);
                dismissLodingProgress();
            } else {
                if (View.INVISIBLE == mProgressBar.getVisibility()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                showLodingProgress();
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            AppLog.e("WebActivity", "onReceivedTitle");
            // A page whose title contains 404 has its loading stopped, so the partly loaded page
            // stays as it is.
            if (title.contains("404")) {
                view.stopLoading();
            }
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL lets the WebView handle the navigation itself.
            if (url == null) {
                return false;
            } else {
                try {
                    // Matching uses contains and the first matching branch wins, so a URL holding
                    // several gsaction markers runs only the earliest one here.
                    if (url.contains("gsaction://toShanre")) {
                        String urlTz =  PreferencesUtils.getSafeUrl(WebActivity.this);
                        mShareLinkurlTZ = urlTz;
                        if (!TextUtils.isEmpty(mShareLinkurlTZ)) {
                            if ( mUmShareManager == null) {
                                mUmShareManager = new UMShareManager(WebActivity.this);
                            }
                            ShareMessageInfo.ShareMessageData data = new ShareMessageInfo.ShareMessageData();
                            // This share uses the launcher icon and a fixed image value, not the
                            // article picture, with the app's own description text.
                            data.resId = R.mipmap.ic_launcher;
                            data.image = "2131427328";
                            data.link = mShareLinkurlTZ;
                            data.message = getResources().getString(R.string.app_tz_describer);
                            data.title = getResources().getString(R.string.app_name);
                            mUmShareManager.showSharePlatForm(data);
                        } else {
                            showShortToast(getResources().getString(R.string.empty_url));
                        }
                        // Returning true stops the WebView from trying to load the custom-scheme
                        // URL.
                        return true;
                    } else if (url.contains("gsaction://towx")) {
                        if (!TextUtils.isEmpty(mShareLinkurl)) {
                            if (mUmShareManager == null) {
                                mUmShareManager = new UMShareManager(WebActivity.this);
                            }
                            ShareMessageInfo.ShareMessageData data = new ShareMessageInfo.ShareMessageData();
                            data.image = mPicUrl;
                            data.link = mShareLinkurl;
                            if (!TextUtils.isEmpty(mContent)) {
                                data.message = mContent;
                            } else {
                                data.message = getResources().getString(R.string.app_describer);
                            }
                            if (!TextUtils.isEmpty(mTitle)) {
                                data.title = mTitle;
                            } else {
                                data.title = getResources().getString(R.string.app_name);
                            }
                            // Same data as the title-bar share, but sent straight to one platform
                            // named by the key instead of opening the platform picker.
                            mUmShareManager.SharePlatForm(data, "wx");
                        } else {
                            showShortToast(getResources().getString(R.string.empty_url));
                        }
                        return true;
                    } else if (url.contains("gsaction://tofr")) {
                        if (!TextUtils.isEmpty(mShareLinkurl)) {
                            if (mUmShareManager == null) {
                                mUmShareManager = new UMShareManager(WebActivity.this);
                            }
                            ShareMessageInfo.ShareMessageData data = new ShareMessageInfo.ShareMessageData();
                            data.image = mPicUrl;
                            data.link = mShareLinkurl;
                            if (!TextUtils.isEmpty(mContent)) {
                                data.message = mContent;
                            } else {
                                data.message = getResources().getString(R.string.app_describer);
                            }
                            if (!TextUtils.isEmpty(mTitle)) {
                                data.title = mTitle;
                            } else {
                                data.title = getResources().getString(R.string.app_name);
                            }
                            mUmShareManager.SharePlatForm(data, "friend");
                        } else {
                            showShortToast(getResources().getString(R.string.empty_url));
                        }
                        return true;
                    } else if (url.contains("gsaction://tomeinfo")) {
                        // Users who are not logged in go to login first; the profile screen opens
                        // only for a logged-in user.
                        if (!UserInfoManager.getInstance(WebActivity.this).isLogin()) {
                            LinkUtils.startToLogin(WebActivity.this);
                        } else {
                            PersonInfoActivity.startPersonInfoActivity(WebActivity.this);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception during a special action swallows the navigation: nothing loads
                    // and the page stays where it was.
                    return true;
                }
                // Plain links load in this same WebView, so the user stays inside this screen
                // instead of leaving for an outside browser.
                mWebView.loadUrl(url);
                return true;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading dialog so it does not stay up when another screen covers this one
        // mid-load.
        dismissLodingProgress();
    }
    /**
     * The from value picks the mode in initTitle and must be non-null; the ID is needed only in
     * article mode, for the request and the share link.
     */
    public static void startWebActivity(Context context, String url, String from, String ID) {
        Intent newIntent = new Intent(context, WebActivity.class);
        newIntent.putExtra(ACTION_URL,url);
        newIntent.putExtra(ACTION_FROM, from);
        newIntent.putExtra(ACTION_ID, ID);
        context.startActivity(newIntent);
    }
}
