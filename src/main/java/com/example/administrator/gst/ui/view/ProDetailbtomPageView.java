/*
 * Builds the lower part of a product detail page: rich-text product content, a flow image chosen
 * by product type, a quantity stepper and a coupon area. Tapping the coupon row checks login and
 * then requests a coupon list. The response fills mCouponDatas and opens a bottom popup; picking
 * an entry stores mSelCouponBean and sends a claim request, and a successful claim adds a tag for
 * that coupon to the word-wrap view. Quantity steps and stepper events go to the callback
 * registered with setCallBack as the public ACTION_* codes. Both network replies come back through
 * onProcessData, keyed by the private action codes.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.coupon.GetCouponBean;
import com.example.administrator.gst.bean.product.ProductDetailBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.dialog.CouponPopWindow;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PlusMinusZeroView;
import com.example.administrator.gst.utils.WordWrapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.base.BaseView;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.DensityUtil;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the coupon row, and receives the stepper's own events through the CallBack
 * interface.
 */
public class ProDetailbtomPageView extends BaseView implements View.OnClickListener, CallBack {
    private TextView mTvContent;
    private PlusMinusZeroView mPlusMinusView;
    private SimpleDraweeView mSimFlow;
    private LinearLayout mLlytCoupon;
    private CouponPopWindow mCouponPop;
    /**
     * Holds the coupons from the last list response; the popup is built on this same list, and
     * item positions index into it.
     */
    private List<GetCouponBean.ResBean> mCouponDatas = new ArrayList<>();
    /**
     * Codes 1 and 2 tag the outgoing requests so onProcessData can tell the replies apart; codes 3
     * to 5 are the codes sent to mCallBack.
     */
    private static final int ACTION_GET_COUPON_LIST = 1;
    private static final int ACTION_GET_COUPON = 2;
    public static final int ACTION_TPOP_CHANGE = 3;
    public static final int ACTION_PLUS_CHANGE = 4;
    public static final int ACTION_MINUS_CHANGE = 5;
    private CallBack mCallBack;
    /**
     * Last value given to setPlusMinCount.
     */
    private long mCount;
    /**
     * The plus and minus buttons step from num, which starts at 1. setPlusMinCount sets num too.
     */
    private int num=1;
    /**
     * Coupon picked in the popup; it is kept here so the claim reply can add it to mCouponSel.
     */
    private GetCouponBean.ResBean mSelCouponBean;
    private WordWrapView mWord;
    private LayoutInflater mInflate;
    /**
     * Coupons to show as tags after a successful claim.
     */
    private List<GetCouponBean.ResBean> mCouponSel = new ArrayList<>();

    /**
     * This constructor calls super directly instead of chaining, so it repeats the inflate and
     * initView steps. Inflating must come before initView, because findViewById only finds the
     * inflated children.
     */
    public ProDetailbtomPageView(Context context) {
        super(context, null, 0);
        mInflate = LayoutInflater.from(context);
        mInflate.inflate(R.layout.layout_product_second_page, this);

        initView();
    }

