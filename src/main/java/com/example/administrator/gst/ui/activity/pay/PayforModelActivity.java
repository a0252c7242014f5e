/*
 * Runs the payment screen for an order or a top-up. It reads the source, order id, amount and a
 * password extra from the launching Intent, and it requests member info so the cached user bean is
 * fresh. It fills a grid of payment choices, either from the server's payWay reply for
 * "buy"/"buyx" or from two fixed entries for "topup". The chosen entry is kept as the string
 * `method`, in step with the adapter's selected position. The go button either opens the balance
 * password popup or calls PayManager at once, and PayManager reports back through
 * onPaySuccess/onPayFail. Network replies arrive in onProcessData, keyed by the ACTION_ constants.
 */
package com.example.administrator.gst.ui.activity.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.Paymethod;
import com.example.administrator.gst.bean.login.UserInfo;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.manager.Constants;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.PayManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.dialog.BalancePwdPopWindow;
import com.example.administrator.gst.ui.dialog.FashionSSFKDialog;
import com.example.administrator.gst.ui.holder.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.StatusBarUtil;
import com.brinetor.app.view.noscroll.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays three callback roles: clicks on the go button, pay results from PayManager, and item
 * clicks from the payment grid adapter.
 */
public class PayforModelActivity extends BaseActivity implements View.OnClickListener, PayManager.PayResultListener, OnItemClickListener {
    private LinearLayout mLlytcoupon;
    /**
     * Intent extra keys. startPayforModelActivity writes them and getOrderId reads them, so both
     * sides must change together or the fields read back as null.
     */
    private static final String KEY_FROM = "key_from";
    private static final String KEY_ORDERID = "key_orderid";
    private static final String KEY_MONEY = "key_money";
    private static final String KEY_PWD = "key_pwd";

    private String mFrom;
    private String mOrderId;
    /**
     * Amount string, shown as-is in mTvMoney and passed on to the password-setting screens so they
     * can return here.
     */
    private String mEndMoney;
    private String mPwdBalance;

    private BalancePwdPopWindow mPwdPop;

    private NoScrollGridView mListPayMethod;
    private PaymethodAdapter mPaymethodAdapter;


    /**
     * Request codes given to connectionWithProgress and matched in onProcessData to tell replies
     * apart.
     */
    private static final int ACTION_GET_METHOD = 1;
    private static final int ACTION_GET_USERINFO = 33;

    /**
     * String form of the selected Data.index, handed to PayManager. While it is null or empty,
     * toRealPay sends nothing.
     */
    private String method;
    private PayManager mPayManager;

    private TextView mBtnGo;
    private TextView mTvMoney;
    private TextView mTvTitle;

