/*
 * Home-page bottom list of articles for the chosen section. setData rebuilds one item_home_article
 * row per entry, showing the picture, title and remark. A tap on a row opens that article in
 * WebActivity, but only for a signed-in user: everyone else is sent to login.
 */
package com.example.administrator.gst.ui.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.home.HomeArticleBotBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.ui.activity.WebActivity;
import com.example.administrator.gst.utils.LinkUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * description: 首页底部：所选栏目的文章，点击（需登录）在 WebActivity 打开
 */
public class HomeArticleBottomView extends BaseView {
    /**
     * Holds the article rows. Each setData call replaces its children entirely.
     */
    private LinearLayout mLlytItems;

    public HomeArticleBottomView(Context context) {
        super(context, null, 0);
        // Rows are added to a plain vertical LinearLayout rather than a list, so every row is
        // inflated and kept, with no recycling.
        mLlytItems = new LinearLayout(context);
        mLlytItems.setOrientation(LinearLayout.VERTICAL);
        addView(mLlytItems);
    }

    public void setData(List<HomeArticleBotBean.ResBean> data) {
        // Clearing first makes each call replace the rows instead of appending. An empty list
        // leaves the view empty.
        mLlytItems.removeAllViews();
        // The loop variable is final so that each row's click listener captures its own item.
        for (final HomeArticleBotBean.ResBean item : data) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_home_article, mLlytItems, false);
            ImageLoader.loadImage((SimpleDraweeView) row.findViewById(R.id.img_pic), item.getPic());
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tv_remark)).setText(item.getRemark());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openArticle(item.getId());
                }
            });
            mLlytItems.addView(row);
        }
    }

    /**
     * The login state is checked at tap time, not when the rows are built, so signing in later
     * takes effect without a reload.
     */
    private void openArticle(String id) {
        if (!UserInfoManager.getInstance(getContext()).isLogin()) {
            LinkUtils.startToLogin(getContext());
            return;
        }
        // The full URL carries the article id and the user's token. The base URL and the id are
        // also passed on their own.
        WebActivity.startWebActivity(getContext(), "file:///android_asset/gs/article.html?aid=" + id + "&gsuid="
                + UserInfoManager.getInstance(getContext()).getToken(), "file:///android_asset/gs/article.html?aid=", id);
    }
}
