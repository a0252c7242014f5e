package com.example.administrator.gst.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.administrator.gst.R;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.WebActivity;
import com.example.administrator.gst.utils.LinkUtils;
import com.brinetor.app.base.BaseFragment;
import com.brinetor.app.utils.AppLog;

/**
 * 健康档案
 */
public class HealthFragment extends BaseFragment implements LoginSuccessManager.LoginSuccessListener{

    /**
     * Last URL handed to setDid; an empty value makes setDid show the placeholder message instead
     * of loading.
     */
    private String mUrl;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setDid, because setDid and removeAllCookie dereference mWebView.
        initView();
        if (!UserInfoManager.getInstance(getActivity()).isLogin()) {
            LinkUtils.startToLogin(getActivity());
        } else {
            setDid("file:///android_asset/gs/safe.html?gsuid=" +UserInfoManager.getInstance(getActivity()).getToken());
        }
        LoginSuccessManager.getInstance().addLoginChangeListener(this);
    }

    private void initView() {
        intTitle();
        mWebView = (WebView)findViewById(R.id.webview);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        // LOAD_NO_CACHE makes every load skip the cache, so each setDid call re-reads the page
        // even though app cache is enabled.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
    }

    private void intTitle() {
        setTopBarTitle("健康档案");
    }
    /**
     * Cookies are wiped on every call, before the emptiness check. The chrome client is attached
     * only when there is a URL to load, so progress callbacks start with the first real load.
     */
    public void setDid(String url) {
        mUrl = url;
        removeAllCookie();
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.setWebChromeClient(mWebChromeClient);
            mWebView.loadUrl(mUrl);
        } else {
            showEmpty("客官，暂时没有相关详情展示哦，敬请期待");
        }
    }

    // Clears all WebView cookies before loading a new page
    private void removeAllCookie() {
        // The sync manager is created first so that sync() at the end can persist the cleared
        // cookie store.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any loading dialog opened by onProgressChanged so it is not left showing while
        // the fragment is paused.
        dismissLodingProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, this reloads the page on every resume, including right after
        // onViewCreated has already loaded it on first display.
        if (!UserInfoManager.getInstance(getActivity()).isLogin()) {
            showEmpty(R.drawable.base_ic_empty, "客官，登录异常了，请您重新登录", "去登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtils.startToLogin(getActivity());
                }
            }, false);
        } else {
            hideEmpty();
            setDid("file:///android_asset/gs/safe.html?gsuid=" +UserInfoManager.getInstance(getActivity()).getToken());
        }
    }

    @Override
    public void onLoginSuccess() {
        hideEmpty();
        setDid("file:///android_asset/gs/safe.html?gsuid=" +UserInfoManager.getInstance(getActivity()).getToken());
    }

    @Override
    public void onLoginOut() {
        // Login state is re-checked here, so if the user still counts as logged in, the current
        // page is left as is.
        if (!UserInfoManager.getInstance(getActivity()).isLogin()) {
            showEmpty(R.drawable.base_ic_empty, "客官，登录异常了，请您重新登录", "去登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtils.startToLogin(getActivity());
                }
            }, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginSuccessManager.getInstance().removeLoginChangeListener(this);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL lets the WebView handle the navigation itself.
            if (url == null) return false;
            try {
                // Matching uses contains, so the action string can appear anywhere in the URL. The
                // three actions open different asset pages with type codes "1", "2" and "3", or
                // send a logged-out user to login. Returning true consumes the navigation either
                // way.
                if (url.contains("gsaction://totest")) {
                    if (UserInfoManager.getInstance(getActivity()).isLogin()) {
                        WebActivity.startWebActivity(getActivity(),"file:///android_asset/gs/safe-tz.html", "1",null);
                    } else {
                        LinkUtils.startToLogin(getActivity());
                    }
                    return true;
                }else if (url.contains("gsaction://tocheck")) {
                    if (UserInfoManager.getInstance(getActivity()).isLogin()) {
                        WebActivity.startWebActivity(getActivity(),"file:///android_asset/gs/safe-mb.html",  "2",null);
                    }  else {
                        LinkUtils.startToLogin(getActivity());
                    }
                    return true;
                }else if (url.contains("gsaction://tocont")) {
                    if (UserInfoManager.getInstance(getActivity()).isLogin()) {
                        WebActivity.startWebActivity(getActivity(),"file:///android_asset/gs/safe-list.html", "3",null);
                    }  else {
                        LinkUtils.startToLogin(getActivity());
                    }
                    return true;
                }
            }
            catch (Exception e) {
                return true;
            }
            // Every other URL is loaded into this same WebView rather than handed to an external
            // app.
            mWebView.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only 100 counts as finished, which hides the bar and the dialog. For example, 40
            // makes the bar visible if it was hidden, shows the dialog and sets the bar to 40.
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
            AppLog.e("dev","onReceivedTitle");
            // A page title containing "404" stops the current load.
            if(title.contains("404")){
                view.stopLoading();
            }
        }

    };
}
