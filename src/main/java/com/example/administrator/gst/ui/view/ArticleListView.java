/*
 * Shows one article category as a pull-to-refresh list. Each resume or pull-down reloads page 1,
 * and each pull-up asks for the next page, only while the last answer was a full page. Both
 * requests go through BaseView.connection and come back in onProcessData, which tells refresh from
 * load-more by action code. It then updates mDatas, the page counter and the has-more flag that
 * ArticleAdapter and the PageListView read.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.ArticleListBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.WebActivity;
import com.example.administrator.gst.utils.LinkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.brinetor.app.view.PageListView;
import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One tab of ArticleAcitvity: the articles of one category from docs_list/getPagesRows, paged by
 * 10; a tap opens the article in WebActivity (sign-in first).
 */
public class ArticleListView extends BaseView implements PageListView.PageListListener {
    /**
     * The action code travels with the request and returns in onProcessData, where it decides
     * between replacing the rows and appending to them.
     */
    private static final int ACTION_ARTICLE_LIST = 1;
    private static final int ACTION_ARTICLE_LIST_MORE = 2;
    private PageListView mRefresh;
    private ArticleAdapter mAdapter;
    private List<ArticleListBean.ResBean> mDatas = new ArrayList<>();
    private String mPid;
    /**
     * The page to send next, counting from 1. A refresh resets it, and it advances only after a
     * full page arrives.
     */
    private int mPage = 1;
    private int mPagesize = 10;
    /**
     * True only when the last successful answer held exactly mPagesize rows. Pull-up checks it
     * before sending a request.
     */
    private boolean mHasMoreData;

    public ArticleListView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_article_list, this);
        mRefresh = (PageListView) findViewById(R.id.refresh);
        // BOTH turns on pull-down refresh and pull-up load-more, and both reach this view through
        // PageListListener.
        mRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mRefresh.setPageListListener(this);
        mAdapter = new ArticleAdapter();
        mRefresh.getRefreshableView().setAdapter(mAdapter);
        mRefresh.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDatas directly, the same list the adapter draws its rows
                // from.
                openArticle(mDatas.get(position).getId());
            }
        });
    }

    /**
     * Returns this so callers can chain it. It has to be called before onResume, because every
     * request sends mPid.
     */
    public ArticleListView setPid(String pid) {
        mPid = pid;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so rows loaded by earlier pull-ups are replaced.
        requestArticles(true);
    }

    /**
     * Page flow, traced: a refresh sends page=1. Ten rows back set mPage to 2, and pull-up then
     * sends page=2. If that returns 4 rows, the flag turns false and mPage stays 2.
     */
    private void requestArticles(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        Map<String, String> params = NetApi.getParams();
        params.put("pid", mPid);
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", String.valueOf(mPagesize));
        // The refresh request and the load-more request go to the same endpoint and differ only in
        // action code and page number.
        connection(isRefresh ? ACTION_ARTICLE_LIST : ACTION_ARTICLE_LIST_MORE,
                NetApi.getPostNetTask("docs_list/getPagesRows", params, ArticleListBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        if (!response.isSuccess()) {
            // On failure the rows, the page counter and the flag are left as they were.
            // loadCompleted still runs so the refresh indicator stops, and the empty flag is still
            // passed so the list can show its empty state.
            mRefresh.loadCompleted(false, mHasMoreData, mDatas.isEmpty(), null);
            showLongToast(response.getErrorMessage());
            return;
        }
        List<ArticleListBean.ResBean> res = ((ArticleListBean) response).getRes();
        // Only a refresh result clears the list. A successful refresh that returns null therefore
        // leaves the list empty, while a load-more only ever appends.
        if (action == ACTION_ARTICLE_LIST) {
            mDatas.clear();
        }
        // A full page moves to the next one; a short page is the last.
        mHasMoreData = res != null && res.size() == mPagesize;
        if (res != null) {
            mDatas.addAll(res);
        }
        if (mHasMoreData) {
            // The counter moves on only after a full page. A short last page leaves it pointing at
            // that page.
            mPage++;
        }
        mAdapter.notifyDataSetChanged();
        // The adapter is notified before loadCompleted, so the list already holds the new rows
        // when the indicator resets.
        mRefresh.loadCompleted(true, mHasMoreData, mDatas.isEmpty(), null);
    }

    /**
     * A signed-out user is sent to the login screen and the article is not opened.
     */
    private void openArticle(String id) {
        if (!UserInfoManager.getInstance(getContext()).isLogin()) {
            LinkUtils.startToLogin(getContext());
            return;
        }
        // The full URL carries the article id and the user's token as query values. The base URL
        // and the id are passed again as separate arguments.
        WebActivity.startWebActivity(getContext(), "file:///android_asset/gs/article.html?aid=" + id + "&gsuid="
                + UserInfoManager.getInstance(getContext()).getToken(), "file:///android_asset/gs/article.html?aid=", id);
    }

    @Override
    public void onPullDownToRefresh() {
        requestArticles(true);
    }

    @Override
    public void onPullUpToRefresh() {
        // With no more data, no request is sent, but loadCompleted still runs so the pull-up
        // indicator resets.
        if (mHasMoreData) {
            requestArticles(false);
        } else {
            mRefresh.loadCompleted(true, false, mDatas.isEmpty(), null);
        }
    }

    private class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, not the article's id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a layout is inflated only when there is no convertView. All three
            // fields are set on every call, so a reused row shows the current item.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_article, parent, false);
            }
            ArticleListBean.ResBean item = mDatas.get(position);
            ImageLoader.loadImage((SimpleDraweeView) convertView.findViewById(R.id.img_pic), item.getPic());
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.tv_remark)).setText(item.getRemark());
            return convertView;
        }
    }
}