    /**
     * Backing list given to the adapter by reference through setData, so clearing it here also
     * empties the adapter's rows. onItemClick indexes it with adapter positions.
     */
    private List<Data> payMethodsBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getOrderId must run before initView, because initView shows mEndMoney and initLayout
        // switches on mFrom.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_payfor);
        getOrderId();
        requestUserInfo();
        initView();
    }

    /**
     * The reply is stored through onGetUserInfoSuccess. onClick later reads
     * getUserBean().getCode() to pick the password popup mode.
     */
    private void requestUserInfo() {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        connectionWithProgress(ACTION_GET_USERINFO, NetApi.getPostNetTask("member/memberInfo", params, UserInfo.class));
    }

    private void getOrderId() {
        mFrom = getIntent().getStringExtra(KEY_FROM);
        mOrderId = getIntent().getStringExtra(KEY_ORDERID);
        mEndMoney = getIntent().getStringExtra(KEY_MONEY);
        mPwdBalance = getIntent().getStringExtra(KEY_PWD);

    }

    public static void startPayforModelActivity(Context context, String from, String orderId, String money, String pwdBalance) {
        Intent intent = new Intent(context, PayforModelActivity.class);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_MONEY, money);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_PWD, pwdBalance);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

    }

    private void initView() {
        mLlytcoupon = $(R.id.llyt_yh);
        mTvTitle = $(R.id.tv_title);
        mListPayMethod = ((NoScrollGridView) findViewById(R.id.payLsit));
        mTvMoney = ((TextView) findViewById(R.id.tv_money));
        mBtnGo = ((TextView) findViewById(R.id.btn_go));
        mTvMoney.setText(mEndMoney);
        // The activity is passed as both the context and the PayResultListener, so results come
        // back to onPaySuccess/onPayFail.
        mPayManager = new PayManager(this, this);
        mPaymethodAdapter = new PaymethodAdapter(PayforModelActivity.this);
        mPaymethodAdapter.setOnItemClickListener(this);
        mListPayMethod.setAdapter(mPaymethodAdapter);
        initLayout();
        setListener();
    }

    /**
     * 初始化界面
     */
    private void initLayout() {
        // Only "buyx", "buy" and "topup" are set up. Any other value leaves the list empty and
        // method null, so the go button ends in toRealPay doing nothing.
        switch (mFrom) {
            case "buyx":
            case "buy":
                initTitle("1");
                // The buy list fills asynchronously. Until the ACTION_GET_METHOD reply arrives,
                // the grid is empty and method is null.
                rquestPayMethod();
                mLlytcoupon.setVisibility(View.GONE);
                mTvTitle.setText(getResources().getString(R.string.mustpay));
                break;
            case "topup":
                //充值
                initTitle("0");
                initData("0");
                // Top-up always has exactly the two local entries from initData, so two columns
                // fit them in one row.
                mListPayMethod.setNumColumns(2);
                mLlytcoupon.setVisibility(View.GONE);
                mTvTitle.setText(getResources().getString(R.string.must_topup));
                break;
        }
    }

    private void rquestPayMethod() {
        connectionWithProgress(ACTION_GET_METHOD, NetApi.getPostNetTask("shop_sets/payWay", NetApi.getParams(), Paymethod.class));
    }

    private void initTitle(String action) {
        if (TextUtils.equals(action, "1")) {
            //消费
            setTopBarTitle(getResources().getString(R.string.pay));
        } else if (TextUtils.equals(action, "0")) {
            //充值
            setTopBarTitle(getResources().getString(R.string.top_up));
        }
        setTopBarLeftButton(R.drawable.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {
        mBtnGo.setOnClickListener(this);
    }

    /**
     * With action "0" the list becomes [PAY_TYPE_WECHAT_TOP, PAY_TYPE_ALIPAY_TOP] and method
     * becomes String.valueOf(PAY_TYPE_WECHAT_TOP). This matches the adapter's default selected
     * position 0. Any other action only clears the list.
     */
    private void initData(String action) {
        if (payMethodsBeans != null) {
            payMethodsBeans.clear();
        }
        if (TextUtils.equals(action, "0")) {
            Data data1 = new Data();
            data1.index = Constants.PAY_TYPE_WECHAT_TOP;
            payMethodsBeans.add(data1);
            Data data2 = new Data();
            data2.index = Constants.PAY_TYPE_ALIPAY_TOP;
            payMethodsBeans.add(data2);
            mPaymethodAdapter.setData(payMethodsBeans);
            method = String.valueOf(payMethodsBeans.get(0).index);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // The balance branch runs only when method is exactly "1". The user code "2" or
                // "1" picks the popup mode, and any other code makes the press do nothing. Every
                // other method pays directly without a password.
                if (TextUtils.equals(method, "1")) {
                    //余额
                    if (TextUtils.equals(UserInfoManager.getInstance(this).getUserBean().getCode(), "2")) {
                        showPwdInputPop("2");
                    } else if (TextUtils.equals(UserInfoManager.getInstance(this).getUserBean().getCode(), "1")) {
                        showPwdInputPop("1");
                    }
                } else {
                    toRealPay(null);
                }
                break;
        }
    }

    /**
     * The popup is built once, on the first call. Its `from` value and callback are fixed then,
     * and later calls reuse it whatever `from` they pass. Callback code 1 opens GoSetPwdActivity
     * and closes this screen. Code 2 carries the typed password and pays only if it is non-empty.
     * Code 3 opens GoRepeatSetPwdActivity and keeps this screen open.
     */
    private void showPwdInputPop(final String from) {
        if (mPwdPop == null) {
            mPwdPop = new BalancePwdPopWindow(PayforModelActivity.this,from);
            mPwdPop.setCallBack(new CallBack() {
                @Override
                public void onBackData(int code, Object obj) {
                    switch (code) {
                        case 1:
                            GoSetPwdActivity.startGoSetPwdActivity(PayforModelActivity.this, mFrom, mOrderId, mEndMoney);
                            finish();
                            break;
                        case 2:
                            String pwd = (String) obj;
                            if (!TextUtils.isEmpty(pwd)) {
                                toRealPay(pwd);
                            }
                            break;
                        case 3:
                            GoRepeatSetPwdActivity.startGoSetPwdActivity(PayforModelActivity.this, mFrom, mOrderId, mEndMoney);
                            break;
                        default:
                            break;

                    }

                }
            });
        }
        mPwdPop.showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    private void toRealPay(String pwd) {
        // No request is made without a selected method. An empty password is passed as null, so
        // PayManager sees either a real password or null.
        if (!TextUtils.isEmpty(method)) {
            if(!TextUtils.isEmpty(pwd)) {
                mPayManager.requestPayInfo(method, mOrderId, pwd, true);
            }else{
                mPayManager.requestPayInfo(method, mOrderId, null, true);
            }
        }
    }

    @Override
    public void onPaySuccess(String money) {
        showShortToast("客官，您支付成功了");
        PaySuccessActivity.startPaySuccessActivity(PayforModelActivity.this, mFrom, money, mOrderId);
        // Finishing after starting the success screen means Back does not return to the paid
        // order.
        finish();
    }

    @Override
    public void onPayFail(String money, String code, String error) {
        // "1" (wrong password) offers retry or change through a dialog. "2" and "3" show the same
        // failure toast. "9" (balance too low) hides the password popup if it is showing and then
        // shows the toast. Other codes are ignored.
        switch (code) {
            case "1":
                //密码错误
                showErrorHintPop();
                break;
            case "2":
                showShortToast("客官，您支付失败了");
                break;
            case "3":
                showShortToast("客官，您支付失败了");
                break;
            case "9":
                //余额不足
                if (mPwdPop.isShowing()) {
                    mPwdPop.dismiss();
                }
                showShortToast("客官，您的余额不足，请您及时充值");
                break;

        }

    }

    private void showErrorHintPop() {

        // The retry button calls showPwdInputPop("1"), which reshows the existing popup if one was
        // built. The other button opens GoRepeatSetPwdActivity with the same order data.
        FashionSSFKDialog.showAlertDialog(PayforModelActivity.this, null, getResources().getString(R.string.error_pwd), false,
                getResources().getString(R.string.repeat), "修改密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPwdInputPop("1");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GoRepeatSetPwdActivity.startGoSetPwdActivity(PayforModelActivity.this, mFrom, mOrderId, mEndMoney);
                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPayManager != null) {
            // PayManager is released here because it was created with this activity as its
            // listener. The shared list is cleared afterwards.
            mPayManager.destory();
        }
        payMethodsBeans.clear();
    }

    /**
     * 支付方式adapter
     */
    public class PaymethodAdapter extends BaseAdapter {

        private List<Data> mData;
        private OnItemClickListener mOnItemClickListener;
        /**
         * Defaults to 0, so the first row shows as checked until a click. This matches both
         * initData and onGetSucc preselecting entry 0 as method.
         */
        private int mSelectPosition;

        private LayoutInflater mInflater;


        public PaymethodAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }


        @Override
        public int getCount() {
            // A null list gives zero rows, so the grid can be attached before any data arrives.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData == null ? null : mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayMethodViewHolder holder = null;
            View view = convertView;
            if (convertView == null) {
                holder = new PayMethodViewHolder();
                view = mInflater.inflate(R.layout.item_pop_pay_method, parent, false);
                holder.initView(view);
                view.setTag(holder);
            } else {
                holder = (PayMethodViewHolder) convertView.getTag();
            }
            holder.bindData(position);
            return view;
        }

        public void setSelectPosition(int selectPosition) {
            // Redrawing every row makes sure only the row at mSelectPosition stays checked.
            mSelectPosition = selectPosition;
            notifyDataSetChanged();
        }

        public void setData(List<Data> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public class PayMethodViewHolder extends ViewHolder {
            SimpleDraweeView mPayIcon;
            TextView mPayName;
            CheckBox mCbSelected;
            View mItemView;

            @Override
            public void initView(View itemView) {
                mItemView = itemView;
                mPayIcon = (SimpleDraweeView) mItemView.findViewById(R.id.payIcon);
                mPayName = (TextView) mItemView.findViewById(R.id.payName);
                mCbSelected = (CheckBox) mItemView.findViewById(R.id.cb_selected);
            }

            @Override
            public void bindData(final int position) {
                // The icon and label come from data.index. The top-up constants reuse the same
                // icon and label as the order ones. An unknown index leaves whatever icon and name
                // a recycled row had before.
                Data data = mData.get(position);
                if (position == mSelectPosition) {
                    mCbSelected.setChecked(true);
                } else {
                    mCbSelected.setChecked(false);
                }
                switch (data.index) {
                    case Constants.PAY_TYPE_BALANCE:
                        //余额
                        mPayIcon.setImageURI(Uri.parse("res:// /" + R.drawable.money));
                        mPayName.setText(getString(R.string.pay_balance));
                        break;
                    case Constants.PAY_TYPE_WECHAT:
                        //微信
                        mPayIcon.setImageURI(Uri.parse("res:// /" + R.drawable.weixin));
                        mPayName.setText(getString(R.string.pay_wechat));
                        break;
                    case Constants.PAY_TYPE_ALIPAY:
                        //支付宝
                        mPayIcon.setImageURI(Uri.parse("res:// /" + R.drawable.zhifubao));
                        mPayName.setText(getString(R.string.pay_alipay));
                        break;
                    case Constants.PAY_TYPE_WECHAT_TOP:
                        //微信
                        mPayIcon.setImageURI(Uri.parse("res:// /" + R.drawable.weixin));
                        mPayName.setText(getString(R.string.pay_wechat));
                        break;
                    case Constants.PAY_TYPE_ALIPAY_TOP:
                        //支付宝
                        mPayIcon.setImageURI(Uri.parse("res:// /" + R.drawable.zhifubao));
                        mPayName.setText(getString(R.string.pay_alipay));
                        break;
                    default:
                        break;
                }
                // The row and its checkbox report the same position. The clicked view is passed
                // first, and onItemClick switches on that view's id.
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, mItemView, position);
                        }
                    }
                });
                mCbSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, mItemView, position);
                        }
                    }
                });

            }
        }

    }

    @Override
    public void onItemClick(View parent, View view, int position) {
        switch (parent.getId()) {
            case R.id.root:
            case R.id.cb_selected:
                method = String.valueOf(payMethodsBeans.get(position).index);
                mPaymethodAdapter.setSelectPosition(position);
                break;

        }
    }

    @Override
    protected void setStatusBar() {

        // Colour and light-mode status bar text are applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置状态栏颜色
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f8), 30);
            //设置状态栏字体黑色
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    public void onProcessData(int action, Response rsp) {
        // The progress shown by connectionWithProgress is dismissed for every reply before the
        // base class handles it. Each cast assumes the reply class that was given to
        // getPostNetTask for that action.
        dismissLodingProgress();
        super.onProcessData(action, rsp);
        switch (action) {
            case ACTION_GET_USERINFO:
                if (rsp.isSuccess()) {
                    UserInfo resultsBean = (UserInfo) rsp;
                    if (resultsBean != null && resultsBean.getRes() != null) {
                        onGetUserInfoSuccess(resultsBean.getRes());
                    }
                } else {
                    showLongToast(rsp.getErrorMessage());
                }
                break;
            case ACTION_GET_METHOD:
                if (rsp.isSuccess()) {
                    Paymethod bean = (Paymethod) rsp;
                    onGetSucc(bean.getRes());
                } else {
                    showShortToast(rsp.getErrorMessage());
                }
                break;
        }
    }

    /**
     * Entries are added in a fixed order (balance, WeChat, Alipay), one for each non-empty field.
     * The column count equals the entry count, so all choices sit in one row. For example, an
     * empty yue with both other fields set gives [PAY_TYPE_WECHAT, PAY_TYPE_ALIPAY], two columns,
     * and method = String.valueOf(PAY_TYPE_WECHAT).
     */
    private void onGetSucc(Paymethod.ResBean res) {
        if (payMethodsBeans != null || !payMethodsBeans.isEmpty()) {
            payMethodsBeans.clear();
        }
        if (res != null) {
            if (!TextUtils.isEmpty(res.getYue())) {
                //余额
                Data data = new Data();
                data.index = Constants.PAY_TYPE_BALANCE;
                payMethodsBeans.add(data);
            }

            if (!TextUtils.isEmpty(res.getWeixin())) {
                //微信
                Data data = new Data();
                data.index = Constants.PAY_TYPE_WECHAT;
                payMethodsBeans.add(data);
            }
            if (!TextUtils.isEmpty(res.getAlipay())) {
                //支付宝
                Data data = new Data();
                data.index = Constants.PAY_TYPE_ALIPAY;
                payMethodsBeans.add(data);
            }
            mListPayMethod.setNumColumns(payMethodsBeans.size());
            mPaymethodAdapter.setData(payMethodsBeans);
            // 没有可用的支付方式时不预选
            if (!payMethodsBeans.isEmpty()) {
                method = String.valueOf(payMethodsBeans.get(0).index);
            }
        }

    }

    //获取用户信息并更新数据
    private void onGetUserInfoSuccess(UserInfo.ResBean bean) {
        // Stores the fresh bean for onClick's code check, then dispatches a login change so other
        // listeners refresh their user data.
        if (bean != null) {
            UserInfoManager.getInstance(this).setUserBean(bean);
            LoginSuccessManager.getInstance().dispatchLoginChanage();
        }
    }

}