    public ProDetailbtomPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProDetailbtomPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflate = LayoutInflater.from(context);
        mInflate.inflate(R.layout.layout_product_second_page, this);
        initView();
    }

    private void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mPlusMinusView = (PlusMinusZeroView) findViewById(R.id.cartCount_cart);
        mSimFlow = (SimpleDraweeView) findViewById(R.id.img_flow);
        mLlytCoupon = (LinearLayout) findViewById(R.id.llyt_coupon);
        mWord = (WordWrapView) findViewById(R.id.word);
        // The padding values are 0, 0 and 5 dp, each converted to pixels for this screen.
        mWord.setCoustomPadding(DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), 5));

        setListener();

    }

    private void setListener() {
        mLlytCoupon.setOnClickListener(this);
        // Events the stepper reports by itself arrive in onBackData below; the plus and minus taps
        // are handled by the listeners set next.
        mPlusMinusView.setCallBack(this);
        mPlusMinusView.setPlusOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps from num, not from the displayed count. For example, num 1 becomes 2, the
                // view shows 2 and the callback gets ACTION_PLUS_CHANGE with 2. There is no upper
                // limit here.
                num += 1;
                mPlusMinusView.setCount(num);
                if (mCallBack != null) {
                    mCallBack.onBackData(ACTION_PLUS_CHANGE, mPlusMinusView.getCurrentCount());
                }
            }
        });
        mPlusMinusView.setMinusOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound of 1 is checked on the displayed count; at 1 a toast is shown
                // and the callback is not told.
                if (mPlusMinusView.getCurrentCount() == 1) {
                    showShortToast("客官，商品数量不能再少了哦");
                    return;
                }
                // Lowers num and shows it, for example 3 to 2, then reports the view's count as
                // ACTION_MINUS_CHANGE.
                int i = num -= 1;
                mPlusMinusView.setCount(i);
                if (mCallBack != null) {
                    mCallBack.onBackData(ACTION_MINUS_CHANGE, mPlusMinusView.getCurrentCount());
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
    /**
     * A null bean leaves the view unchanged. Type "lx2" picks one flow drawable and any other type
     * picks the other. The RichText cache directory is set up before the HTML content is rendered
     * into mTvContent.
     */
    public void setGoodBDatas(ProductDetailBean.ResBean bean){
        if(bean!=null){
            if (TextUtils.equals(bean.getLx(),"lx2")){
                ImageLoader.loadDrawable(mSimFlow,R.drawable.ic_gy_flow);
            }else{
                ImageLoader.loadDrawable(mSimFlow,R.drawable.ic_flow);
            }
            RichText.initCacheDir(getContext());
            RichText.from(bean.getContent()).into(mTvContent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_coupon:
                requestCopon();
                break;
        }
    }

    /**
     * 优惠券列表
     */
    private void requestCopon() {
        //check if is logined user
        boolean isLogined = UserInfoManager.getInstance(getContext()).isLogin();
        // A user who is not logged in is sent to login and no request is made; otherwise the first
        // page of up to 20 coupons of type "def" is requested.
        if (!isLogined) {
            LinkUtils.startToLogin(getContext());
        } else {
            Map<String, String> params = NetApi.getParams();
            params.put("type", "def");
            params.put("page", "1");
            params.put("pagesize", 20 + "");
            connectionWithProgress(ACTION_GET_COUPON_LIST, NetApi.getPostNetTask("shop_quan_list/coupons", params, GetCouponBean.class));
        }
    }

    /**
     * 领取优惠券
     */
    private void requestGetCoupon(GetCouponBean.ResBean bean) {
        //check if is logined user
        boolean isLogined = UserInfoManager.getInstance(getContext()).isLogin();
        // Claiming also needs login; the request carries the user's login token and the chosen
        // coupon's id.
        if (!isLogined) {
            LinkUtils.startToLogin(getContext());
        } else {
            Map<String, String> params = NetApi.getParams();
            params.put("login_token", UserInfoManager.getInstance(getContext()).getToken());
            params.put("id", bean.getId());
            connectionWithProgress(ACTION_GET_COUPON, NetApi.getPostNetTask("member_quan/getCoupon", params, OkResponse.class));
        }
    }

    @Override
    public void onProcessData(int action, Response response) {
        // The progress indicator started by connectionWithProgress is dismissed for both kinds of
        // reply.
        super.onProcessData(action, response);
        dismissLodingProgress();
        switch (action) {
            case ACTION_GET_COUPON_LIST:
                if (response.isSuccess()) {
                    GetCouponBean bean = (GetCouponBean) response;
                    if (bean != null && bean.getRes() != null) {
                        List<GetCouponBean.ResBean> ResBeanList = bean.getRes();
                        onGetCouponDatasSuccess(ResBeanList);
                    }
                } else {
                    showLongToast(getResources().getString(R.string.error_get_couponlist));
                }
                break;
            case ACTION_GET_COUPON:
                // If the token check reports an invalid token, the reply is not processed any
                // further.
                if (CheckInvalidTokenUtils.checkInValidToken(getContext(), response)) {
                    return;
                }
                if (response.isSuccess()) {
                    // After a successful claim, mCouponSel is cleared and then holds only the
                    // coupon just claimed, which setWords turns into a tag.
                    if (mCouponSel != null || !mCouponSel.isEmpty()) {
                        mCouponSel.clear();
                    }
                    if (mCouponSel == null || mCouponSel.isEmpty()) {
                        mCouponSel.add(mSelCouponBean);
                    } else {
                        for (int i = 0; i < mCouponSel.size(); i++) {
                            if (mSelCouponBean != mCouponSel.get(i)) {
                                mCouponSel.add(mSelCouponBean);
                            }
                        }
                    }
                    setWords();
                } else {
                    // A failed claim shows the server's error message.
                    showLongToast(response.getErrorMessage());
                }
                break;
        }
    }

    /*
       dis:获取优惠券列表数据
     */
    private void onGetCouponDatasSuccess(List<GetCouponBean.ResBean> list) {
        if (mCouponDatas != null || !mCouponDatas.isEmpty()) {
            mCouponDatas.clear();
        }

        // The popup opens whenever the list is non-null, even when it is empty, so an empty reply
        // still shows the popup with no entries.
        if (list != null) {
            if (!list.isEmpty() && list != null) {
                mCouponDatas.addAll(list);
            }
            showCouponPop();
        }
    }

    /*
        dis:显示优惠券
      */
    private void showCouponPop() {
        // Each tap builds a new popup over the current mCouponDatas.
        mCouponPop = new CouponPopWindow(getContext(), mCouponDatas);
        mCouponPop.setCallBack(new CouponPopWindow.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                // The tapped position indexes mCouponDatas, and the coupon is kept for the claim
                // reply before the claim request is sent.
                mSelCouponBean = mCouponDatas.get(pos);
                requestGetCoupon(mSelCouponBean);
            }
        });
        // Anchored at the bottom of the screen with no offset.
        mCouponPop.showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    /*
     dis:已选优惠券
   */
    private void setWords() {
        // Each tag is inflated with mWord as its layout parent but not attached, then added only
        // when the coupon's value text is non-empty.
        for (int i = 0; i < mCouponSel.size(); i++) {
            TextView tag = (TextView) mInflate.inflate(R.layout.item_socailappraiselist, mWord, false);
            if (!TextUtils.isEmpty(mCouponSel.get(i).getValue())) {
                tag.setText(mCouponSel.get(i).getValue());
                mWord.addView(tag);
            }
        }
    }

    @Override
    public void onBackData(int action, Object data) {
        // Only stepper action 1 with non-null data is passed on, as ACTION_TPOP_CHANGE; every
        // other stepper action is dropped.
        if (action == 1) {
            if (data != null) {
                if (mCallBack != null) {
                    mCallBack.onBackData(ACTION_TPOP_CHANGE, data);
                }
            }
        }
    }

    /**
     * Shows the chosen count; the plus and minus buttons then step on from it.
     */
    public void setPlusMinCount (long count){
        // The long is cast to int for num, so a count outside the int range would wrap. For
        // example, a count of 3 makes the next plus tap show 4.
        this.mCount = count;
        num = (int) count;
        mPlusMinusView.setCount(mCount);
    }
}
