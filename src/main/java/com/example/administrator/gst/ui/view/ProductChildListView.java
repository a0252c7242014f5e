/*
 * Shows four product lists in a ViewPager with a scrolling tab indicator, each list loaded with
 * its own sort key. setDatas stores the category id and loads the first tab. A tab change reloads
 * that tab's list, and the adapter's getStatus callback jumps to the price tab and loads it sorted
 * high or low. Every request uses the id that setDatas last stored, and onDestroy is passed on to
 * all four lists.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.example.administrator.gst.R;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.view.viewpagerindicator.indicator.ImgIndicatorPagerAdapter;
import com.brinetor.app.view.viewpagerindicator.indicator.IndicatorViewPager;
import com.brinetor.app.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.brinetor.app.view.viewpagerindicator.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class ProductChildListView extends BaseView implements IndicatorViewPager.OnIndicatorPageChangeListener,
    ImgIndicatorPagerAdapter.Callback {
  private LayoutInflater mInflate;
  private ScrollIndicatorView mOrderIndicator;
  private ViewPager mOrderViewPager;
  /**
   * List order matches tab position, which the switch in onIndicatorPageChange and the get(3) in
   * getStatus both rely on.
   */
  private List<BaseView> mContentViews = new ArrayList<>();
  private IndicatorViewPager mIndicatorViewPager;
  private ImgIndicatorPagerAdapter mAdapter;
  private String[] titles;

  private ProductListView mTjView;
  private ProductListView mHotView;
  private ProductListView mNewsView;
  private ProductListView mPriceView;
  private ProductListView mCurrtView;
  private String mPid;

  public ProductChildListView(Context context) {
    this(context, null);
  }

  public ProductChildListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProductChildListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mInflate = LayoutInflater.from(context);
    mInflate.inflate(R.layout.layout_child, this);

    initView();
  }

  private void initView() {
    mOrderIndicator = (ScrollIndicatorView) findViewById(R.id.order_indicator);
    mOrderViewPager = (ViewPager) findViewById(R.id.viewPager);
    mTjView = new ProductListView(getContext());
    mHotView = new ProductListView(getContext());
    mNewsView = new ProductListView(getContext());
    mPriceView = new ProductListView(getContext());
    initContentView();
    initViewPager();
  }

  private void initContentView() {
    mContentViews.add(mTjView);
    mContentViews.add(mHotView);
    mContentViews.add(mNewsView);
    mContentViews.add(mPriceView);
  }

  private void initViewPager() {
    // A limit equal to the page count keeps all four list views alive when tabs are swiped.
    mOrderViewPager.setOffscreenPageLimit(mContentViews.size());
    // Selected tabs use the theme color and unselected tabs a grey; the text sizes are 14 and 13.
    mOrderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(
        getResources().getColor(R.color.col_theme), getResources().getColor(R.color.color_B4B2B1))
        .setSize(14, 13));

    // The adapter pairs these titles with mContentViews by index.
    titles = getContext().getResources().getStringArray(R.array.good_type);
    mOrderIndicator.setSplitAuto(true);

    mIndicatorViewPager = new IndicatorViewPager(mOrderIndicator, mOrderViewPager);
    mAdapter = new ImgIndicatorPagerAdapter(getContext(), titles, mContentViews);
    mAdapter.setCallback(this);
    mIndicatorViewPager.setAdapter(mAdapter);
    // Starts on tab 0 without animation. The onResume call on the first list makes ProductListView
    // send a request with the pid and sort it holds at that moment.
    mIndicatorViewPager.setCurrentItem(0, false);
    mIndicatorViewPager.setOnIndicatorPageChangeListener(this);
    mContentViews.get(0).onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    for (BaseView view : mContentViews) {
      view.onDestroy();
    }
  }

  /**
   * Only the first list is loaded here; the others load when their tab is selected. Returns this
   * so calls can be chained.
   */
  public ProductChildListView setDatas(String pid) {
    mPid = pid;
    mTjView.setDatas(mPid, "tj");
    return this;
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Each selection reloads that tab from page 1; for example, moving to tab 2 requests sort "new".
   */
  @Override public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {
    switch (currentItemPosition) {
      case 0:
        mTjView.setDatas(mPid, "tj");
        break;
      case 1:
        mHotView.setDatas(mPid, "hot");
        break;
      case 2:
        mNewsView.setDatas(mPid, "new");
        break;
      case 3:
        mPriceView.setDatas(mPid, "low_price");
        break;
    }
  }

  /**
   * Adapter callback for the price tab: true loads "high_price" and false loads "low_price", after
   * switching to tab 3 without animation.
   */
  @Override public void getStatus(boolean statu) {
    mCurrtView = (ProductListView) mContentViews.get(3);
    mIndicatorViewPager.setCurrentItem(3,false);
    mCurrtView.setDatas(mPid, statu ? "high_price" : "low_price");
  }
}
