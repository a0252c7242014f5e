/*
 * Shows a paged, pull-to-refresh list of shop orders or after-sales orders, and routes each row's
 * button taps to dialogs, network calls or other screens. A caller sets it up through
 * setOrderStatus or setFrom, which store the filter fields and at once request the first page.
 * Resume, pull gestures and the retry button later repeat that request, choosing the endpoint by
 * whether mFrom equals "1". Every reply comes back through onProcessData keyed by an action id,
 * and list replies are merged in onGetSuccess, which advances mPage and mHasMoreData. Row taps
 * arrive in onBackData, and the after-sales branch stores afterbean so that onGetSuccApply can
 * read it when the check reply lands.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.IsApplyBean;
import com.example.administrator.gst.bean.OrderDatas;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.order.AfterDetailActivity;
import com.example.administrator.gst.ui.activity.order.AfterServiceActivity;
import com.example.administrator.gst.ui.activity.order.LogisticActivity;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.ui.adapter.OrderlistAdapter;
import com.example.administrator.gst.ui.dialog.FashionSSFKDialog;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.PageListView;
import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListView extends BaseView implements CallBack , PageListView.PageListListener {

    /**
     * Action ids tag each request so that onProcessData can tell a first-page load, which replaces
     * the rows, from an appended page, and order lists from after-sales lists.
     */
    private static final int ACTION_GET_ORDERLIST = 0x01;
    private static final int ACTION_GET_ORDERLIST_MORE = 0x02;

    /**
     * Shared by cancel and confirm-receipt; on success the order list reloads from page one.
     */
    private static final int ACTION_OPERATOR_ORDER = 0x03;

    /**
     * Tags the after-sales eligibility check, whose reply is handled by onGetSuccApply.
     */
    private static final int ACTION_IS_APPLY = 0x05;

    private static final int ACTION_GET_ORDERLIST_AFTER = 11;
    private static final int ACTION_GET_ORDERLIST_AFTER_MORE = 22;


    private int mOrderType = 0;//代表类型 送货上门0  到店自提2
    private String mOrderStatus;//订单状态
    /**
     * Next page to request; reset to 1 on a clean load and raised only after a full page arrives.
     */
    private int mPage = 1;
    /**
     * Also serves as the full-page test: a reply with exactly this many rows is taken to mean more
     * pages exist.
     */
    private int mPageSize = 10;

    private PageListView mOrderList;
    private OrderlistAdapter mAdapter;
    /**
     * Rows currently shown, handed whole to the adapter after each merge. On a failed load,
     * whether it is empty decides between a toast and the retry screen.
     */
    private List<OrderDatas.ResBean> mOrderDatas = new ArrayList<>();

    /**
     * Set in onGetSuccess; onPullUpToRefresh fetches another page only while this is true.
     */
    private boolean mHasMoreData;

    public int mOrderGYType=0;

    /**
     * Held in a field so the confirm dialog's positive button sends the row that was tapped.
     */
    private OrderDatas.ResBean receivebean;
    private ListView list;

    /**
     * When equal to "1", every reload path uses the after-sales endpoint instead of the order list
     * endpoint; only setFrom assigns it.
     */
    private  String mFrom;

    public OrderListView(Context context) {
        this(context,null);
    }

    public OrderListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initView looks up the list, or
        // findViewById there finds nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_order_view, this);
        initView();
    }


    private void initView() {
        mOrderList = (PageListView)findViewById(R.id.recycle_order);
        mOrderList.setScrollingWhileRefreshingEnabled(true);
        mOrderList.setMode(PullToRefreshBase.Mode.BOTH);
        mOrderList.setCanPull(false);
        // Registers this view for the pull callbacks, and setListener registers it as the
        // adapter's CallBack, so row buttons reach onBackData.
        mOrderList.setPageListListener(this);
        list = mOrderList.getRefreshableView();
        mAdapter = new OrderlistAdapter(getContext());
        list.setAdapter(mAdapter);

        setListener();
    }

    private void setListener() {
        mAdapter.setmCallBack(this);
    }


    /**
     *
     * @param orderStatus     订单的状态
     * @param type            当前订单的类型 送货上门0 到店自提2
     * @param mOrderGYType    订单的归属类型 0 或 1
     * @return 当前视图
     */
    public OrderListView setOrderStatus(String orderStatus,int type,int mOrderGYType) {
        // Fields are stored before the request so later reloads (resume, pull, retry, after an
        // operation) reuse the same filter.
        this.mOrderStatus = orderStatus;
        this.mOrderType = type;
        this.mOrderGYType = mOrderGYType;
        requestDatas(orderStatus, type,mOrderGYType, true,true);
        return this;
    }

    /**
     * Builds the order list request. Type 0 sends type=lx1 with order_type=def; type 2 sends
     * type=lx2 with order_type def or down for mOrderGYType 0 or 1; other values send neither key.
     * Example: ("1", 2, 1, true, true) posts status=1, type=lx2, order_type=down, page=1,
     * pagesize=10.
     */
    private void requestDatas(String mOrderStatus, int type,int mOrderGYType, boolean isClean,boolean load) {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token",PreferencesUtils.getToken(getContext()));
        // A null or empty status leaves the key out entirely rather than sending an empty filter.
        if (!TextUtils.isEmpty(mOrderStatus)) {
            params.put("status", mOrderStatus);
        }
        if(type==0){
            params.put("type","lx1");
            params.put("order_type","def");
        }else if(type==2){
            params.put("type","lx2");
            if(mOrderGYType==0){
                params.put("order_type","def");
            }else if (mOrderGYType==1){
                params.put("order_type","down");
            }
        }
        // A clean load restarts paging; a "more" load keeps mPage, which onGetSuccess already
        // moved past the last full page.
        if (isClean) {
            mPage = 1;
        }
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", mPageSize + "");
        // The load flag picks connectionWithProgress over connection; the action id tells
        // onProcessData whether to replace or append.
        if(load){
            connectionWithProgress(isClean ? ACTION_GET_ORDERLIST : ACTION_GET_ORDERLIST_MORE, NetApi.getPostNetTask("shop_order/orderlist", params, OrderDatas.class));
        }else{
            connection(isClean ? ACTION_GET_ORDERLIST : ACTION_GET_ORDERLIST_MORE,NetApi.getPostNetTask("shop_order/orderlist", params, OrderDatas.class));

        }

    }
    //售后相关
    private void requestAfterDatas(int type,int mOrderGYType, boolean isClean,boolean laoding) {
        // Same paging scheme as requestDatas, but posts to the after-sales list endpoint with
        // data_type lx1 for type 0 or lx2 for type 2, and sends no status or order_type keys.
        Map<String, String> params = NetApi.getParams();
        if(type==0){
            params.put("data_type","lx1");
        }else if (type==2){
            params.put("data_type","lx2");
        }
        params.put("login_token",PreferencesUtils.getToken(getContext()));
        if (isClean) {
            mPage = 1;
        }
        params.put("page", String.valueOf(mPage));
        params.put("pagesize", mPageSize + "");
        if(laoding){
            connectionWithProgress(isClean ? ACTION_GET_ORDERLIST_AFTER : ACTION_GET_ORDERLIST_AFTER_MORE, NetApi.getPostNetTask("shop_orderthtk/afterLalesOrderList", params, OrderDatas.class));
        }else{
            connection(isClean ? ACTION_GET_ORDERLIST_AFTER : ACTION_GET_ORDERLIST_AFTER_MORE, NetApi.getPostNetTask("shop_orderthtk/afterLalesOrderList", params, OrderDatas.class));

        }

    }

    /**
     * For from "opera", posts orderOp with data_optype qx or msh; any other opType sends no
     * data_optype. For from "after", posts the check request with only token and orderid. Any
     * other from sends nothing. The token here comes from UserInfoManager rather than
     * PreferencesUtils.
     */
    private void requestOperaOrder(String opType,OrderDatas.ResBean resBean,String from) {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token",UserInfoManager.getInstance(getContext()).getToken());
        params.put("orderid",resBean.getOrderid());
        if(TextUtils.equals(from,"opera")){
            if (TextUtils.equals(opType,"qx")){
                params.put("data_optype","qx");
            }
            if (TextUtils.equals(opType,"msh")){
                params.put("data_optype","msh");
            }
            connectionWithProgress(ACTION_OPERATOR_ORDER, NetApi.getPostNetTask("shop_order/orderOp", params, OkResponse.class));

        }else if(TextUtils.equals(from,"after")) {
            connectionWithProgress(ACTION_IS_APPLY, NetApi.getPostNetTask("shop_orderthtk/check", params, IsApplyBean.class));

        }
    }

    private void tryAgain(Response response){
        // Uses the no-network icon when the failure was a network error; the button repeats a
        // clean first-page load on whichever endpoint mFrom selects.
        showEmpty(response.isNetWorkError() ? R.drawable.ic_nowifi : R.drawable.base_ic_empty, "客官，订单列表数据请求失败了", getResources().getString(R.string.try_again), getResources().getString(R.string.try_again), new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(TextUtils.equals(mFrom,"1")){
                    requestAfterDatas(mOrderType,mOrderGYType, true,true);
                }else{
                    requestDatas(mOrderStatus, mOrderType,mOrderGYType, true,true);
                }
            }
        }, null, response.isNetWorkError());
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        // Progress, refresh state and the empty screen are cleared before dispatch for every
        // action, so each branch starts with the list shown.
        dismissLodingProgress();
        mOrderList.onRefreshComplete();
        hideEmpty();
        switch (action) {
            case ACTION_GET_ORDERLIST:
            case ACTION_GET_ORDERLIST_MORE:
                if (response.isSuccess()) {
                    OrderDatas orderDatas = (OrderDatas) response;
                    // A successful reply with no res list changes nothing, so the current rows
                    // stay.
                    if (orderDatas != null && orderDatas.getRes() != null) {
                        onGetSuccess(orderDatas.getRes(),action == ACTION_GET_ORDERLIST_MORE);
                    }
                } else {
                    // With rows already shown, a failure only toasts and keeps them; with none,
                    // the retry screen replaces the list.
                    if(mOrderDatas != null && !mOrderDatas.isEmpty()){
                        showLongToast(getContext().getResources().getString(R.string.fail_orders));
                    }else {
                        tryAgain(response);
                    }
                }
                break;
            case ACTION_GET_ORDERLIST_AFTER://售后列表
            case ACTION_GET_ORDERLIST_AFTER_MORE:
                if (response.isSuccess()) {
                    OrderDatas orderDatas = (OrderDatas) response;
                    if (orderDatas != null && orderDatas.getRes() != null) {
                        onGetSuccess(orderDatas.getRes(), action == ACTION_GET_ORDERLIST_AFTER_MORE );
                    }
                } else {
                    if(mOrderDatas != null && !mOrderDatas.isEmpty()){
                        showLongToast(getContext().getResources().getString(R.string.fail_orders));
                    }else {
                        tryAgain(response);
                    }
                }
                break;


            case ACTION_OPERATOR_ORDER:
                if (response.isSuccess()) {
                    // Reloads from page one through the order list endpoint with the load flag
                    // false, even when mFrom is "1".
                    requestDatas(mOrderStatus, mOrderType, mOrderGYType,true,false);


                }else {
                    showLongToast(getContext().getResources().getString(R.string.fail_operateorder));

                }
                break;
            case ACTION_IS_APPLY:
                // The check result decides which after-sales screen opens, if any.
                if(response.isSuccess()){
                    IsApplyBean applybean = (IsApplyBean) response;
                    if(applybean!=null&&applybean.getRes()!=null){
                        onGetSuccApply(applybean.getRes());
                    }
                }else {
                    showLongToast(getResources().getString(R.string.error_get_detail));
                }
                break;

        }
    }

    /**
     * This relies on afterbean being set by onBackData ACTION_TO_AFTERSERVICE before the check request is posted.
     */
    private void onGetSuccApply(IsApplyBean.ResBean res) {
        //送货上门 to 到店自提
        if (mOrderType==0){
            // For type 0, isrefund "1" opens the detail screen for afterbean and "2" opens the
            // apply screen with the returned address; other values do nothing.
            if(TextUtils.equals(res.getIsrefund(),"1")){//连查询都不用嗯 跳转到退款详情界面就ok了
                AfterDetailActivity.startADactivity(getContext(),afterbean);
            }else if (TextUtils.equals(res.getIsrefund(),"2")){
                //这时候进入申请退货退款啦
                AfterServiceActivity.startAfter(getContext(),afterbean,res.getAddress());
            }
        }else if (mOrderType==2){//到店提货
            //这里判断orderid是否被核销
            if(TextUtils.equals(res.getIsrefund(),"1")){//已经申请过
                // For type 2, the isnot flag is checked too: "1" blocks with a toast whatever
                // isrefund is, while "2" opens the detail screen if isrefund is "1" or the apply
                // screen if it is "2".
                if (TextUtils.equals(res.getIsnot(),"1")){//已经被核销
                    showShortToast("客官，您的订单已核销，不能申请退款了哦");
                }else if (TextUtils.equals(res.getIsnot(),"2")){//尚未被核销  进入退款详情
                    AfterDetailActivity.startADactivity(getContext(),afterbean);
                }
            }else if (TextUtils.equals(res.getIsrefund(),"2")){//未申请过
                if (TextUtils.equals(res.getIsnot(),"1")){//已经被核销

                    showShortToast("客官，您的订单已核销，不能申请退款了哦");
                }else if (TextUtils.equals(res.getIsnot(),"2")){//尚未被核销
                    AfterServiceActivity.startAfter(getContext(),afterbean,res.getAddress());

                }
            }
        }
    }

    /**
     * Merges a page; a clean load clears the rows first, then appends. Example with mPageSize 10:
     * a 10-row reply on page 1 sets mPage to 2 and mHasMoreData true; a later 4-row reply appends
     * and sets it false, leaving mPage at 2.
     */
    private void onGetSuccess(List<OrderDatas.ResBean> resBeen, boolean more){
        mOrderList.onRefreshComplete();
        if (resBeen != null) {
            try {
                if(!more) {
                    mOrderDatas.clear();
                }
                if (resBeen != null) {
                    int countSize = resBeen.size();
                    if (countSize > 0) {
                        mOrderDatas.addAll(resBeen);
                        if (countSize == mPageSize) {
                            mPage++;
                            mHasMoreData = true;
                        } else {
                            mHasMoreData = false;
                        }
                    } else {
                        mHasMoreData = false;
                    }
                } else {
                    mHasMoreData = false;
                }

                // In after-sales mode mFrom is passed as the adapter's second argument; in order
                // mode the adapter's type is set first and mOrderStatus is passed.
                if(TextUtils.equals(mFrom,"1")){
                    mAdapter.setData(mOrderDatas,mFrom);
                }else{
                    mAdapter.setOrderIsGY(mOrderType);
                    mAdapter.setData(mOrderDatas, mOrderStatus);
                }

                // The adapter count, not the reply size, decides the empty message, so an empty
                // appended page keeps earlier rows visible.
                if(mAdapter.getCount() > 0) {
                    hideEmpty();
                }else {
                    showEmpty("客官，暂时没有相关订单信息，敬请期待");
                }
                // Tells the list whether further pull-up loading is possible.
                mOrderList.loadCompleted(true,mHasMoreData,false,null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackData(int action, Object data) {
        switch (action){
            case OrderlistAdapter.ACTION_TO_CANCLEORDER://取消订单
                // Final local so the dialog listener can capture the tapped row.
                final OrderDatas.ResBean resBean = (OrderDatas.ResBean) data;
                FashionSSFKDialog.showAlertDialog(getContext(), null, "确认取消订单吗？",false, "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel is sent only after the user confirms; the negative button
                                // just dismisses.
                                requestOperaOrder("qx", resBean,"opera");
                            }
                        }
                );
                break;
            case OrderlistAdapter.ACTION_TO_PAY://去支付
                OrderDatas.ResBean bean = (OrderDatas.ResBean) data;
                // Opens payment with the row's order id and pay price; no request is made from
                // this view.
                PayforModelActivity.startPayforModelActivity(getContext(),"buy",bean.getOrderid(),bean.getOrder_price_pay(),null);
                break;
            case OrderlistAdapter.ACTION_TO_SEELOGISTIC://查看物流
                OrderDatas.ResBean beanlo = (OrderDatas.ResBean) data;
                LogisticActivity.startLogisticActivity(getContext(),beanlo);
                break;
            case OrderlistAdapter.ACTION_TO_SURERECEIVE://确认收货
                receivebean = (OrderDatas.ResBean) data;
                FashionSSFKDialog.showAlertDialog(getContext(), null, "确认收货吗？",false, "取消", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestOperaOrder("msh", receivebean,"opera");
                            }
                        }
                );
                break;

            case OrderlistAdapter.ACTION_TO_AFTERSERVICE://售后
                // opType is null because the after branch of requestOperaOrder never reads it.
                afterbean = (OrderDatas.ResBean) data;
                //先判断一下是否申请过
                requestOperaOrder(null,afterbean,"after");

                break;

        }
    }

    /**
     * Last row whose after-sales button was tapped; each tap overwrites it before the check
     * request is posted.
     */
    private OrderDatas.ResBean afterbean ;
    @Override
    public void onPullDownToRefresh() {
        if(TextUtils.equals(mFrom,"1")){
            requestAfterDatas(mOrderType,mOrderGYType, true,true);
        }else{
            requestDatas(mOrderStatus, mOrderType,mOrderGYType, true,false);

        }
    }

    @Override
    public void onPullUpToRefresh() {
        // Without more data, no request is made and the refresh state is closed at once.
        if (mHasMoreData) {
            if(TextUtils.equals(mFrom,"1")){
                requestAfterDatas(mOrderType,mOrderGYType, false,true);
            }else{
                requestDatas(mOrderStatus, mOrderType,mOrderGYType, false,false);
            }
        } else {
            mOrderList.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        // Every resume reloads page one, dropping appended pages, on the endpoint chosen by mFrom.
        super.onResume();
        if(TextUtils.equals(mFrom,"1")){
            requestAfterDatas(mOrderType,mOrderGYType, true,true);
        }else{
            requestDatas(mOrderStatus, mOrderType,mOrderGYType, true,true);
        }
    }

    //售后
    public OrderListView setFrom(String afters,int type,int mOrderGYType) {
        // The first request here always goes to the after-sales endpoint; later reloads use it
        // only if afters equals "1".
        this.mFrom=afters;
        this.mOrderType=type;
        this.mOrderGYType=mOrderGYType;
        requestAfterDatas(type,mOrderGYType,true,true);
        return this;
    }
}
