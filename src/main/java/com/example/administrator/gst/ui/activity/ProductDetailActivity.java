/*
 * Shows one product's details, loaded by an id taken from the launching intent. From there the
 * user picks a quantity and either adds the product to the cart or buys it, while a cart-count
 * badge stays current. onCreate reads the id, sends the detail request, then binds the top and
 * bottom page views and the buttons. onProcessData stores the returned bean and fills both views.
 * The quantity lives in mEndCartCount, which the bottom view's plus and minus callbacks, the count
 * popup and the purchase popup all write, and requestAddcart sends it as "number". The badge
 * follows the cart number and login managers, whose listeners are added in onCreate and removed in
 * onDestroy.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.gst.MyApplication;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.product.ProductDetailBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.manager.LoginSuccessManager;
import com.example.administrator.gst.manager.RequestCartNumberManager;
import com.example.administrator.gst.manager.ShopCartNumberChangeManager;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.dialog.PlinMinuPopWindow;
import com.example.administrator.gst.ui.dialog.ProductPopWindow;
import com.example.administrator.gst.ui.view.ProDetailbtomPageView;
import com.example.administrator.gst.ui.view.ProDetailtopPageView;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.PageScrollView;
import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

import java.util.Map;

public class ProductDetailActivity extends BaseActivity implements CallBack,
        View.OnClickListener, PageScrollView.PageListListener,LoginSuccessManager.LoginSuccessListener,
        ShopCartNumberChangeManager.CarNotifyListener {
    /**
     * Intent extra key. Despite its name, the value is the product id string passed to
     * startProductDetailActivity, later sent as "id" and as "goods_id".
     */
    private static final String PRODUCT_BEAN = "product_bean";
    /**
     * Request codes passed to connectionWithProgress and switched on in onProcessData. Each
     * add-cart type has its own code, so its result can lead to a different screen.
     */
    private static final int ACTION_PRODUCT_DETAIL = 1;
    private static final int ACTION_GET_ADDCART = 2;
    private static final int ACTION_GET_BUYX = 3;
    private static final int ACTION_BUY_NORMAL = 4;



    private ImageView mImgBack, mImgGoBag;
    private TextView mBtnBuy;
    private TextView mBtnAddCart;
    private String mProductBean;
    private ProductDetailBean.ResBean mProDetailBean;
    /**
     * Quantity chosen by the user, starting at 1. It seeds each purchase popup and is sent as
     * "number", but only a value above zero from the purchase popup starts a request.
     */
    private long mEndCartCount = 1;
    private PlinMinuPopWindow mCartCountPop;
    private ProductPopWindow mProductPop;
    private PageScrollView mRefresh;
    private ProDetailtopPageView mTopView;
    private ProDetailbtomPageView mBottomView;
    /**
     * Last nonzero count from onCartNotify, used by onLoginSuccess to redraw the badge before a
     * fresh count arrives.
     */
    private int mNumber;
    private TextView mTvCartNum;//购物车数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetailleft_new);
        // Must run before requestDetailData, which puts mProductBean into the request params.
        getProductBean();
        // The request starts before the views are looked up. onProcessData touches mRefresh,
        // mBtnAddCart and both page views, so initView must have run by the time the response is
        // handled.
        requestDetailData();
        initView();
        LoginSuccessManager.getInstance().addLoginChangeListener(this);
        //查询购物车数量
        RequestCartNumberManager.getInstance().getCartNumberInfo(this);
        // This registration is paired with the removal in onDestroy.
        ShopCartNumberChangeManager.getInstance().addCarStatusChangeListener(this);
    }


    private void getProductBean() {
        mProductBean = getIntent().getStringExtra(PRODUCT_BEAN);
    }

    private void initView() {
        mTvCartNum=(TextView)findViewById(R.id.cartNumRed);
        // Shows the manager's last known total at once; onCartNotify corrects it later.
        mTvCartNum.setText(RequestCartNumberManager.mTotal+"");
        mImgBack = $(R.id.img_back);
        mImgGoBag = $(R.id.img_gobag);
        mRefresh = (PageScrollView) findViewById(R.id.sv_top);
        initPullToRefreshScrollView();
        mTopView = (ProDetailtopPageView) findViewById(R.id.firstView);
        mTopView.setCallBack(ProductDetailActivity.this);
        mBottomView = (ProDetailbtomPageView) findViewById(R.id.secondview);
        mBottomView.setCallBack(this);
        mBtnBuy = $(R.id.btn_buy);
        mBtnAddCart = $(R.id.btn_addCart);
        setListenner();
    }

    private void setListenner() {
        mBtnBuy.setOnClickListener(this);
        mBtnAddCart.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgGoBag.setOnClickListener(this);
    }

    private void initPullToRefreshScrollView() {
        // Only pulling from the top is enabled, and it reloads the details through onRefresh;
        // onLoadMore just ends the loading state.
        mRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefresh.getRefreshableView().setFillViewport(true);
        mRefresh.setPageListListener(this);
    }

    public static void startProductDetailActivity(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // NEW_TASK lets callers start this screen from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PRODUCT_BEAN, productId);
        context.startActivity(intent);
    }

    @Override
    public void onBackData(int action, Object object) {
        switch (action) {
            // Codes come from the top and bottom views, not from this class's ACTION_ constants;
            // the bottom view's ACTION_TPOP_CHANGE has the same value as ACTION_CHOOSE_COUNT. For
            // the plus and minus changes the object must be a Long, or the unboxing cast throws.
            case ProDetailtopPageView.ACTION_CHOOSE_COUNT:
                showCartCountPop();
                break;
            case ProDetailbtomPageView.ACTION_PLUS_CHANGE://获取数量
                mEndCartCount = (long) object;
                break;
            case ProDetailbtomPageView.ACTION_MINUS_CHANGE://获取数量
                mEndCartCount = (long) object;
                break;
        }
    }
    /**
     * 显示购物车数量弹出框
     */
    private void showCartCountPop() {
        // The popup is built once and then reused. Its callback pushes the chosen number into the
        // bottom view, so the stored quantity and the displayed one stay the same.
        if(mCartCountPop==null){
            mCartCountPop = new PlinMinuPopWindow(this, 1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mCartCountPop.setCallBack(new PlinMinuPopWindow.ItemClickCallBack() {
                @Override
                public void onItemClick(long number) {
                    mEndCartCount=number;
                    //传值
                    mBottomView.setPlusMinCount(mEndCartCount);
                }
            });
        }
        mCartCountPop.showAtLocation(Gravity.CENTER, 0, 0);
    }

    private void requestDetailData() {
        // Fetches the product details by id with a GET request; onRefresh reuses this same call.
        Map<String, String> params = NetApi.getParams();
        params.put("id",mProductBean);
        connectionWithProgress(ACTION_PRODUCT_DETAIL, NetApi.getGetNetTask(this
                ,"http://app.shop.example/"
                ,params,"shop/shopRows", ProductDetailBean.class));
    }


    /**
     * All three types go to the same endpoint with the same token, number and goods_id; only
     * "type" and the action code differ, and the action code decides what onProcessData does next.
     * Without a login it opens the login screen and sends nothing, and an unknown type also sends
     * nothing.
     */
    private void requestAddcart(String type) {
        if (!UserInfoManager.getInstance(this).isLogin()) {
            LinkUtils.startToLogin(this);
            return;
        }
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        params.put("number",mEndCartCount+"");
        params.put("goods_id",mProductBean);
        switch (type){
            case "cart":
                params.put("type", "cart");
                connectionWithProgress(ACTION_GET_ADDCART, NetApi.getPostNetTask("shop_cart/addCart"
                        , params, OkResponse.class));
                break;
            case "buy":
                params.put("type", "buy");
                connectionWithProgress(ACTION_BUY_NORMAL, NetApi.getPostNetTask("shop_cart/addCart"
                        , params, OkResponse.class));
                break;
            case "buyx":
                params.put("type", "buyx");
                connectionWithProgress(ACTION_GET_BUYX, NetApi.getPostNetTask("shop_cart/addCart"
                        , params, OkResponse.class));
                break;
        }
    }


    @Override
    public void onProcessData(int action, Response response) {
        // Every action hides the progress and ends the pull-to-refresh, including add-cart results
        // that never started a refresh.
        super.onProcessData(action, response);
        dismissLodingProgress();
        mRefresh.loadCompleted();
        switch (action) {
            case ACTION_PRODUCT_DETAIL:
                // When the helper reports an invalid token, this returns before any success
                // handling or error toast.
                if (CheckInvalidTokenUtils.checkInValidToken(ProductDetailActivity.this, response)) {
                    return;
                }
                if (response.isSuccess()) {
                    ProductDetailBean detailBean = ((ProductDetailBean) response);
                    if (detailBean != null) {
                        if (detailBean.getRes() != null) {
                            onGetPDSuccess(detailBean.getRes());
                        }
                    }
                } else {
                    showLongToast(getResources().getString(R.string.error_get_detail));
                }
                break;
            case ACTION_GET_ADDCART:
                if (CheckInvalidTokenUtils.checkInValidToken(ProductDetailActivity.this, response)) {
                    return;
                }
                if (response.isSuccess()) {
                    // Queries the cart count again so the badge includes the item just added.
                    RequestCartNumberManager.getInstance().getCartNumberInfo(this);
                    showLongToast("客官，您加入购物车成功了哦");
                } else {
                    showLongToast(getResources().getString(R.string.error_get_addcart));
                }
                break;
            case ACTION_GET_BUYX:
                if (CheckInvalidTokenUtils.checkInValidToken(ProductDetailActivity.this, response)) {
                    return;
                }
                if (response.isSuccess()) {
                    // Opens checkout with the same type that was sent: "buyx" here, "buy" in
                    // ACTION_BUY_NORMAL. Both failures show the same error string.
                    CheckStandActivity.startCheckStandActivity(this,"buyx");
                } else {
                    showLongToast(getResources().getString(R.string.error_get_buyx));
                }
                break;
            case ACTION_BUY_NORMAL:
                if (CheckInvalidTokenUtils.checkInValidToken(ProductDetailActivity.this, response)) {
                    return;
                }
                if (response.isSuccess()) {
                    CheckStandActivity.startCheckStandActivity(this,"buy");
                } else {
                    showLongToast(getResources().getString(R.string.error_get_buyx));
                }
                break;
        }
    }

    /**
     * Stores the bean that enables the buy and add-to-cart buttons in onClick. It hides
     * add-to-cart when getLx() is "lx2" and hands the same bean to both page views.
     */
    private void onGetPDSuccess(ProductDetailBean.ResBean productDetailBean) {
        if (productDetailBean != null) {
            this.mProDetailBean = productDetailBean;
            if (TextUtils.equals(mProDetailBean.getLx(), "lx2")) {//lx2 隐藏加入购物车
                mBtnAddCart.setVisibility(View.GONE);
            } else {
                mBtnAddCart.setVisibility(View.VISIBLE);
            }

            if (mTopView != null) {
                mTopView.setGoodDatas(productDetailBean);
            }
            if (mBottomView != null) {
                mBottomView.setGoodBDatas(productDetailBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_gobag:
                CartActivity.startCart(this);
                break;
            case R.id.btn_buy:
                // Ignored until the details have loaded, since mProDetailBean is set only in
                // onGetPDSuccess. "lx2" products buy through the "buyx" flow.
                if (mProDetailBean == null) {
                    break;
                }
                if (TextUtils.equals(mProDetailBean.getLx(), "lx2")) {
                    showSkuAddCartPop("buyx");
                }else{
                    showSkuAddCartPop("buy");
                }
                break;
            case R.id.btn_addCart:
                if (mProDetailBean == null) {//详情未加载
                    break;
                }
                showSkuAddCartPop("cart");
                break;

        }
    }

    /**
     * A new popup is built on each click, seeded with the current quantity and the loaded bean.
     * Its callback saves the chosen number and, when it is above zero, sends the request with the
     * type the popup was opened for. For example, picking 3 in the buy popup sends number=3 and
     * type=buy, and a successful result opens checkout with "buy".
     */
    private void showSkuAddCartPop(final String type) {
        //弹框
        mProductPop = new ProductPopWindow(this
                , mEndCartCount
                , mProDetailBean
                ,type
                , MyApplication.mScreenWidth
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        mProductPop.setCallBack(new ProductPopWindow.ItemClickCallBack() {
            @Override
            public void onItemClick(long number) {
                mEndCartCount=number;
                if (mEndCartCount > 0) {
                    if(TextUtils.equals(type,"cart")) {
                        requestAddcart("cart");
                    }else if(TextUtils.equals(type,"buy")){
                        requestAddcart("buy");
                    }else if(TextUtils.equals(type,"buyx")){
                        requestAddcart("buyx");
                    }
                }
            }
        });
        mProductPop.showAtLocation(Gravity.CENTER_VERTICAL, 0, 0);
    }

    @Override
    public void onRefresh() {
        requestDetailData();
    }

    @Override
    public void onLoadMore() {
        mRefresh.loadCompleted();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two listeners that onCreate registered.
        ShopCartNumberChangeManager.getInstance().removeCarStatusChangeListener(this);
        LoginSuccessManager.getInstance().removeLoginChangeListener(this);
    }

    //登录成功重新获取数量
    @Override
    public void onLoginSuccess() {
        // Redraws the badge from the last known count right away; the request below replaces it
        // once the manager notifies.
        setCartNum(mNumber);
        //重新获取数量
        RequestCartNumberManager.getInstance().getCartNumberInfo(this);
        //监听购物车状态是否发生变化
        ShopCartNumberChangeManager.getInstance().addCarStatusChangeListener(this);
    }

    //退出登录后，消失
    @Override
    public void onLoginOut() {
        // Only hides the badge. mNumber keeps the old count, which onLoginSuccess shows again.
        mTvCartNum.setVisibility(View.GONE);
    }

    @Override
    public void onCartNotify(int count, boolean needSelect) {
        // A zero count hides the badge and leaves mNumber unchanged.
        if (count!=0) {
            mNumber=count;
            setCartNum(count);
        } else {
            mTvCartNum.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the badge when logged out or when the count is zero or less; otherwise it caps the
     * text, so 42 shows "42" and 150 shows "99+".
     */
    private void setCartNum(int count){
        if (!UserInfoManager.getInstance(this).isLogin() || count <= 0) {
            mTvCartNum.setVisibility(View.GONE);
            return;
        }

        if (count > 99) {
            mTvCartNum.setText("99+");
        } else {
            mTvCartNum.setText(String.valueOf(count));
        }
        mTvCartNum.setVisibility(View.VISIBLE);
    }
}
