/*
 * Shows a two-column product grid for one category and sort key, with pull-to-refresh and paging.
 * setDatas, onResume, onRefresh and the retry button all reload from page 1; onLoadMore asks for
 * the next page only while mHasMoreData is true. onProcessData replaces the list for a first-page
 * reply and appends for a load-more reply. A full page of six items advances mPage.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.ProductBean;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.adapter.GoodsAdapter;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.PageScrollView;
import com.brinetor.app.view.noscroll.NoScrollGridView;
import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListView extends BaseView implements PageScrollView.PageListListener {
  /**
   * The two action codes tell onProcessData whether to replace the list or append to it.
   */
  private static final int ACTION_PRODUCT_LIST_MORE = 0x00000016;
  private static final int ACTION_PRODUCT_LIST = 0x00000021;
  private PageScrollView mRefreshNews;
  private GoodsAdapter mAdapter;
  private NoScrollGridView mRecy;

  /**
   * Next page to request; it is reset to 1 on refresh and moves up only after a full page.
   */
  private int mPage = 1;
  /**
   * A reply of exactly this many items is taken to mean more pages may follow.
   */
  private int mPageSize = 6;
  private boolean mHasMoreData;
  private List<ProductBean.ResBean> mProductsData = new ArrayList<>();
  private String mPid;
  private String mStatu;

  public ProductListView(Context context) {
    this(context, null);
  }

  public ProductListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater mInflate = LayoutInflater.from(context);
    mInflate.inflate(R.layout.layout_products, this);

    initView();
  }

  private void initView() {
    mRecy = (NoScrollGridView) findViewById(R.id.recycle);
    mRefreshNews = (PageScrollView) findViewById(R.id.refresh);

    // BOTH mode lets a pull down reach onRefresh and a pull up reach onLoadMore.
    mRefreshNews.setMode(PullToRefreshBase.Mode.BOTH);
    // Stretches the scroll content to the viewport height even when the grid is short.
    mRefreshNews.getRefreshableView().setFillViewport(true);
    mRefreshNews.setPageListListener(this);
    // Spacing values are raw pixels, not dp.
    mRecy.setHorizontalSpacing(19);
    mRecy.setVerticalSpacing(4);
    mRecy.setNumColumns(2);
    mAdapter = new GoodsAdapter(getContext());

    mRecy.setAdapter(mAdapter);
  }

  /**
   * Stores pid and sort for later refresh, load-more and retry calls, then loads page 1 with a
   * progress indicator.
   */
  public ProductListView setDatas(String pid, String statu) {
    mPid = pid;
    mStatu = statu;
    requestGoodDatas(true, true, mPid, mStatu);
    return this;
  }

  @Override public void onResume() {
    super.onResume();
    requestGoodDatas(true, true, mPid, mStatu);
  }

  private void requestGoodDatas(boolean isFromRefresh, boolean isShowLoading, String pid,
      String statu) {
    Map<String, String> params = NetApi.getParams();
    params.put("pid", pid);
    // When the sort key is null or empty, no "sort" parameter is sent.
    if (!TextUtils.isEmpty(statu)) {
      params.put("sort", statu);
    }
    // A refresh goes back to page 1; a load-more uses the page already advanced. For example,
    // after two full pages mPage is 3.
    if (isFromRefresh) {
      mPage = 1;
    }
    params.put("page", String.valueOf(mPage));
    params.put("pagesize", "" + mPageSize);
    // Load-more calls pass false here, so they run without the progress indicator.
    if (isShowLoading) {
      connectionWithProgress(isFromRefresh ? ACTION_PRODUCT_LIST : ACTION_PRODUCT_LIST_MORE,
          NetApi.getGetNetTask(getContext(), "https://api.shop.example/", params,
              "shop_tree/shopList", ProductBean.class));
    } else {
      connection(isFromRefresh ? ACTION_PRODUCT_LIST : ACTION_PRODUCT_LIST_MORE,
          NetApi.getGetNetTask(getContext(), "https://api.shop.example/", params,
              "shop_tree/shopList", ProductBean.class));
    }
  }

  @Override public void onProcessData(int action, Response response) {
    super.onProcessData(action, response);
    // The refresh or load-more animation is ended for every reply, whether it succeeded or failed.
    mRefreshNews.loadCompleted();
    dismissLodingProgress();
    switch (action) {
      case ACTION_PRODUCT_LIST:
      case ACTION_PRODUCT_LIST_MORE:
        if (response.isSuccess()) {
          ProductBean bean = (ProductBean) response;
          if (bean != null && bean.getRes() != null) {
            onGetProductDatas(bean.getRes(), action == ACTION_PRODUCT_LIST_MORE);
          } else {
            showEmpty(getResources().getString(R.string.no_product));
          }
        } else {
          // A failure with nothing yet shown replaces the grid with a retry view; if products are
          // already shown they stay, and only a toast appears.
          if (mProductsData == null || mProductsData.isEmpty()) {
            tryAgain(response);
          } else {
            showLongToast(response.getErrorMessage());
          }
        }
        break;
    }
  }

  private void tryAgain(Response response) {
    // A network error picks the no-wifi image; the retry button reloads page 1 with the stored pid
    // and sort.
    showEmpty(response.isNetWorkError() ? R.drawable.ic_nowifi : R.drawable.base_ic_empty,
        response.getErrorMessage(), getResources().getString(R.string.try_again),
        getResources().getString(R.string.try_again), new OnClickListener() {
          @Override public void onClick(View v) {
            requestGoodDatas(true, true, mPid, mStatu);
          }
        }, null, response.isNetWorkError());
  }

  /*
dis:获取商品列表
  */
  private void onGetProductDatas(List<ProductBean.ResBean> data, boolean isFromLoadMore) {
    if (data == null) {
      return;
    }
    try {
      // A first-page reply replaces the list; a load-more reply keeps the earlier items.
      if (!isFromLoadMore) {
        mProductsData.clear();
      }
      if (data != null) {
        int count = data.size();
        if (count > 0) {
          mProductsData.addAll(data);
          // For example, a reply of 6 items moves mPage from 1 to 2 and keeps paging on, while 4
          // items turns paging off.
          if (count == mPageSize) {
            mPage++;
            mHasMoreData = true;
          } else {
            mHasMoreData = false;
          }
        } else {
          mHasMoreData = false;
        }
      }
      // The adapter is given the same list object each time; an empty result shows the no-products
      // message.
      mAdapter.setData(mProductsData);
      if (mAdapter.getCount() > 0) {
        hideEmpty();
      } else {
        showEmpty(getResources().getString(R.string.no_products));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onRefresh() {
    requestGoodDatas(true, true, mPid, mStatu);
  }

  @Override public void onLoadMore() {
    // With no more data, only the pull-up animation is ended and no request is sent.
    if (mHasMoreData) {
      requestGoodDatas(false, false, mPid, mStatu);
    } else {
      mRefreshNews.loadCompleted();
    }
  }
}
