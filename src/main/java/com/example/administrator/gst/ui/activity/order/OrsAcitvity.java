/*
 * Order list screen: one OrderListView page per status tab plus a final after-sale page, shown in
 * a ViewPager under a scrolling indicator. The group extra chooses both the tab titles and the
 * status codes, which must line up by index. The tab extra chooses the first page shown. A page is
 * refreshed by calling its onResume when it is selected or when the activity restarts, and every
 * page's onDestroy runs when the activity is destroyed.
 */
package com.example.administrator.gst.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.administrator.gst.R;
import com.example.administrator.gst.ui.view.OrderListView;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.view.viewpagerindicator.indicator.IndicatorViewPager;
import com.brinetor.app.view.viewpagerindicator.indicator.RemoveViewIndicatorPagerAdapter;
import com.brinetor.app.view.viewpagerindicator.indicator.RemoveViewIndicatorViewPager;
import com.brinetor.app.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.brinetor.app.view.viewpagerindicator.indicator.slidebar.ColorBar;
import com.brinetor.app.view.viewpagerindicator.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表：每个状态一个 OrderListView 标签页，最后一页是售后。
 * group 0 送货上门：全部 待付款 待发货 待收货 已完成 售后；group 2 到店自提：全部 待付款 待核销 已完成 售后
 */
public class OrsAcitvity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener {

    private static final String KEY_GROUP = "key_group";
    private static final String KEY_TAB = "key_tab";
    private List<OrderListView> mViews = new ArrayList<>();
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        initView();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.order_list_title));
        setTopBarLeftButton(R.drawable.ic_white_back);
        int group = getIntent().getIntExtra(KEY_GROUP, 0);
        // Group 2 takes the pickup titles; group 0 and any other value take the home-delivery
        // titles.
        String[] titles = getResources().getStringArray(group == 2 ? R.array.order_tabs_pickup : R.array.order_tabs_home);
        // The codes run parallel to the titles. Group 2 gives 4 ("" for all, then 20, 50, 60), and
        // other groups give 5 ("", 20, 30, 50, 60). With the after-sale page that makes 5 or 6
        // pages, one for each title.
        String[] statuses = group == 2 ? new String[]{"", "20", "50", "60"} : new String[]{"", "20", "30", "50", "60"};
        for (String status : statuses) {
            mViews.add(new OrderListView(this).setOrderStatus(status, group, 0));
        }
        // The after-sale page goes last and is set up with setFrom("1", ...) rather than a status
        // code.
        mViews.add(new OrderListView(this).setFrom("1", group, 0));

        ScrollIndicatorView indicator = (ScrollIndicatorView) $(R.id.order_indicator);
        mViewPager = (ViewPager) $(R.id.viewPager);
        // A limit equal to the page count keeps every page in memory, so the pages keep their
        // state while the user swipes.
        mViewPager.setOffscreenPageLimit(mViews.size());
        int selected = getResources().getColor(R.color.order_red);
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selected, getResources().getColor(R.color.order_text_light)).setSize(15, 14));
        indicator.setSplitAuto(true);
        IndicatorViewPager indicatorViewPager = new RemoveViewIndicatorViewPager(indicator, mViewPager);
        indicatorViewPager.setIndicatorScrollBar(new ColorBar(this, selected, 4));
        indicatorViewPager.setAdapter(new RemoveViewIndicatorPagerAdapter(this, titles, mViews));
        // Opens the tab index passed at launch, 0 if none was passed, without a scroll animation.
        indicatorViewPager.setCurrentItem(getIntent().getIntExtra(KEY_TAB, 0), false);
        indicatorViewPager.setOnIndicatorPageChangeListener(this);
    }

    /**
     * @param group 0 送货上门 2 到店自提
     * @param tab   打开的标签页，0 为全部
     */
    public static void startOrderListAcitvity(Context context, int group, int tab) {
        Intent intent = new Intent(context, OrsAcitvity.class);
        intent.putExtra(KEY_GROUP, group);
        intent.putExtra(KEY_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // Refreshes the page that has just become visible.
        mViews.get(currentItem).onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从详情、支付等页面回来时刷新当前页
        mViews.get(mViewPager.getCurrentItem()).onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each page's onDestroy is called after the activity's own onDestroy.
        for (OrderListView view : mViews) {
            view.onDestroy();
        }
    }
}
