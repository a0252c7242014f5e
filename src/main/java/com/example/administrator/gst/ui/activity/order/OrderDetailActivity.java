/*
 * Shows one shop order's details and offers the actions allowed for its status. The launcher
 * passes a summary bean and an order kind through the intent, and the detail is then fetched with
 * the summary's order id. Bottom buttons are set up at once from the summary's status and kind.
 * The fetched detail fills the address, goods, totals and status header, and its bean is kept for
 * the pay and order-operation calls. Cancel, confirm-receipt and after-sale checks are sent as
 * further requests, and each reply is routed by action code through onProcessData.
 */
package com.example.administrator.gst.ui.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.DetailOrderBean;
import com.example.administrator.gst.bean.IsApplyBean;
import com.example.administrator.gst.bean.OrderDatas;
import com.example.administrator.gst.manager.RequestOrderCountManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.ui.adapter.OrderDetailAdapter;
import com.example.administrator.gst.ui.dialog.FashionSSFKDialog;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.example.administrator.gst.utils.TimeCountDownView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.DialPhoneUtils;
import com.brinetor.app.utils.StatusBarUtil;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.brinetor.app.view.noscroll.NoScrollListView;

import java.util.Map;

/**
 * Function: 订单详情页
 */

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private SimpleDraweeView mImgStu;
    private TextView mTvStu;
    private TextView mBtnGopay;
    private TextView mBtnAfter;
    private TextView mBtnCancle;
    private TextView mTvAddressMen,mTvAddressTel,mTvAddress;
    private TimeCountDownView mTimeCountDown;
    private NoScrollListView mGoodList;
    private LinearLayout mLlytTime;
    private LinearLayout mLlytLX;
    private TextView mTvHeji;
    private TextView mTvHejiMoney;
    private TextView mTvOrderNum,mTvCreatTime,mTvPayTime;
    /**
     * Summary bean taken from the launching intent; it supplies the order id and status used
     * before the detail arrives, and it is passed on to the logistics and after-sale screens.
     */
    private OrderDatas.ResBean mOrderBean;
    /**
     * Detail bean from the server, null until the detail request succeeds; the pay button and
     * requestOperatorOrder do nothing while it is null.
     */
    private DetailOrderBean.ResBean mCurretOrderBean;

    /**
     * Action codes passed to connectionWithProgress; onProcessData switches on the same code to
     * tell which request a reply belongs to.
     */
    private static final int ACTION_DETAIL_ORDER = 0x001;
    private static final int ACTION_OPERATOR_ORDER = 0x002;
    private static final int ACTION_GET_SETTLE = 0x003;
    private static final int ACTION_PRICEDIFF_ORDER = 0x004;
    private static final int ACTION_IS_APPLY=0x005;
    /**
     * Intent extra keys written by startOrderDetailActivity and read back in getStatuData.
     */
    private static final String ACTION_STATU = "action_statu";
    private static final String ACTION_ISGY = "action_isgy";
    /**
     * Request code handed to DialPhoneUtils.callPhone and matched in onRequestPermissionsResult,
     * so the permission reply can be tied back to the dial attempt.
     */
    private static final int REQUEST_CODE_PHONE_PERMISION = 100;
    /**
     * Order kind from the intent, defaulting to 0 when the extra is absent; the code treats 0 as
     * an express order and 2 as a coupon order, and other values get only the shared parts of each
     * layout.
     */
    private int mOrderIsGY;
    private TextView mBtnLogistic;
    private View mLxLine;
    private String value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getStatuData must run before requestData and initView, because both read mOrderBean,
        // which is only set from the intent there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oderdetail);
        getStatuData();
        requestData("orderdetail");
        initView();
    }

    private void initView() {
        initTitle();
        mTvHeji=((TextView)$(R.id.tv_heji));
        mTvHejiMoney=((TextView)$(R.id.tv_money));
        mLlytLX=(LinearLayout)$(R.id.llyt_lx);
        mLxLine=$(R.id.line_lx);
        mLlytTime=(LinearLayout)$(R.id.llyt_time);
        mBtnCancle=(TextView)$(R.id.btn_cancle);
        mBtnGopay=(TextView)$(R.id.btn_gopay);
        mBtnAfter=(TextView)$(R.id.btn_aftersale);
        mBtnLogistic=(TextView)$(R.id.btn_logistic);
        mTvStu=(TextView)$(R.id.tv_statu);
        mTimeCountDown=(TimeCountDownView)$(R.id.timeCountDown);
        mImgStu=(SimpleDraweeView)$(R.id.img_statu);
        mTvAddressTel=(TextView)$(R.id.tv_tel);
        mTvAddress=((TextView)$(R.id.tv_address));
        mTvAddressMen=(TextView)$(R.id.tv_name);
        mGoodList=(NoScrollListView)$(R.id.goods);
        mTvOrderNum=(TextView)$(R.id.tv_order_num);
        mTvCreatTime=(TextView)$(R.id.tv_creattime);
        mTvPayTime=(TextView)$(R.id.tv_num);
        initBottomBtn();
        setlistener();
    }

    private void setlistener() {
        mLlytLX.setOnClickListener(this);
    }

    /**
     * Phone number read from preferences when the buttons are set up; it is shown in the call
     * dialog and redialed after the phone permission is granted.
     */
    private String mTel;
    private void initBottomBtn() {
        mTel = PreferencesUtils.getTel(OrderDetailActivity.this);
        // The buttons follow the intent's status, not the fetched detail: "20" waiting for
        // payment, "30" waiting to ship, "50" waiting for receipt, "60" finished. Any other status
        // leaves every button as the layout defines it.
        if(TextUtils.equals(mOrderBean.getStatus(),"20")){
            waitpayButton();
        }else if(TextUtils.equals(mOrderBean.getStatus(),"30")){
            waitputButton();
        }else if(TextUtils.equals(mOrderBean.getStatus(),"50")){
            waitreceiveButton();
        }else if(TextUtils.equals(mOrderBean.getStatus(),"60")){
            successButton();
        }
    }

    /**
     * For status "50": express orders get confirm-receipt, logistics and call buttons, while
     * coupon orders show the llyt_lx row instead. Both kinds get after-sale when isrefund is "1".
     */
    private void waitreceiveButton() {
        if(mOrderIsGY==0){
//            快递订单
            mLlytLX.setVisibility(View.GONE);
            mLxLine.setVisibility(View.GONE);
            mTvPayTime.setVisibility(View.VISIBLE);
            mBtnCancle.setVisibility(View.VISIBLE);
            mBtnAfter.setVisibility(View.VISIBLE);
            mBtnLogistic.setVisibility(View.VISIBLE);
            // The after-sale button appears only when the summary's isrefund is "1". Clicking it
            // sends the "isapply" check, whose reply picks the next screen in onGetSuccApply.
            if(TextUtils.equals(mOrderBean.getIsrefund(),"1")){
                mBtnGopay.setVisibility(View.VISIBLE);
            }else{
                mBtnGopay.setVisibility(View.GONE);
            }
            mBtnGopay.setText(getResources().getString(R.string.order_after));
            mBtnGopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData("isapply");
                }
            });

            mBtnCancle.setText(getResources().getString(R.string.order_receive));
            mBtnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming the dialog sends the "msh" operation; on success onProcessData
                    // refreshes the order counts and closes this page.
                    FashionSSFKDialog.showAlertDialog(OrderDetailActivity.this, null, "确认收货吗？",false, "取消", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestOperatorOrder("msh");
                        }
                    });
                }
            });
            mBtnLogistic.setText(getResources().getString(R.string.order_logistic));
            mBtnLogistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogisticActivity.startLogisticActivity(OrderDetailActivity.this,mOrderBean);
                }
            });

        }else if(mOrderIsGY==2){
//            券订单
            mLlytLX.setVisibility(View.VISIBLE);
            mLxLine.setVisibility(View.VISIBLE);
            mBtnAfter.setVisibility(View.VISIBLE);
            // This VISIBLE is overridden at once by the isrefund check below, so the button's
            // final state depends only on isrefund.
            mBtnGopay.setVisibility(View.VISIBLE);
            mTvPayTime.setVisibility(View.GONE);
            mBtnCancle.setVisibility(View.GONE);
            mBtnLogistic.setVisibility(View.GONE);

            if(TextUtils.equals(mOrderBean.getIsrefund(),"1")){
                mBtnGopay.setVisibility(View.VISIBLE);
            }else{
                mBtnGopay.setVisibility(View.GONE);
            }
            mBtnGopay.setText(getResources().getString(R.string.order_after));
            mBtnGopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData("isapply");
                }
            });
        }
        // Set after both branches, so the call button is wired for any order kind.
        mBtnAfter.setText(getResources().getString(R.string.call));
        mBtnAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored phone number the tap does nothing.
                if(!TextUtils.isEmpty(mTel)){
                    showTelpop(mTel);
                }
            }
        });
    }

    private void showTelpop(final String tel) {
        FashionSSFKDialog.showAlertDialog(this, "是否拨打客服电话", tel,true,"取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DialPhoneUtils gets the request code so that a permission prompt it raises comes
                // back to onRequestPermissionsResult with that code.
                DialPhoneUtils.callPhone(OrderDetailActivity.this, REQUEST_CODE_PHONE_PERMISION, tel);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. When granted, the call is retried with mTel.
        if (requestCode == REQUEST_CODE_PHONE_PERMISION && grantResults.length > 0) {//被打断时结果为空
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                DialPhoneUtils.callPhone(this, REQUEST_CODE_PHONE_PERMISION, mTel);
            }else{
                try{
                // The label stays empty unless the denied permission is CALL_PHONE, so the message
                // then reads only the app name and "app需要".
                String permessionName = "";
                if (Manifest.permission.CALL_PHONE.equals(permissions[0])) {

                    permessionName = "电话拨打权限";
                }
                // The left button opens the app's system settings page through goset; the right
                // one has no listener.
                FashionSSFKDialog.showAlertDialog(OrderDetailActivity.this, null, getString(R.string.app_name) + "app需要" + permessionName, false, getString(R.string.to_setting), getString(R.string.suanle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       goset();
                    }
                }, null);}catch(Exception e){
                    e.printStackTrace();
                }
            }



        }
    }

    /**
     * LinkUtils builds the intent for this app's detail page in system settings, where the user
     * can grant the denied permission by hand.
     */
    private void goset(){
            this.startActivity(LinkUtils.getAppDetailSettingIntent(this));
    }

    /**
     * For status "30" only the call button and, when isrefund is "1", the after-sale button are
     * shown; the contact row, logistics and cancel stay hidden.
     */
    private void waitputButton() {
        mTvPayTime.setVisibility(View.GONE);
        mLlytLX.setVisibility(View.GONE);
        mLxLine.setVisibility(View.GONE);
        mBtnLogistic.setVisibility(View.GONE);
        mBtnCancle.setVisibility(View.GONE);
        mBtnAfter.setVisibility(View.VISIBLE);

        if(TextUtils.equals(mOrderBean.getIsrefund(),"1")){
            mBtnGopay.setVisibility(View.VISIBLE);
        }else{
            mBtnGopay.setVisibility(View.GONE);
        }
        mBtnGopay.setText(getResources().getString(R.string.order_after));
        mBtnGopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData("isapply");
            }
        });

        mBtnAfter.setText(getResources().getString(R.string.call));
        mBtnAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mTel)){
                    showTelpop(mTel);
                }
            }
        });
    }

    /**
     * For status "60": express orders keep logistics, call and conditional after-sale. Coupon
     * orders show only the call button, and the contact row's visibility is left as it was.
     */
    private void successButton() {
        if(mOrderIsGY==0){
//            快递订单
            mLlytLX.setVisibility(View.GONE);
            mLxLine.setVisibility(View.GONE);
            mTvPayTime.setVisibility(View.VISIBLE);
            mBtnLogistic.setVisibility(View.VISIBLE);
            mBtnAfter.setVisibility(View.VISIBLE);
            mBtnCancle.setVisibility(View.GONE);

            if(TextUtils.equals(mOrderBean.getIsrefund(),"1")){
                mBtnGopay.setVisibility(View.VISIBLE);
            }else{
                mBtnGopay.setVisibility(View.GONE);
            }
            mBtnGopay.setText(getResources().getString(R.string.order_after));
            mBtnGopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData("isapply");
                }
            });
            mBtnLogistic.setText(getResources().getString(R.string.order_logistic));
            mBtnLogistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogisticActivity.startLogisticActivity(OrderDetailActivity.this,mOrderBean);
                }
            });

            mBtnAfter.setText(getResources().getString(R.string.call));
            mBtnAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(mTel)){
                        showTelpop(mTel);
                    }
                }
            });

        }else if(mOrderIsGY==2){
//            券订单

            mTvPayTime.setVisibility(View.VISIBLE);
            mBtnAfter.setVisibility(View.VISIBLE);
            mBtnLogistic.setVisibility(View.GONE);
            mBtnGopay.setVisibility(View.GONE);
            mBtnCancle.setVisibility(View.GONE);

            mBtnAfter.setText(getResources().getString(R.string.call));
            mBtnAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(mTel)){
                        showTelpop(mTel);
                    }
                }
            });
        }
    }

    /**
     * For status "20": cancel, pay and call buttons are shown. Pay needs the fetched detail,
     * because the amount and order id come from mCurretOrderBean.
     */
    private void waitpayButton() {
        mTvPayTime.setVisibility(View.GONE);
        mBtnCancle.setVisibility(View.VISIBLE);
        mLlytLX.setVisibility(View.GONE);
        mLxLine.setVisibility(View.GONE);
        mBtnGopay.setVisibility(View.VISIBLE);
        mBtnAfter.setVisibility(View.VISIBLE);
        mBtnLogistic.setVisibility(View.GONE);

        mBtnAfter.setText(getResources().getString(R.string.call));
        mBtnAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mTel)){
                    showTelpop(mTel);
                }
            }
        });

        mBtnCancle.setText(getResources().getString(R.string.order_cancle));
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FashionSSFKDialog.showAlertDialog(OrderDetailActivity.this, null, "确认取消订单吗？",false, "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "qx" is the cancel operation; the reply is handled in the
                        // ACTION_OPERATOR_ORDER branch.
                        requestOperatorOrder("qx");
                    }
                });
            }
        });
        mBtnGopay.setText(getResources().getString(R.string.order_gopay));
        mBtnGopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail has loaded does nothing. Otherwise the pay screen opens
                // in "buy" mode with the detail's id and price, and this page finishes.
                if(mCurretOrderBean!=null){
                    PayforModelActivity.startPayforModelActivity(OrderDetailActivity.this,"buy",mCurretOrderBean.getOrderid(),mCurretOrderBean.getOrder_price(),null);
                    finish();
                }
            }
        });
    }

    private void initTitle() {
        setTopBarLeftButton(R.drawable.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTopBarTitle(getResources().getString(R.string.orderdetail));
    }

    private void getStatuData() {
        Intent mIntent = getIntent();
        // Read as a Serializable, so the launcher must have stored a Serializable bean under this
        // key; without it mOrderBean is null.
        mOrderBean = (OrderDatas.ResBean) mIntent.getSerializableExtra(ACTION_STATU);
        mOrderIsGY = mIntent.getIntExtra(ACTION_ISGY, 0);
    }

    private void initGoodsList(DetailOrderBean.ResBean resBean) {
        // The goods adapter and count text are set only for a non-empty goods list; for example,
        // three goods give "共3件商品  合计：".
        if(resBean!=null&&resBean.getGoods()!=null&&!resBean.getGoods().isEmpty()){
            OrderDetailAdapter mAdapter = new OrderDetailAdapter(this);
            mAdapter.setProductsBeans(resBean.getGoods());
            mGoodList.setAdapter(mAdapter);
            mGoodList.setVisibility(View.VISIBLE);
            mTvHeji.setText("共"+resBean.getGoods().size()+"件商品  合计：");
        }
        // Each text field is written only when its value is non-empty, so missing values keep the
        // layout's text.
        if(!TextUtils.isEmpty(resBean.getOrder_price())){
            mTvHejiMoney.setText(resBean.getOrder_price());
        }
        if(!TextUtils.isEmpty(resBean.getOrderid())){
            mTvOrderNum.setText(getResources().getString(R.string.ordertxtnum)+resBean.getOrderid());
        }
        if(!TextUtils.isEmpty(resBean.getCreat_at())){
            mTvCreatTime.setText(getResources().getString(R.string.creattime)+resBean.getCreat_at());
        }
        // The delivery code fh_code is shown in the view held as mTvPayTime, prefixed with the
        // paytime string.
        if(!TextUtils.isEmpty(resBean.getFh_code())){
            mTvPayTime.setText(getResources().getString(R.string.paytime)+resBean.getFh_code());
        }
        if(!TextUtils.isEmpty(resBean.getStatus())){
        switch (resBean.getStatus()) {
            case "20"://待付款
                // The server times are in seconds and are scaled to milliseconds. For example,
                // end_time "1200" and current_time "1000" give 1,200,000 and 1,000,000 ms, so
                // about 200 s remain and the countdown is shown. When current is not before end,
                // the countdown is hidden but onStart is still called.
                if(!TextUtils.isEmpty(resBean.getEnd_time())&&!TextUtils.isEmpty(resBean.getCurrent_time())){
                    long endTime = Long.parseLong(resBean.getEnd_time()) * 1000;
                    long currentTime = Long.parseLong(resBean.getCurrent_time()) * 1000;
                    if(currentTime<endTime){
                        mLlytTime.setVisibility(View.VISIBLE);
                        mTimeCountDown.setVisibility(View.VISIBLE);
                        mTimeCountDown.setTimeNotxt(endTime,currentTime);
                    }else{
                        mLlytTime.setVisibility(View.GONE);
                        mTimeCountDown.setVisibility(View.GONE);
                    }
                    mTimeCountDown.onStart();
                }

                mTvStu.setText(getResources().getString(R.string.wait_pay_detail));
                ImageLoader.loadDrawable(mImgStu,R.drawable.ic_waitpay_order);
                break;
            case "30":
                mLlytTime.setVisibility(View.GONE);
                mTvStu.setText(getResources().getString(R.string.wait_put_detail));
                ImageLoader.loadDrawable(mImgStu,R.drawable.ic_waitput_order);
                break;
            case "50":
                mLlytTime.setVisibility(View.GONE);
                // Status "50" has a different header for each kind: waiting for receipt for
                // express orders, and waiting for the shop to contact for coupon orders. Any other
                // kind leaves the header unchanged.
                if(mOrderIsGY==0){
                    mTvStu.setText(getResources().getString(R.string.wait_receive_detail));
                    ImageLoader.loadDrawable(mImgStu,R.drawable.ic_waitreceive_order);
                }else if(mOrderIsGY==2){
                    mTvStu.setText(getResources().getString(R.string.wait_lx_shop));
                    ImageLoader.loadDrawable(mImgStu,R.drawable.ic_waitlx);
                }
                break;
            case "60":
                mLlytTime.setVisibility(View.GONE);
                mTvStu.setText(getResources().getString(R.string.wait_success_detail));
                ImageLoader.loadDrawable(mImgStu, R.drawable.ic_finish_order);
                break;
        }}
    }

    public static void startOrderDetailActivity(Context context, OrderDatas.ResBean statu,int isGY){
        // The class intent is copied into a fresh Intent before the extras are added; the order
        // bean goes under ACTION_STATU and the kind under ACTION_ISGY.
        Intent mIntent = new Intent(new Intent(context, OrderDetailActivity.class));
        mIntent.putExtra(ACTION_STATU,statu);
        mIntent.putExtra(ACTION_ISGY,isGY);
        context.startActivity(mIntent);
    }

    /**
     * Both request types send the preference token and the summary's order id. "orderdetail"
     * fetches the detail and "isapply" checks after-sale eligibility, while any other type builds
     * the parameters but sends nothing.
     */
    private void requestData(String type) {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", PreferencesUtils.getToken(OrderDetailActivity.this));
        params.put("orderid", mOrderBean.getOrderid());
        if(TextUtils.equals(type,"orderdetail")){
            connectionWithProgress(ACTION_DETAIL_ORDER, NetApi.getPostNetTask("shop_order/orderRows",params, DetailOrderBean.class));
        }else if(TextUtils.equals(type,"isapply")){
            connectionWithProgress(ACTION_IS_APPLY, NetApi.getPostNetTask("shop_orderthtk/check",params, IsApplyBean.class));
        }

    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        // The progress is dismissed before the switch, so every reply clears it, including action
        // codes no case handles.
        dismissLodingProgress();
        switch (action) {
            case ACTION_DETAIL_ORDER:
                if (response.isSuccess()) {
                    // A successful detail with a null res changes nothing on screen and shows no
                    // error.
                    DetailOrderBean dob = (DetailOrderBean) response;

                    if (dob.getRes() != null) {
                        onGetDetailSuccess(dob.getRes());
                    }
                } else {
                    // A failed detail request replaces the content with an empty state that offers
                    // a retry.
                    tryAgain(response);
                }
                break;
            case ACTION_OPERATOR_ORDER:
                if (response.isSuccess()) {
                    // The shared order counts are refreshed before the page closes, so other
                    // screens can show the counts after a cancel or receipt.
                    RequestOrderCountManager.getInstance().getOrderNumberInfo(OrderDetailActivity.this);//订单数量在该Manager中管理
                    finish();
                    showLongToast(getResources().getString(R.string.success_operateorder));
                } else {
                    showLongToast(getResources().getString(R.string.fail_operateorder));
                }
                break;
            case ACTION_IS_APPLY:
                if (response.isSuccess()) {
                    IsApplyBean iab = (IsApplyBean) response;
                    // A null res shows no toast, so the after-sale tap then appears to do nothing.
                    if (iab != null&&iab.getRes()!=null) {
                        onGetSuccApply(iab.getRes());
                    }
                } else {
                    showLongToast(getResources().getString(R.string.error_get_detail));
                }
                break;
        }
    }

    /**
     * Maps the eligibility reply to a screen. isrefund "1" opens AfterDetailActivity and "2" opens
     * AfterServiceActivity with the returned address. Coupon orders first need isnot "2", because
     * isnot "1" shows the already-redeemed toast. Any other combination does nothing.
     */
    private void onGetSuccApply(IsApplyBean.ResBean res) {
        if(mOrderIsGY==0){//快递
            if(TextUtils.equals(res.getIsrefund(),"1")){//跳退款页面
                AfterDetailActivity.startADactivity(OrderDetailActivity.this,mOrderBean);
            }else if(TextUtils.equals(res.getIsrefund(),"2")){//跳售后服务页面
                AfterServiceActivity.startAfter(OrderDetailActivity.this,mOrderBean,res.getAddress());
            }
        }else if(mOrderIsGY==2){//券
            if(TextUtils.equals(res.getIsrefund(),"1")){
                if(TextUtils.equals(res.getIsnot(),"1")){
                    showShortToast("客官，您的订单已核销，不能申请退款了哦");
                }else if(TextUtils.equals(res.getIsnot(),"2")){
                    AfterDetailActivity.startADactivity(OrderDetailActivity.this,mOrderBean);
                }
            }else if(TextUtils.equals(res.getIsrefund(),"2")){
                if(TextUtils.equals(res.getIsnot(),"1")){
                    showShortToast("客官，您的订单已核销，不能申请退款了哦");
                }else if(TextUtils.equals(res.getIsnot(),"2")){
                    AfterServiceActivity.startAfter(OrderDetailActivity.this,mOrderBean,res.getAddress());
                }
            }
        }
    }

    /**
     * The icon shows whether the failure was a network error, the server's message is shown as
     * text, and the retry button reruns the detail request.
     */
    private void tryAgain(Response response) {
        showEmpty(response.isNetWorkError() ? R.drawable.ic_nowifi : R.drawable.base_ic_empty,
                response.getErrorMessage(),
                getResources().getString(R.string.try_again),
                getResources().getString(R.string.try_again),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData("orderdetail");
                    }
                }, null, response.isNetWorkError());

    }

    private void onGetDetailSuccess(DetailOrderBean.ResBean resBean) {
        // The bean is stored before the views are filled, which makes the pay button and the order
        // operations usable from then on.
        mCurretOrderBean=resBean;
            setAddressInfo(resBean);
            initGoodsList(resBean);
    }

    private void setAddressInfo(DetailOrderBean.ResBean resBean) {
        // Name, address and phone are each written only when non-empty; the name gets the
        // men_address prefix.
        if(resBean!=null&&resBean.getAddress()!=null){
            if(!TextUtils.isEmpty(resBean.getAddress().getMan())){
                mTvAddressMen.setText(getResources().getString(R.string.men_address)+resBean.getAddress().getMan());
            }
            if(!TextUtils.isEmpty(resBean.getAddress().getAddress())){
                mTvAddress.setText(resBean.getAddress().getAddress());
            }
            if(!TextUtils.isEmpty(resBean.getAddress().getPhone())){
                mTvAddressTel.setText(resBean.getAddress().getPhone());
            }
        }
    }

    /**
     * Does nothing until the detail has loaded, since the order id is read from mCurretOrderBean.
     * Only "qx" and "msh" set data_optype; any other state posts without it. The token comes from
     * UserInfoManager here, while requestData reads it from PreferencesUtils.
     */
    private void requestOperatorOrder(String state) {
        if (mCurretOrderBean == null) {//详情未加载
            return;
        }
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        params.put("orderid", mCurretOrderBean.getOrderid());
        if (TextUtils.equals(state, "qx")) {//取消
            params.put("data_optype", "qx");
        }
        if (TextUtils.equals(state, "msh")) {//确认收货
            params.put("data_optype", "msh");
        }
        // The reply is handled by the ACTION_OPERATOR_ORDER branch of onProcessData, which
        // refreshes the counts and closes the page on success or shows a failure toast.
        connectionWithProgress(ACTION_OPERATOR_ORDER, NetApi.getPostNetTask("shop_order/orderOp", params, OkResponse.class));
    }
    @Override
    protected void setStatusBar() {
        // On KitKat and later the status bar is tinted with color_f8 and switched to light mode;
        // earlier versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f8), 30);
            StatusBarUtil.setLightMode(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The llyt_lx row is made visible only in the coupon branches, and a tap opens
            // LxActivity with the summary's order id.
            case R.id.llyt_lx:
                LxActivity.startLxActivity(OrderDetailActivity.this,mOrderBean.getOrderid());
                break;
        }
    }
}
