/*
 * Builds a two-level product category screen: a title-bar popup picks a top-level category, and a
 * scrollable tab strip over a ViewPager shows one ProductChildListView per child of that category.
 * On view creation it requests the category tree at level "2". The response fills the shared lists
 * mDatas, mTitleArray, mChildTitleArray and mChildIdArray, builds the popup, and posts a message
 * so mHandler rebuilds the pages. Picking a popup row refills the child lists and posts the same
 * message. A red cart badge follows login state and cart-count notifications, with listeners
 * registered on creation and removed on destroy.
 */
package com.example.administrator.gst.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.CategorytBean;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.RequestCartNumberManager;
import com.example.administrator.gst.manager.ShopCartNumberChangeManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.CartActivity;
import com.example.administrator.gst.ui.activity.SearchActivity;
import com.example.administrator.gst.ui.activity.WebActivity;
import com.example.administrator.gst.ui.dialog.TitlePopup;
import com.example.administrator.gst.ui.view.ProductChildListView;
import com.brinetor.app.base.BaseFragment;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.viewpagerindicator.indicator.RemoveViewIndicatorPagerAdapter;
import com.brinetor.app.view.viewpagerindicator.indicator.RemoveViewIndicatorViewPager;
import com.brinetor.app.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.brinetor.app.view.viewpagerindicator.indicator.slidebar.ColorBar;
import com.brinetor.app.view.viewpagerindicator.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MasterFragment extends BaseFragment implements View.OnClickListener, RemoveViewIndicatorViewPager.OnIndicatorPageChangeListener,
        LoginSuccessManager.LoginSuccessListener, ShopCartNumberChangeManager.CarNotifyListener {
    private TextView mTvCartNum;
    /**
     * Last nonzero cart count received in onCartNotify; onLoginSuccess redraws the badge from it.
     */
    private int mNumber;
    private LinearLayout mTitlebarCenter;
    private ImageView mImgSearch;
    private ImageView mImgCart;
    private TextView mTvInfo;
    /**
     * Currently chosen top-level category: the first loaded item, then whichever popup row was
     * tapped.
     */
    public CategorytBean.ResBean mSelTitle;
    private TextView mTitle;
    private TitlePopup titlePopup;

    private RemoveViewIndicatorViewPager mIndicatorViewPager;
    private ScrollIndicatorView mOrderIndicator;
    private ViewPager mOrderViewPager;
    private String[] titles;
    private List<String> mTitleArray = new ArrayList<String>();
    /**
     * Parallel with mChildIdArray: index i holds the name and id of the same child, and content
     * page i is built from id i.
     */
    private List<String> mChildTitleArray = new ArrayList<String>();
    /**
     * Top-level categories as returned by the server; popup row positions index into this list.
     */
    private List<CategorytBean.ResBean> mDatas = new ArrayList<CategorytBean.ResBean>();
    private List<BaseView> mContentViews = new ArrayList<BaseView>();
    private List<String> mChildIdArray = new ArrayList<String>();

    /**
     * Message code telling mHandler to rebuild the content pages and the pager.
     */
    private static final int ACTION_MSG_SUCCESS = 22;
    /**
     * Request code passed to connection and matched again in onProcessData.
     */
    private static final int ACTION_PRODUCT_CATEGORY = 11;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_master;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestCategory();
        initView();
        LoginSuccessManager.getInstance().addLoginChangeListener(this);
        RequestCartNumberManager.getInstance().getCartNumberInfo(getActivity());
        ShopCartNumberChangeManager.getInstance().addCarStatusChangeListener(this);
    }


    private void initView() {
        mTvCartNum = (TextView) findViewById(R.id.cartNumRed);
        // Seeds the badge text with the count RequestCartNumberManager already holds; setCartNum
        // and onCartNotify later decide its visibility.
        mTvCartNum.setText("" + RequestCartNumberManager.mTotal);
        mOrderIndicator = (ScrollIndicatorView) findViewById(R.id.order_indicator);
        mOrderViewPager = (ViewPager) findViewById(R.id.viewPager);
        mImgSearch = (ImageView) $(R.id.img_search);
        mImgCart = (ImageView) $(R.id.img_gotocart);
        mTvInfo = (TextView) $(R.id.tv_info);
        mTitlebarCenter = (LinearLayout) $(R.id.llyt_topbar_center);
        mTitle = (TextView) $(R.id.tv_category);
        setListener();
    }

    private void setListener() {
        mTitlebarCenter.setOnClickListener(this);
        mImgCart.setOnClickListener(this);
        mTvInfo.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
    }


    /**
     * Drops the previous pages and creates one ProductChildListView per child title, each given
     * the id at the same index of mChildIdArray.
     */
    private void initContentView() {
        if (!mContentViews.isEmpty() || mContentViews != null) {
            mContentViews.clear();
        }

        for (int i = 0; i < mChildTitleArray.size(); i++) {
            mContentViews.add(new ProductChildListView(getContext()).setDatas(mChildIdArray.get(i)));
        }
    }

    /**
     * Offscreen limit equals the page count so every page stays attached; five children give a
     * limit of 5.
     */
    private void initViewPager() {
        mOrderViewPager.setOffscreenPageLimit(mContentViews.size());
        // Tab text moves between the theme color at size 15 and color_B4B2B1 at size 14 as pages
        // change.
        mOrderIndicator.setOnTransitionListener(
                new OnTransitionTextListener().setColor(getResources().getColor(R.color.col_theme), getResources().getColor(R.color.color_B4B2B1))
                        .setSize(15, 14));
        titles = mChildTitleArray.toArray(new String[mChildTitleArray.size()]);
        // A new indicator pager and adapter are created on each rebuild, so the tabs always match
        // the current titles and views.
        mIndicatorViewPager = new RemoveViewIndicatorViewPager(mOrderIndicator, mOrderViewPager);
        mIndicatorViewPager.setIndicatorScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.col_theme), 4));
        mOrderIndicator.setSplitAuto(true);
        mIndicatorViewPager.setAdapter(new RemoveViewIndicatorPagerAdapter(getActivity(), titles, mContentViews));
        // With at least one page, it selects the first without animation, starts listening for
        // page changes, and resumes page 0 directly; later pages are resumed from
        // onIndicatorPageChange.
        if (mContentViews.size() > 0) {
            mIndicatorViewPager.setCurrentItem(0, false);
            mIndicatorViewPager.setOnIndicatorPageChangeListener(this);
            mContentViews.get(0).onResume();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every content page is destroyed before the fragment unregisters from the managers.
        for (BaseView item : mContentViews) {
            item.onDestroy();
        }
        ShopCartNumberChangeManager.getInstance().removeCarStatusChangeListener(this);
        LoginSuccessManager.getInstance().removeLoginChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_topbar_center:
                // The popup exists only after categories have loaded, so a tap before then does
                // nothing; an open popup dims the window to half alpha.
                if (titlePopup != null) {
                    titlePopup.show(v);
                    if (titlePopup.isShowing()) {
                        backgroundAlpha(0.5f);
                    }
                }

                break;

            case R.id.img_search:
                SearchActivity.startSearchActivity(getActivity(), "1");
                break;
            case R.id.img_gotocart:
                CartActivity.startCart(getActivity());
                break;
            case R.id.tv_info:
                WebActivity.startWebActivity(getActivity(), "file:///android_asset/gs/proinfo.html", "file:///android_asset/gs/proinfo.html", null);
                break;
        }
    }

    /**
     * Adds level=2 to the base parameters and sends a GET to shop_tree/shopTree, parsed into
     * CategorytBean and delivered under ACTION_PRODUCT_CATEGORY.
     */
    private void requestCategory() {
        Map<String, String> m = NetApi.getParams();
        m.put("level", "2");
        connection(ACTION_PRODUCT_CATEGORY,
                NetApi.getGetNetTask(getActivity(), "http://api.mall.example/", m, "shop_tree/shopTree", CategorytBean.class));
    }


    @Override
    public void onProcessData(int what, Response response) {
        super.onProcessData(what, response);
        // The loading indicator is hidden for every response, whatever its code or outcome.
        dismissLodingProgress();
        switch (what) {
            case ACTION_PRODUCT_CATEGORY:
                // On success the response is cast to CategorytBean and its res list is used only
                // when present; on failure an error_get_title toast is shown.
                if (response.isSuccess()) {
                    CategorytBean bean = (CategorytBean) response;
                    if (bean != null) {
                        if (bean.getRes() != null) {
                            onGetTitleSuccess(bean.getRes());
                        }
                    }
                } else showLongToast(getResources().getString(R.string.error_get_title));
                break;
        }
    }

    /**
     * Example: categories A (children x, y) and B give title A, tabs x and y, and popup rows A and
     * B.
     */
    private void onGetTitleSuccess(List<CategorytBean.ResBean> items) {
        if (items != null) {
            mDatas.addAll(items);

            if (items.size() > 0) {
                mSelTitle = items.get(0);
                mTitle.setText(mSelTitle.getName());
                // The first category's children, if it has any, fill the initial tabs.
                for (int i = 0; mDatas.get(0).getChild() != null && i < mDatas.get(0).getChild().size(); i++) {
                    mChildTitleArray.add(mDatas.get(0).getChild().get(i).getName());
                    mChildIdArray.add(mDatas.get(0).getChild().get(i).getId());
                }
            }
            if (!mTitleArray.isEmpty() || mTitleArray != null) {
                mTitleArray.clear();
            }
            for (int i = 0; i < items.size(); i++) {
                mTitleArray.add(items.get(i).getName());
            }
            // The popup is built only after mTitleArray is filled, because it receives that list.
            showPopChoice();
            Message msg = new Message();
            msg.what = ACTION_MSG_SUCCESS;
            // The rebuild goes through mHandler, which is bound to the looper of the thread that
            // created the fragment, so it runs after this callback returns.
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs initContentView before initViewPager, because the pager's offscreen limit and adapter
     * are taken from mContentViews.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ACTION_MSG_SUCCESS:
                    initContentView();
                    initViewPager();
                    break;
            }
        }

    };


    private void showPopChoice() {
        // A tap on an llyt_item row at position p selects mDatas[p], clears both child lists and
        // refills them from its children. A rebuild is posted only when that category has at least
        // one child.
        titlePopup = new TitlePopup(getActivity(), mTitleArray, "1", -1, -2, new OnItemClickListener() {
            @Override
            public void onItemClick(View adapterView, View view, int position) {
                switch (adapterView.getId()) {
                    case R.id.llyt_item:
                        mSelTitle = mDatas.get(position);
                        mTitle.setText(mSelTitle.getName());

                        if (!mChildTitleArray.isEmpty() || mChildTitleArray != null) {
                            mChildTitleArray.clear();
                        }

                        if (!mChildIdArray.isEmpty() || mChildIdArray != null) {
                            mChildIdArray.clear();
                        }

                        if (mDatas != null && mDatas.get(position) != null && mDatas.get(position).getChild() != null
                                && mDatas.get(position).getChild().size() > 0) {
                            for (int i = 0; i < mDatas.get(position).getChild().size(); i++) {
                                mChildTitleArray.add(mDatas.get(position).getChild().get(i).getName());
                                mChildIdArray.add(mDatas.get(position).getChild().get(i).getId());
                            }
                            Message msg = new Message();
                            msg.what = ACTION_MSG_SUCCESS;
                            mHandler.sendMessage(msg);
                        }

                        break;
                }

                // Any item tap closes the popup, and the dismiss listener then restores the window
                // alpha.
                titlePopup.dismiss();
            }
        });

        // Restores full alpha whenever the popup closes, undoing the 0.5 dim set in onClick.
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the popup, and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // currentItem indexes mContentViews in the same order the adapter received them, so the
        // newly shown page is resumed.
        mContentViews.get(currentItem).onResume();
    }

    @Override
    public void onLoginSuccess() {
        // Redraws the badge from the last known count, asks for a fresh count and registers again
        // for cart notifications.
        setCartNum(mNumber);
        RequestCartNumberManager.getInstance().getCartNumberInfo(getActivity());
        ShopCartNumberChangeManager.getInstance().addCarStatusChangeListener(this);
    }

    @Override
    public void onLoginOut() {
        // Logging out hides the badge without changing mNumber.
        mTvCartNum.setVisibility(View.GONE);
    }

    @Override
    public void onCartNotify(int number, boolean isRefresh) {
        // A nonzero count is stored and shown through setCartNum; zero hides the badge and leaves
        // mNumber unchanged.
        if (number != 0) {
            mNumber = number;
            setCartNum(number);
        } else {
            mTvCartNum.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the badge only when a user is logged in and the count is positive. For example, 42
     * shows "42" and 150 shows "99+"; a logged-out user or a count of 0 or less hides it.
     */
    private void setCartNum(int number) {
        if (UserInfoManager.getInstance(getActivity()).isLogin() && number > 0) {
            if (number > 99) {
                mTvCartNum.setText("99+");
            } else {
                mTvCartNum.setText(String.valueOf(number));
            }
            mTvCartNum.setVisibility(View.VISIBLE);
        } else {
            mTvCartNum.setVisibility(View.GONE);
        }
    }
}
