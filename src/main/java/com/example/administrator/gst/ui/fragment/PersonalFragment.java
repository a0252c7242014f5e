/*
 * Shows the user's personal page: balance, commission and value figures, name, avatar and level,
 * plus two rows of order-count badges, and sends taps to the matching screens. Data comes from two
 * shared sources, the user bean held by UserInfoManager and the static
 * RequestOrderCountManager.mCountBean. setData redraws the page from them when the view is
 * created, resumed, told of a count change or given fresh user info. onViewCreated registers the
 * fragment with the login and order-count managers, and onDestroy removes it. Network replies come
 * back through onProcessData, keyed by the two ACTION constants.
 */
package com.example.administrator.gst.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.OrderCountBean;
import com.example.administrator.gst.bean.login.UserInfo;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.OrderCountChangeManager;
import com.example.administrator.gst.manager.RequestOrderCountManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.CouponListsActivity;
import com.example.administrator.gst.ui.activity.SetActivity;
import com.example.administrator.gst.ui.activity.address.AddressListActivity;
import com.example.administrator.gst.ui.activity.order.OrsAcitvity;
import com.example.administrator.gst.ui.activity.person.BalanceActivity;
import com.example.administrator.gst.ui.activity.person.CommissionActivity;
import com.example.administrator.gst.ui.activity.person.InFoActivity;
import com.example.administrator.gst.ui.activity.person.LevelActivity;
import com.example.administrator.gst.ui.activity.person.NewSaleActivity;
import com.example.administrator.gst.ui.activity.person.PersonInfoActivity;
import com.example.administrator.gst.ui.activity.person.ValueActivity;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.base.BaseFragment;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.Map;

