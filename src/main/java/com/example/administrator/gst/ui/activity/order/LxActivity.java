/*
 * Lists the redemption codes of one order page by page and lets the user show a code or leave a
 * review for it. startLxActivity passes the order id, and onCreate requests page one.
 * onProcessData routes list replies into onGetData, which fills mDatas and decides whether a
 * pull-up may load another page. Tapping a row's code button selects the bean and, depending on
 * its status, opens either a code dialog or the review popup. A successful review posted to
 * addOrderPl reloads the list from page one without a progress indicator.
 */
package com.example.administrator.gst.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.LXBean;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.adapter.LxAdapter;
import com.example.administrator.gst.ui.dialog.AppraisePopWindow;
import com.example.administrator.gst.ui.dialog.FashionSSFKDialog;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.PageListView;
import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LxActivity extends BaseActivity implements PageListView.PageListListener, OnItemClickListener {

    /**
     * ACTION_GET_LXS marks a first-page load and ACTION_GET_LXS_MORE marks a following page;
     * onGetData uses the difference to decide whether to clear or append.
     */
    private static final int ACTION_GET_LXS = 1;
    private static final String ACTION_ID = "action_id";
    private static final int ACTION_GET_LXS_MORE = 2;
    private static final int ACTION_GET_APPRAISE = 3;
    private PageListView mPageList;
    /**
     * The next page to request; it is reset to 1 on refresh and advanced in onGetData only when a
     * full page arrives.
     */
    private int mPage = 1;
    private int mPageSize = 10;

    private List<LXBean.ResBean> mDatas = new ArrayList<>();
    /**
     * True only when the last list reply filled a whole page.
     */
    private boolean mHasMoreData;
    private LxAdapter mAdapter;
    private String mOrderId;
    /**
     * The row chosen in onItemClick; requestAppraise reads its code.
     */
    private LXBean.ResBean mSelBean;
    private AppraisePopWindow mAppraisePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tophis);
        getOrderId();
        requestHis(true, true);
        initView();
    }

    private void getOrderId() {
        mOrderId = getIntent().getStringExtra(ACTION_ID);
    }

    private void initView() {
        initTitleBar();
        mPageList = (PageListView) findViewById(R.id.coupon_list);
        mPageList.setScrollingWhileRefreshingEnabled(true);
        mPageList.setCanPull(false);
        // Both pull directions are enabled, so they reach onPullDownToRefresh and
        // onPullUpToRefresh.
        mPageList.setMode(PullToRefreshBase.Mode.BOTH);
        mPageList.setPageListListener(this);
        ListView listView = mPageList.getRefreshableView();
        mAdapter = new LxAdapter(this);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        setTopBarTitle("订单核销");
        setTopBarLeftButton(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void startLxActivity(Context context, String orderId) {
        Intent mainIntent = new Intent(new Intent(context, LxActivity.class));
        mainIntent.putExtra(ACTION_ID, orderId);
        context.startActivity(mainIntent);
    }

    /**
     * isReFresh restarts at page 1 and picks the action code; isShowProgress only chooses between
     * the progress and the silent connection call.
     */
    private void requestHis(boolean isReFresh, boolean isShowProgress) {
        Map<String, String> map = NetApi.getParams();
        if (isReFresh) {
            mPage = 1;
        }
        map.put("page", String.valueOf(mPage));
        map.put("pagesize", mPageSize + "");
        map.put("login_token", UserInfoManager.getInstance(this).getToken());
        map.put("orderid", mOrderId);
        if (isShowProgress) {
            connectionWithProgress(isReFresh ? ACTION_GET_LXS : ACTION_GET_LXS_MORE, NetApi.getPostNetTask("shop_order/hxCode", map, LXBean.class));
        } else {
            connection(isReFresh ? ACTION_GET_LXS : ACTION_GET_LXS_MORE, NetApi.getPostNetTask("shop_order/hxCode", map, LXBean.class));
        }
    }

    private void requestAppraise(String text, String text1) {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        params.put("orderid", mOrderId);
        params.put("code", mSelBean.getCode());
        params.put("value", text);
        params.put("content", text1);
        connectionWithProgress(ACTION_GET_APPRAISE, NetApi.getPostNetTask("shop_orderpl/addOrderPl", params, OkResponse.class));

    }

    @Override
    public void onProcessData(int action, Response response) {
        dismissLodingProgress();
        // Ends any pull animation before the reply is handled, whatever the action.
        mPageList.onRefreshComplete();
        super.onProcessData(action, response);

        switch (action) {
            case ACTION_GET_LXS:
            case ACTION_GET_LXS_MORE:
                if (response.isSuccess()) {
                    LXBean lxbean = (LXBean) response;
                    if (lxbean != null && lxbean.getRes() != null) {
                        onGetData(lxbean.getRes(), action == ACTION_GET_LXS_MORE);
                    }
                } else {
                    // On failure an existing list is kept and only a toast is shown; with no data,
                    // the empty view offers a retry instead.
                    if (mDatas != null && !mDatas.isEmpty()) {
                        showLongToast(response.getErrorMessage());
                    } else {
                        tryAgain(response);
                    }
                }
                break;
            case ACTION_GET_APPRAISE:
                if (response.isSuccess()) {
                    showLongToast(getResources().getString(R.string.success_appraise));
                    // Reloads from the first page so the list reflects the new review.
                    requestHis(true, false);
                } else {
                    showLongToast(getResources().getString(R.string.fail_appraise));
                }
                break;
        }
    }

    private void tryAgain(Response response) {
        // Network errors get the no-wifi image, and the retry button reloads page one with a
        // progress indicator.
        showEmpty(response.isNetWorkError() ? R.drawable.ic_nowifi : R.drawable.base_ic_empty, response.getErrorMessage(), getResources().getString(R.string.try_again),
                getResources().getString(R.string.try_again), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestHis(true, true);
                    }
                }, null, response.isNetWorkError());
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh() {
        requestHis(true, false);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh() {
        // Without more data the pull is simply finished, and no request is sent.
        if (mHasMoreData) {
            requestHis(false, false);
        } else {
            mPageList.onRefreshComplete();
        }
    }

    /**
     * The second argument is true for load-more replies; when it is false, the list is cleared
     * first, so a refresh replaces the rows instead of appending. Example with a page size of 10:
     * a first reply of 10 rows sets mPage to 2 and mHasMoreData to true; a next reply of 4 rows is
     * appended and sets mHasMoreData to false.
     */
    private void onGetData(List<LXBean.ResBean> res, boolean refresh) {
        if (res != null) {
            mPageList.onRefreshComplete();
            try {
                if (!refresh) {
                    mDatas.clear();
                }
                if (res != null) {
                    int size = res.size();
                    if (size > 0) {
                        mDatas.addAll(res);
                        if (size == mPageSize) {
                            mPage++;
                            mHasMoreData = true;
                        } else {
                            mHasMoreData = false;
                        }
                    } else {
                        mHasMoreData = false;
                    }
                }
                mAdapter.setData(mDatas);
                // The empty view is shown when the adapter has no rows after the update.
                if (mAdapter.getCount() > 0) {
                    hideEmpty();
                } else {
                    showEmpty(getResources().getString(R.string.no_data));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * @param view      控件
     * @param parent    点击item
     * @param position
     */
    @Override
    public void onItemClick(View view, View parent, int position) {
        // Only taps on the code button act; other views in the row are ignored.
        if (view.getId() == R.id.btn_code) {
            mSelBean = mAdapter.getItem(position);
            showCodePop(mSelBean);
        }

    }

    /**
     *
     * @param selBean 二维码
     */
    private void showCodePop(LXBean.ResBean selBean) {

        if (selBean != null) {
            // Status "1" opens the code dialog with the user's level name, the code and its image
            // URL; status "2" opens the review popup; any other status does nothing.
            if (TextUtils.equals(selBean.getStatus(), "1")) {
                FashionSSFKDialog.showCodeDialog(this, UserInfoManager.getInstance(this).getUserBean().getLevel().getName(), mSelBean.getCode(), mSelBean.getUrl_er());
            } else if (TextUtils.equals(selBean.getStatus(), "2")) {
                showAppraisePop();
            }
        }
    }

    /**
     * 显示评论提示信息
     */
    private void showAppraisePop() {
        mAppraisePop = new AppraisePopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppraisePop.setCallBack(new AppraisePopWindow.ItemClickCallBack() {
            @Override
            public void onItemClick(Data data) {
                // The popup's two texts become the value and content fields of the review request.
                requestAppraise(data.text, data.text1);
            }
        });
        mAppraisePop.showAtLocation(Gravity.BOTTOM, 0, 0);
    }
}
