/*
 * Shows one article list per category as swipeable tabs. The caller passes parallel lists of tab
 * titles and category ids. initView creates an ArticleListView per id and wires the scroll
 * indicator to the pager. A page's list is resumed whenever that page is shown, and onDestroy
 * tears every page down.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.administrator.gst.R;
import com.example.administrator.gst.ui.view.ArticleListView;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.view.viewpagerindicator.indicator.IndicatorViewPager;
import com.brinetor.app.view.viewpagerindicator.indicator.RemoveViewIndicatorPagerAdapter;
import com.brinetor.app.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.brinetor.app.view.viewpagerindicator.indicator.slidebar.ColorBar;
import com.brinetor.app.view.viewpagerindicator.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表：每个分类一个标签页
 */
public class ArticleAcitvity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener {
    private static final String ACTION_TITLES = "action_titles";
    private static final String ACTION_IDS = "action_ids";
    private List<ArticleListView> mContentViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        initView();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.article_list));
        setTopBarLeftButton(R.drawable.ic_white_back);
        ArrayList<String> titles = getIntent().getStringArrayListExtra(ACTION_TITLES);
        ArrayList<String> ids = getIntent().getStringArrayListExtra(ACTION_IDS);
        // Creates one page per id, in id order. The titles list is expected to match ids in count
        // and order, so each label sits over its own category.
        for (String id : ids) {
            mContentViews.add(new ArticleListView(this).setPid(id));
        }
        ScrollIndicatorView indicator = (ScrollIndicatorView) findViewById(R.id.order_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps every page alive while swiping, so lists already loaded are not rebuilt. Each view
        // is torn down only in onDestroy.
        viewPager.setOffscreenPageLimit(mContentViews.size());
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.content_theme), getResources().getColor(R.color.content_grey)).setSize(15, 14));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setIndicatorScrollBar(new ColorBar(this, getResources().getColor(R.color.content_theme), 4));
        indicatorViewPager.setAdapter(new RemoveViewIndicatorPagerAdapter(this, titles.toArray(new String[0]), mContentViews));
        indicatorViewPager.setOnIndicatorPageChangeListener(this);
        // The first tab is resumed directly here. Other tabs are resumed from
        // onIndicatorPageChange when they become current.
        if (!mContentViews.isEmpty()) {
            mContentViews.get(0).onResume();
        }
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // currentItem is a page index into mContentViews, so returning to a tab resumes its view
        // again.
        mContentViews.get(currentItem).onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every page view was created by this activity in initView, so each one is destroyed along
        // with it.
        for (ArticleListView view : mContentViews) {
            view.onDestroy();
        }
    }

    public static void startArticleListAcitvity(Context context, ArrayList<String> titles, ArrayList<String> ids) {
        Intent intent = new Intent(context, ArticleAcitvity.class);
        intent.putStringArrayListExtra(ACTION_TITLES, titles);
        intent.putStringArrayListExtra(ACTION_IDS, ids);
        context.startActivity(intent);
    }
}