/**
 * 操作流程：获取订单角标，请求用户信息，
 * 点击事件：点击全部订单跳转到全部订单界面
 *
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, LoginSuccessManager.LoginSuccessListener, OrderCountChangeManager.CountNotifyListener {

    /**
     * View references are filled once in initView; every method that touches them relies on
     * initView having run first.
     */
    private Button mLevel;
    private ImageView mImgSet;
    private SimpleDraweeView mImgHeadUrl;
    private TextView mTvName;
    private ImageView mGoUserInfo;
    private TextView mTvYue;
    private TextView mTvBalance;
    private TextView mTvCommission;
    private TextView mCommission;
    private TextView mTvValue;
    private TextView mValue;
    /**
     * Badge views for the first order row, fed from getLx1(); the next four, mRedWaitPGY to
     * mRedAftersGY, belong to the second row and are fed from getLx2().
     */
    private TextView mRedWaitP;
    private TextView mRedPutP;
    private TextView mRedReceiveP;
    private TextView mRedFinishP;
    private TextView mRedAfterP;
    private TextView mRedWaitPGY;
    private TextView mRedLXGY;
    private TextView mRedFinishPGY;
    private TextView mRedAftersGY;
    private RelativeLayout mRlytOrder;
    private TextView mTvWaitPay;
    private TextView mTvPut;
    private TextView mTvWaitReceive;
    private TextView mTvFinish;
    private TextView mTvAfterservice;
    private RelativeLayout mRlytGYOrder;
    private TextView mTvWaitPayGY;
    private TextView mTvLX;
    private TextView mTvFinishGY;
    private TextView mTvAfterGY;
    private TextView mTvDistribution;
    private TextView mTvCoupon;
    private TextView mTvLocation;
    private TextView mTvAbout;
    /**
     * Request ids passed with each network call and matched in onProcessData to tell the user-info
     * reply from the distribution-check reply, so the two values must differ.
     */
    private static final int ACTION_GET_USERINFO=11;//获取用户信息
    private static final int ACTION_SALE_MEN=33;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and drawn from cached data before the fragment subscribes and asks for
        // fresh order counts; a count change reported later through onCartNotify triggers a
        // redraw.
        initView();
        LoginSuccessManager.getInstance().addLoginChangeListener(this);
        RequestOrderCountManager.getInstance().getOrderNumberInfo(getActivity());
        OrderCountChangeManager.getInstance().addCountStatusChangeListener(this);
    }

    private void initView() {
        mLevel = (Button) $(R.id.btn_level);
        mImgSet = (ImageView) $(R.id.set);
        mImgHeadUrl = (SimpleDraweeView) $(R.id.img_head);
        mTvName = (TextView) $(R.id.tv_name);
        mGoUserInfo = (ImageView) $(R.id.img_gouserinfo);
        mTvYue = (TextView) $(R.id.yue);
        mTvBalance = (TextView) $(R.id.tv_balance);
        mTvCommission = (TextView) $(R.id.tv_commission);
        mCommission = (TextView) $(R.id.commission);
        mTvValue = (TextView) $(R.id.tv_value);
        mValue = (TextView) $(R.id.txt_value);
        mRedWaitP = (TextView) $(R.id.redpoint_waitpay);
        mRedPutP = (TextView) $(R.id.put_rp);
        mRedReceiveP = (TextView) $(R.id.redpoint_receiver);
        mRedFinishP = (TextView) $(R.id.redpoint_finish);
        mRedAfterP = (TextView) $(R.id.redpoint_afterservice);
        mRedWaitPGY = (TextView) $(R.id.redpoint_waitpay_gy);
        mRedLXGY = (TextView) $(R.id.lx_rp);
        mRedFinishPGY = (TextView) $(R.id.redpoint_finish_gy);
        mRedAftersGY = (TextView) $(R.id.redpoint_after_gy);
        mRlytOrder = (RelativeLayout) $(R.id.layout_allOrder);
        mTvWaitPay = (TextView) $(R.id.tv_waitpay);
        mTvPut = (TextView) $(R.id.tv_put);
        mTvWaitReceive = (TextView) $(R.id.tv_waitreceive);
        mTvFinish = (TextView) $(R.id.tv_finish);
        mTvAfterservice = (TextView) $(R.id.tv_afterservice);
        mRlytGYOrder = (RelativeLayout) $(R.id.rlyt_gy);
        mTvWaitPayGY = (TextView) $(R.id.tv_waitpay_gy);
        mTvLX = (TextView) $(R.id.tv_lx);
        mTvFinishGY = (TextView) $(R.id.tv_finish_gy);
        mTvAfterGY = (TextView) $(R.id.tv_after_gy);
        mTvDistribution = (TextView) $(R.id.tv_distribution);
        mTvCoupon = (TextView) $(R.id.tv_coupon);
        mTvLocation = (TextView) $(R.id.tv_location);
        mTvAbout = (TextView) $(R.id.tv_aboutus);

        setListener();
        // Draws at once from whatever is already cached, so the page is filled before any network
        // reply; either argument may be null, and setData then falls back to placeholders.
        setData(UserInfoManager.getInstance(getActivity()).getUserBean(),RequestOrderCountManager.mCountBean);
    }

    /**
     * Fills the account area from userInfo, then the badges from countBean. With a user but no
     * account info, the three figures read 0.00; with no user at all they read 000, the level is
     * blanked, the name becomes the yourname string and the head shows ic_head. A field that is
     * present but empty leaves its view showing whatever text it had before.
     */
    private void setData(UserInfo.ResBean userInfo,OrderCountBean countBean) {
        if (userInfo!=null){
            if (userInfo.getAccountinfo()!=null){
                if (!TextUtils.isEmpty(userInfo.getAccountinfo().getBalance())) {
                    mTvBalance.setText(userInfo.getAccountinfo().getBalance());
                }
                if (!TextUtils.isEmpty(userInfo.getAccountinfo().getCommission())) {
                    mTvCommission.setText(userInfo.getAccountinfo().getCommission());
                }
                if (!TextUtils.isEmpty(userInfo.getAccountinfo().getCredit())) {
                    mTvValue.setText(userInfo.getAccountinfo().getCredit());
                }
            }else{
                mTvBalance.setText("0.00");
                mTvCommission.setText("0.00");
                mTvValue.setText("0.00");
            }
            if (!TextUtils.isEmpty(userInfo.getFinalname())) {
                mTvName.setText(userInfo.getFinalname());
            }
            if (!TextUtils.isEmpty(userInfo.getPic())) {
                // The avatar is reloaded only when a picture path exists; otherwise the image set
                // earlier stays.
                ImageLoader.loadImage(mImgHeadUrl, userInfo.getPic());
            }
            if (userInfo.getLevel() != null && !TextUtils.isEmpty(userInfo.getLevel().getName()))
            {
                mLevel.setText(userInfo.getLevel().getName());
            }
        }else{
            mTvBalance.setText("000");
            mTvCommission.setText("000");
            mTvValue.setText("000");
            mLevel.setText("");
            mTvName.setText(getResources().getString(R.string.yourname));
            ImageLoader.loadDrawable(mImgHeadUrl,R.drawable.ic_head);
        }
        // Badges are redrawn on every call, including the logged-out path, where a null countBean
        // hides all of them.
        setUpDataOrderNum(countBean);
    }

    /**
     * A badge shows its count only when that count is non-empty and not exactly the string "0".
     * For example, dfk "3" shows 3 on the wait-pay badge, while "0", "" or null hides it. The test
     * compares text, so a value such as "00" would still show. A missing getLx1() or getLx2()
     * hides that whole row, and a missing bean or getRes() hides all nine badges.
     */
    private void setUpDataOrderNum(OrderCountBean countBean) {
        //订单角标未登录不存在
        if (countBean != null && countBean.getRes() != null) {
            // First row: getDfk feeds the wait-pay badge, getDfh the put badge, getDsh the receive
            // badge, getYwc the finish badge and getSh the after-service badge. Each branch sets
            // both text and visibility, so a badge never keeps an old count.
            if (countBean.getRes().getLx1() != null) {
                if (!TextUtils.isEmpty(countBean.getRes().getLx1().getDfh())&&!TextUtils.equals(countBean.getRes().getLx1().getDfh(),"0")) {
                    mRedPutP.setText(countBean.getRes().getLx1().getDfh());
                    mRedPutP.setVisibility(View.VISIBLE);
                } else {
                    mRedPutP.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(countBean.getRes().getLx1().getDfk())&&!TextUtils.equals(countBean.getRes().getLx1().getDfk(),"0")) {
                    mRedWaitP.setText(countBean.getRes().getLx1().getDfk());
                    mRedWaitP.setVisibility(View.VISIBLE);
                }else{
                    mRedWaitP.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(countBean.getRes().getLx1().getDsh())&&!TextUtils.equals(countBean.getRes().getLx1().getDsh(),"0")) {
                    mRedReceiveP.setText(countBean.getRes().getLx1().getDsh());
                    mRedReceiveP.setVisibility(View.VISIBLE);
                } else {
                    mRedReceiveP.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(countBean.getRes().getLx1().getYwc())&&!TextUtils.equals(countBean.getRes().getLx1().getYwc(),"0")) {
                    mRedFinishP.setText(countBean.getRes().getLx1().getYwc());
                    mRedFinishP.setVisibility(View.VISIBLE);
                } else {
                    mRedFinishP.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(countBean.getRes().getLx1().getSh())&&!TextUtils.equals(countBean.getRes().getLx1().getSh(),"0")) {
                    mRedAfterP.setText(countBean.getRes().getLx1().getSh());
                    mRedAfterP.setVisibility(View.VISIBLE);
                }else {
                    mRedAfterP.setVisibility(View.GONE);
                }
            }else{
                mRedWaitP.setVisibility(View.GONE);
                mRedPutP.setVisibility(View.GONE);
                mRedReceiveP.setVisibility(View.GONE);
                mRedFinishP.setVisibility(View.GONE);
                mRedAfterP.setVisibility(View.GONE);
            }

            // The second row uses getDfk, getDhx, getYwc and getSh for its four badges. It is
            // checked apart from the first row, so one row can be shown while the other is hidden.
            if (countBean.getRes().getLx2() != null) {
                if (!TextUtils.isEmpty(countBean.getRes().getLx2().getDfk())&&!TextUtils.equals(countBean.getRes().getLx2().getDfk(),"0")) {
                    mRedWaitPGY.setText(countBean.getRes().getLx2().getDfk());
                    mRedWaitPGY.setVisibility(View.VISIBLE);
                } else {
                    mRedWaitPGY.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(countBean.getRes().getLx2().getDhx())&&!TextUtils.equals(countBean.getRes().getLx2().getDhx(),"0")) {
                    mRedLXGY.setText(countBean.getRes().getLx2().getDhx());
                    mRedLXGY.setVisibility(View.VISIBLE);
                }else {
                    mRedLXGY.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(countBean.getRes().getLx2().getYwc())&&!TextUtils.equals(countBean.getRes().getLx2().getYwc(),"0")) {
                    mRedFinishPGY.setText(countBean.getRes().getLx2().getYwc());
                    mRedFinishPGY.setVisibility(View.VISIBLE);
                } else {
                    mRedFinishPGY.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(countBean.getRes().getLx2().getSh())&&!TextUtils.equals(countBean.getRes().getLx2().getSh(),"0")) {
                    mRedAftersGY.setText(countBean.getRes().getLx2().getSh());
                    mRedAftersGY.setVisibility(View.VISIBLE);
                } else {
                    mRedAftersGY.setVisibility(View.GONE);
                }
            }else{
                mRedWaitPGY.setVisibility(View.GONE);
                mRedFinishPGY.setVisibility(View.GONE);
                mRedLXGY.setVisibility(View.GONE);
                mRedAftersGY.setVisibility(View.GONE);
            }
        } else {
            mRedWaitP.setVisibility(View.GONE);
            mRedPutP.setVisibility(View.GONE);
            mRedReceiveP.setVisibility(View.GONE);
            mRedFinishP.setVisibility(View.GONE);
            mRedAfterP.setVisibility(View.GONE);
            mRedWaitPGY.setVisibility(View.GONE);
            mRedFinishPGY.setVisibility(View.GONE);
            mRedLXGY.setVisibility(View.GONE);
            mRedAftersGY.setVisibility(View.GONE);
        }

    }

    /**
     * Both the caption and the number view for balance, commission and value are wired, so a tap
     * on either opens the same screen; onClick dispatches on the view id.
     */
    private void setListener() {
        mLevel.setOnClickListener(this);
        mValue.setOnClickListener(this);
        mCommission.setOnClickListener(this);
        mTvYue.setOnClickListener(this);
        mImgSet.setOnClickListener(this);
        mTvBalance.setOnClickListener(this);
        mTvCommission.setOnClickListener(this);
        mTvValue.setOnClickListener(this);
        mRlytOrder.setOnClickListener(this);
        mRlytGYOrder.setOnClickListener(this);
        mTvWaitPay.setOnClickListener(this);
        mTvPut.setOnClickListener(this);
        mTvWaitReceive.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mTvAfterservice.setOnClickListener(this);
        mTvWaitPayGY.setOnClickListener(this);
        mTvLX.setOnClickListener(this);
        mTvFinishGY.setOnClickListener(this);
        mTvAfterGY.setOnClickListener(this);
        mTvDistribution.setOnClickListener(this);
        mTvCoupon.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvAbout.setOnClickListener(this);
        mGoUserInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here fall through and do nothing, so a view added in setListener needs
        // a matching case.
        switch (v.getId()) {
            case R.id.btn_level:
                LevelActivity.startLevelActivity(getActivity());
                break;
            case R.id.txt_value://积分
            case R.id.tv_value://积分
                ValueActivity.startValueActivity(getActivity());
                break;
            case R.id.commission://售前返佣
            case R.id.tv_commission://售前返佣
                CommissionActivity.startCommissionActivity(getActivity());
                break;
            case R.id.yue:
            case R.id.tv_balance:
                BalanceActivity.startBalanceActivity(getActivity());
                break;
            case R.id.set:
                SetActivity.startSetActivity(getActivity());
                break;
            case R.id.img_gouserinfo:
                PersonInfoActivity.startPersonInfoActivity(getActivity());
                break;
            // The order screen takes two ints. The first is 0 for every entry of the first order
            // row and 2 for the second row. The second is 0 for the row header and counts up from
            // 1 through that row's status entries, in the order they appear here.
            case R.id.layout_allOrder:
             OrsAcitvity.startOrderListAcitvity(getActivity(),0,0);
                break;
            case R.id.tv_waitpay://未支付
             OrsAcitvity.startOrderListAcitvity(getActivity(),0,1);
                break;
            case R.id.tv_put://未发货
             OrsAcitvity.startOrderListAcitvity(getActivity(),0,2);
                break;
            case R.id.tv_waitreceive://未收货
             OrsAcitvity.startOrderListAcitvity(getActivity(),0,3);
                break;
            case R.id.tv_finish://已完成
             OrsAcitvity.startOrderListAcitvity(getActivity(),0,4);
                break;
            case R.id.tv_afterservice://售后订单
                OrsAcitvity.startOrderListAcitvity(getActivity(),0,5);
            break;
            case R.id.rlyt_gy://工役流程
            OrsAcitvity.startOrderListAcitvity(getActivity(),2,0);
                break;
            case R.id.tv_waitpay_gy://未支付
            OrsAcitvity.startOrderListAcitvity(getActivity(),2,1);
                break;
            case R.id.tv_lx://物料单价
            OrsAcitvity.startOrderListAcitvity(getActivity(),2,2);
                break;
            case R.id.tv_finish_gy://完工价
            OrsAcitvity.startOrderListAcitvity(getActivity(),2,3);
                break;
            case R.id.tv_after_gy://工役售后
            OrsAcitvity.startOrderListAcitvity(getActivity(),2,4);
                break;
            case R.id.tv_distribution://分销中心
            // The distribution centre is not opened directly. requestDatas first asks the server
            // through member/ckIsFx, and only a successful reply in onProcessData starts
            // NewSaleActivity.
            requestDatas();
                break;
            case R.id.tv_coupon://优惠券
            CouponListsActivity.startCouponListActivity(getActivity(),"person");
                break;
            case R.id.tv_location://收货地址
            AddressListActivity.startAddressListActivity(getActivity(),0,0);
                break;
            case R.id.tv_aboutus://关于我们
            InFoActivity.startInFoActivity(getActivity(),"about",null);
                break;
        }
    }
    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // When logged out, the user is sent to login and no request is made; the return keeps the
        // token lookup and network call from running without a session.
        if (!UserInfoManager.getInstance(getActivity()).isLogin()) {
            LinkUtils.startToLogin(getActivity());
            return;
        }
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", PreferencesUtils.getToken(getActivity()));
        // The reply reaches onProcessData under ACTION_GET_USERINFO and is parsed as UserInfo.
        connectionWithProgress(ACTION_GET_USERINFO, NetApi.getPostNetTask("member/memberInfo", params, UserInfo.class));
    }


    /**
     * 请求网络
     */
    private void requestDatas() {
        // Same login gate as requestUserInfo, but the call uses connection instead of
        // connectionWithProgress. The reply is parsed only as OkResponse, since just its success
        // flag and message are read.
        if (!UserInfoManager.getInstance(getActivity()).isLogin()) {
            LinkUtils.startToLogin(getActivity());
        } else {
            Map<String, String> params = NetApi.getParams();
            params.put("login_token", PreferencesUtils.getToken(getContext()));
            connection(ACTION_SALE_MEN, NetApi.getPostNetTask("member/ckIsFx",params, OkResponse.class));
        }

    }
    @Override
    public void onProcessData(int actionId, Response result) {
        // The loading dismissal runs first, for every action id and outcome, so the early return
        // in the ACTION_SALE_MEN case cannot skip it.
        dismissLodingProgress();
        super.onProcessData(actionId, result);
        switch (actionId){
            case ACTION_GET_USERINFO:
                if (result.isSuccess()) {
                    // The cast holds because ACTION_GET_USERINFO requests are built with
                    // UserInfo.class; a successful reply with no res is ignored without any
                    // message.
                    UserInfo userInfo = (UserInfo) result;
                    if (userInfo != null && userInfo.getRes() != null) {
                        onGetUserInfoSuccess(userInfo.getRes());
                    }
                }else{
                    showLongToast(result.getErrorMessage());
                }
                break;
            case ACTION_SALE_MEN:
                //验证不可用token
                if (CheckInvalidTokenUtils.checkInValidToken(getActivity(), result)) {
                    return;
                }
                if (result.isSuccess()) {
                    NewSaleActivity.startSaleActivity(getActivity());
                }else{
                    showShortToast(result.getErrorMessage());
                }
                break;

        }

    }

    /**
     * Stores the bean in UserInfoManager before redrawing, so later redraws from onCartNotify or
     * initView read the same data; the badges keep using the shared mCountBean.
     */
    private void onGetUserInfoSuccess(UserInfo.ResBean userBean) {
        if (userBean!=null) {
            UserInfoManager.getInstance(getActivity()).setUserBean(userBean);
            setData(userBean,RequestOrderCountManager.mCountBean);
        }
    }


    @Override
    public void onLoginSuccess() {
        //登录成功之后，更新角标并且请求用户数据
         RequestOrderCountManager.getInstance().getOrderNumberInfo(getActivity());
         requestUserInfo();
    }

    @Override
    public void onLoginOut() {
        //退出登录之后，设置数据为空
        setData(null,null);
        // All nine badges across both order rows are hidden directly after the placeholders are
        // drawn.
        mRedWaitP.setVisibility(View.GONE);
        mRedPutP.setVisibility(View.GONE);
        mRedReceiveP.setVisibility(View.GONE);
        mRedFinishP.setVisibility(View.GONE);
        mRedAfterP.setVisibility(View.GONE);
        mRedWaitPGY.setVisibility(View.GONE);
        mRedFinishPGY.setVisibility(View.GONE);
        mRedLXGY.setVisibility(View.GONE);
        mRedAftersGY.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        //更新角标
         RequestOrderCountManager.getInstance().getOrderNumberInfo(getActivity());
        //此刻页面置为登录，更新个人数据，如果置为退出登录，设置数据为空
        if (UserInfoManager.getInstance(getActivity()).isLogin()){
            requestUserInfo();
        }else{
            // Logged out: placeholders and hidden badges are shown, with no network request.
            setData(null,null);
        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onViewCreated.
        LoginSuccessManager.getInstance().removeLoginChangeListener(this);
        OrderCountChangeManager.getInstance().removeCountStatusChangeListener(this);
    }

    @Override
    public void onCartNotify(OrderCountBean orderCountBean) {
        //订单数据状态改变，更新订单数据
        setData(UserInfoManager.getInstance(getActivity()).getUserBean(),RequestOrderCountManager.mCountBean);
    }
}
