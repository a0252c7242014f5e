/*
 * Shows one store's details and its paged review list, and offers sharing, calling the store and
 * route planning in an installed map app. onCreate reads the store id and the caller's coordinates
 * from the intent, then asks the server for the store details and for the first review page. Both
 * replies come back through onProcessData. Reviews are kept per sort tab, each with its own page
 * counter, row list and more-pages flag, and the adapter is pointed at the active tab's list. Tab
 * switches, phone taps and map choices arrive as numeric codes through onBackData.
 */
package com.example.administrator.gst.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.service.SerDetailBean;
import com.example.administrator.gst.bean.service.SerappraiseBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.manager.share.ShareMessageInfo;
import com.example.administrator.gst.manager.share.UMShareManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.adapter.SerAppraiseAdapter;
import com.example.administrator.gst.ui.dialog.FashionSSFKDialog;
import com.example.administrator.gst.ui.dialog.Gpsdialog;
import com.example.administrator.gst.ui.view.SertopPageView;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.DialPhoneUtils;
import com.brinetor.app.view.PageScrollView;
import com.brinetor.app.view.noscroll.NoScrollListView;
import com.brinetor.app.view.pulltorefresh.PullToRefreshBase;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the pull listener for refresh and load-more, and both CallBack interfaces. The top
 * view and the map dialog are handed this activity, and it receives their codes in onBackData.
 */
public class SerDetailActivity extends BaseActivity implements PageScrollView.PageListListener, CallBack,
        com.brinetor.app.interfaces.CallBack {

    private static final String ACTION_BEAN_ID = "action_bean_id";

    private static final int ACTION_GET_SERCATEDETAIL = 1;
    private static final int ACTION_GET_APPRAISELIST = 2;
    private static final int ACTION_GET_APPRAISELIST_MORE = 3;
    private PageScrollView mRefresh;
    private SertopPageView mTopView;
    private String mBeanId;
    private SerDetailBean.ResBean mData;
    private ImageView mImgGPS;
    private NoScrollListView mRecycle;
    private String mClickValue;// 1 最新 2 高分 3 低分
    /**
     * Each review request adds its tab value at the tail, and each review reply removes one from
     * the head, so head and reply belong to the same request.
     */
    private final ArrayDeque<String> mAppraiseClicks = new ArrayDeque<>();//评论请求的排序，按发出顺序
    private boolean mHasMoreData;
    /**
     * Page counters start at 1 and move up by one only after a full page arrives. The 2 and 3
     * fields below do the same for the other two sort tabs.
     */
    private int mPage = 1;
    private int mPagesize = 10;
    private SerAppraiseAdapter mAdapter;
    private List<SerappraiseBean.ResBean> mDatas = new ArrayList<>();
    private boolean mHasMoreData2;
    private boolean mHasMoreData3;
    private List<SerappraiseBean.ResBean> mDatas2 = new ArrayList<>();
    private int mPage2 = 1;
    private int mPagesize2 = 10;
    private List<SerappraiseBean.ResBean> mDatas3 = new ArrayList<>();
    private int mPage3 = 1;
    private int mPagesize3 = 10;
    private static final String ACTION_BEAN_WEI = "action_bean_wei";
    private static final String ACTION_BEAN_JIN = "action_bean_jin";
    private String wei;
    private String jin;
    private UMShareManager mUmShareManager;
    private String resultWei;
    private String resultJin;
    private Gpsdialog mGPSPop;
    private String mShareLinkurl;
    private String mTel;
    private static final int REQUEST_CODE_PHONE_PERMISION = 101;
    private Intent naviIntent;
    private Intent gaodeintent;
    /**
     * Set from the details reply as a latitude,longitude string; it is the destination passed to
     * all three map apps.
     */
    private String mShopLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicedetail);
        // Must run first, because both requests read the store id and the caller's coordinates.
        getBeanId();
        requestData();
        // Must run before the review request: it sets mClickValue to "1", and a switch on a null
        // String would throw NullPointerException.
        initView();
        requestAppraiseDatas(true, true, mClickValue);
    }

    /**
     * 获取ID
     */
    private void getBeanId() {
        mBeanId = getIntent().getStringExtra(ACTION_BEAN_ID);
        resultWei = getIntent().getStringExtra(ACTION_BEAN_WEI);
        resultJin = getIntent().getStringExtra(ACTION_BEAN_JIN);

    }

    private void initView() {
        initTitle();
        mRefresh = (PageScrollView) findViewById(R.id.sv_top);
        initPullToRefreshScrollView();
        mTopView = (SertopPageView) findViewById(R.id.firstView);
        mTopView.setCallBack(this);
        mImgGPS = (ImageView) findViewById(R.id.img_gps);
        mRecycle = (NoScrollListView) findViewById(R.id.recycle);
        mAdapter = new SerAppraiseAdapter(this);
        mRecycle.setAdapter(mAdapter);
        mClickValue = "1";//默认1
    }

    private void initTitle() {
        setTopBarTitle("门店详情");
        setTopBarLeftButton(R.drawable.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Share button: it builds the link and falls back to app-wide title, text and image
        // wherever the store details are missing or not loaded yet.
        setTopBarRightIconButton(R.drawable.ic_serdeshare, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty, and nothing is shared, until the share address has been stored.
                String shareUrl = PreferencesUtils.getShareSerDetUrl(SerDetailActivity.this);
                // The link is the stored base address followed by ?storeid= and the store id.
                mShareLinkurl = TextUtils.isEmpty(shareUrl) ? "" : shareUrl + "?storeid=" + mBeanId;
                if (!TextUtils.isEmpty(mShareLinkurl)) {
                    // The share manager is created on the first tap and reused afterwards.
                    if (mUmShareManager == null) {
                        mUmShareManager = new UMShareManager(SerDetailActivity.this);
                    }
                    ShareMessageInfo.ShareMessageData mShareData = new ShareMessageInfo.ShareMessageData();
                    mShareData.link = mShareLinkurl;
                    if (mData != null) {
                        // The first store picture is used only when the list exists and its first
                        // entry is non-empty; otherwise a fixed image value is sent.
                        if (mData.getStore_pics() != null && !mData.getStore_pics().isEmpty()
                                && mData.getStore_pics().size() > 0 && !TextUtils.isEmpty(mData.getStore_pics().get(0))) {
                            mShareData.image = mData.getStore_pics().get(0);
                        } else {
                            mShareData.image = "2131427328";
                        }
                        if (!TextUtils.isEmpty(mData.getStore_name())) {
                            mShareData.title = mData.getStore_name();
                        } else {
                            mShareData.title = getResources().getString(R.string.app_name);
                        }
                        if (!TextUtils.isEmpty(mData.getStore_remark())) {
                            mShareData.message = mData.getStore_remark();
                        } else {
                            mShareData.message = getResources().getString(R.string.app_describer);
                        }
                    } else {
                        mShareData.message = getResources().getString(R.string.app_describer);
                        mShareData.title = getResources().getString(R.string.app_name);
                        mShareData.image = "2131427328";
                    }
                    mUmShareManager.showSharePlatForm(mShareData);
                }
            }
        });

    }

    private void initPullToRefreshScrollView() {
        // BOTH allows pulling down to refresh and pulling up to load more, which reach onRefresh
        // and onLoadMore through the listener set below.
        mRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mRefresh.getRefreshableView().setFillViewport(true);
        mRefresh.setPageListListener(this);
    }

    /**
     * Entry point for other screens. wei and jin are the caller's latitude and longitude, later
     * joined as "wei,jin" into the details request.
     */
    public static void startSerDetailActivity(Context context, String id, String wei, String jin) {
        Intent intent = new Intent(context, SerDetailActivity.class);
        intent.putExtra(ACTION_BEAN_ID, id);
        intent.putExtra(ACTION_BEAN_WEI, wei);
        intent.putExtra(ACTION_BEAN_JIN, jin);
        context.startActivity(intent);
    }


    private void requestData() {
        Map<String, String> params = NetApi.getParams();
        params.put("latlng", resultWei + "," + resultJin);//纬度经度
        params.put("did", mBeanId);//门店id
        connection(ACTION_GET_SERCATEDETAIL, NetApi.getPostNetTask("services/getRows", params, SerDetailBean.class));
    }

    /**
     * clickValue selects which tab's page counter goes into the request. On a refresh that counter
     * is reset to 1 before it is sent. With isProgress, a loading indicator is shown while the
     * request runs.
     */
    private void requestAppraiseDatas(boolean isReferesh, boolean isProgress, String clickValue) {
        Map<String, String> params = NetApi.getParams();
        params.put("did", mBeanId);//	门店id
        params.put("value", mClickValue);//	操作类型：1最新、2好评、3差评
        switch (clickValue) {
            case "1":
                if (isReferesh) {
                    mPage = 1;
                }
                params.put("page", String.valueOf(mPage));//当前页
                params.put("pagesize", mPagesize + "");//每页显示条数
                break;
            case "2":
                if (isReferesh) {
                    mPage2 = 1;
                }
                params.put("page", String.valueOf(mPage2));//当前页
                params.put("pagesize", mPagesize2 + "");//每页显示条数
                break;
            case "3":
                if (isReferesh) {
                    mPage3 = 1;
                }
                params.put("page", String.valueOf(mPage3));//当前页
                params.put("pagesize", mPagesize3 + "");//每页显示条数
                break;
        }
        // Recorded before sending, so the queue order matches the order of the replies that
        // onProcessData handles.
        mAppraiseClicks.add(clickValue);
        if (isProgress) {
            // The action code tells onProcessData whether the rows replace the list (refresh) or
            // extend it (load more).
            connectionWithProgress(isReferesh ? ACTION_GET_APPRAISELIST : ACTION_GET_APPRAISELIST_MORE, NetApi.getPostNetTask("services/getPllist", params, SerappraiseBean.class));
        } else {
            connection(isReferesh ? ACTION_GET_APPRAISELIST : ACTION_GET_APPRAISELIST_MORE, NetApi.getPostNetTask("services/getPllist", params, SerappraiseBean.class));
        }

    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        // Called for every reply, failed ones included, so the pull indicator and the loading
        // dialog always close.
        mRefresh.loadCompleted();
        dismissLodingProgress();
        switch (action) {
            case ACTION_GET_SERCATEDETAIL://获取各个详情
                if (response.isSuccess()) {
                    SerDetailBean beans = (SerDetailBean) response;
                    if (beans != null && beans.getRes() != null) {
                        onGetDataSuccess(beans.getRes());
                    }
                } else {
                    showLongToast(response.getErrorMessage());
                }
                break;
            case ACTION_GET_APPRAISELIST://获取
            case ACTION_GET_APPRAISELIST_MORE://获取
                // Replies come in the order the requests were made; one for a sort tab left since
                // then is dropped, so rows go to the list of the tab they were asked for.
                if (!TextUtils.equals(mAppraiseClicks.poll(), mClickValue)) {
                    break;
                }
                if (response.isSuccess()) {
                    SerappraiseBean beans = (SerappraiseBean) response;
                    if (beans != null && beans.getRes() != null) {
                        onGetSuccessAppraise(beans.getRes(), action == ACTION_GET_APPRAISELIST_MORE);
                    }
                } else {
                    showLongToast(response.getErrorMessage());
                }
                break;
        }
    }


    /**
     * 刷新评论列表
     */
    private void onGetSuccessAppraise(List<SerappraiseBean.ResBean> res, boolean isLoadMore) {
        // Rows go to the list of the currently selected tab, and the adapter is then given that
        // whole list. Any other value leaves the lists untouched.
        switch (mClickValue) {
            case "1":
                setClickOne(res, isLoadMore);
                mAdapter.setDatas(mDatas);
                break;
            case "2":
                setClickTwo(res, isLoadMore);
                mAdapter.setDatas(mDatas2);
                break;
            case "3":
                setClickThree(res, isLoadMore);
                mAdapter.setDatas(mDatas3);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新整体布局
     */
    private void onGetDataSuccess(SerDetailBean.ResBean res) {
        // mShopLocation is replaced only by a non-empty value, so a reply without coordinates
        // keeps the previous destination.
        if (res != null) {
            mData = res;
            if (!TextUtils.isEmpty(res.getLatlng())) {
                mShopLocation = res.getLatlng();
            }
            if (mTopView != null) {
                mTopView.setGoodDatas(res);
            }
        }
    }

    @Override
    public void onRefresh() {
        requestData();
        requestAppraiseDatas(true, false, mClickValue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to the top each time the screen becomes visible again.
        mRefresh.getRefreshableView().smoothScrollTo(0, 0);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only when the last reply filled a whole page. Otherwise it just
        // closes the pull indicator, because no request and no reply will do that.
        switch (mClickValue) {
            case "1":
                if (mHasMoreData) {//是否装载更多
                    requestAppraiseDatas(false, false, mClickValue);
                } else {
                    mRefresh.loadCompleted();
                }
                break;
            case "2":
                if (mHasMoreData2) {//是否装载更多
                    requestAppraiseDatas(false, false, mClickValue);
                } else {
                    mRefresh.loadCompleted();
                }
                break;
            case "3":
                if (mHasMoreData3) {//是否装载更多
                    requestAppraiseDatas(false, false, mClickValue);
                } else {
                    mRefresh.loadCompleted();
                }
                break;
        }
    }

    @Override
    public void onBackData(int action, Object data) {
        switch (action) {
            // Code 1 carries the phone number, which is kept in mTel so a dial can be retried
            // after the permission is granted.
            case 1:
                mTel = (String) data;
                showTelpop(mTel);
                break;
            // 222, 333 and 444 select the newest, high-score and low-score tabs. Each selection
            // reloads that tab from page 1.
            case 222:
                mClickValue = "1";
                requestAppraiseDatas(true, false, mClickValue);
                break;
            case 333:
                mClickValue = "2";
                requestAppraiseDatas(true, false, mClickValue);
                break;
            case 444:
                mClickValue = "3";
                requestAppraiseDatas(true, false, mClickValue);
                break;
            case 555:
                showGPSPop();
                break;
            // 12, 13 and 14 each open a map app if its package is installed, and otherwise show a
            // notice and open its store page.
            case 12:
                if (isAvilible(SerDetailActivity.this, "com.baidu.BaiduMap")) {
                    naviIntent = new Intent(
                            "android.intent.action.VIEW",
                            android.net.Uri
                                    .parse("baidumap://map/geocoder?location=" + mShopLocation));
                    startActivity(naviIntent);
                } else {
                    Toast.makeText(SerDetailActivity.this, "客官，您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            case 13:
                if (isAvilible(SerDetailActivity.this, "com.autonavi.minimap")) {
                    try {
                        if (!TextUtils.isEmpty(mShopLocation)) {
                            // Splits mShopLocation at the first comma: "30.5, 114.3" gives wei
                            // "30.5" and jin "114.3". Without a location, nothing is opened.
                            wei = mShopLocation.substring(0, mShopLocation.indexOf(",")).trim();
                            jin = mShopLocation.substring(mShopLocation.indexOf(",") + 1).trim();

                            gaodeintent = Intent.getIntent("androidamap://navi?sourceApplication="
                                    + "" + "示例应用" + "&poiname=" + "我的目的地" + "&lat="
                                    + wei + "&lon=" + jin
                                    + "&dev=" + 0);
                            startActivity(gaodeintent);
                        }

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SerDetailActivity.this, "客官，您尚未安装高德地图", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

                break;
            case 14:
                if (isAvilible(SerDetailActivity.this, "com.tencent.map")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The tocoord parameter takes the raw latitude,longitude string unchanged.
                    intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord="
                            + mShopLocation + "&policy=0&referer=appName"));
                    startActivity(intent);
                } else {
                    Toast.makeText(SerDetailActivity.this, "客官，您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.tencent.map");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
        }
    }

    private void showGPSPop() {
        // The dialog is built once and sends the map choices back to this activity through its
        // callback.
        if (mGPSPop == null) {
            mGPSPop = new Gpsdialog(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mGPSPop.setCallBack(this);
        }
        mGPSPop.showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the alpha of the whole window; for example, 0.5 makes it half transparent and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void setClickOne(List<SerappraiseBean.ResBean> res, boolean isLoadMore) {
        try {
            // A refresh, or a reply while still on page 1, starts the list over. A load-more reply
            // appends instead.
            if (!isLoadMore || mPage == 1) {
                mDatas.clear();
            }
            if (res != null) {
                int size = res.size();
                if (size > 0) {// 本页有数据
                    mDatas.addAll(res);
                    // With a page size of 10, a reply of 10 rows moves mPage from 1 to 2 and
                    // allows load more. A reply of 7 rows keeps mPage and stops further loading.
                    if (size == mPagesize) {// 本页有满页数据
                        mPage++;
                        mHasMoreData = true;
                    } else {// 本页没满
                        mHasMoreData = false;
                    }
                } else {// 页面无数据
                    mHasMoreData = false;
                }
            } else {
                mHasMoreData = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setClickTwo(List<SerappraiseBean.ResBean> res, boolean isLoadMore) {
        try {
            // Same steps as setClickOne, using the high-score tab's list, page counter and flag.
            if (!isLoadMore || mPage2 == 1) {
                mDatas2.clear();
            }
            if (res != null) {
                int size = res.size();
                if (size > 0) {// 本页有数据
                    mDatas2.addAll(res);
                    if (size == mPagesize2) {// 本页有满页数据
                        mPage2++;
                        mHasMoreData2 = true;
                    } else {// 本页没满
                        mHasMoreData2 = false;
                    }
                } else {// 页面无数据
                    mHasMoreData2 = false;
                }
            } else {
                mHasMoreData2 = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setClickThree(List<SerappraiseBean.ResBean> res, boolean isLoadMore) {
        try {
            // Same steps as setClickOne, using the low-score tab's list, page counter and flag.
            if (!isLoadMore || mPage3 == 1) {
                mDatas3.clear();
            }
            if (res != null) {
                int size = res.size();
                if (size > 0) {// 本页有数据
                    mDatas3.addAll(res);
                    if (size == mPagesize3) {// 本页有满页数据
                        mPage3++;
                        mHasMoreData3 = true;
                    } else {// 本页没满
                        mHasMoreData3 = false;
                    }
                } else {// 页面无数据
                    mHasMoreData3 = false;
                }
            } else {
                mHasMoreData3 = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PHONE_PERMISION && grantResults.length > 0) {//被打断时结果为空
            // When granted, the number saved from code 1 is dialled again using the same request
            // code.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DialPhoneUtils.callPhone(this, REQUEST_CODE_PHONE_PERMISION, mTel);
            } else {
                try {
                    String action = "";
                    // The permission name appears in the message only for CALL_PHONE; for any
                    // other permission that part is left blank.
                    if (Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                        action = "电话拨打权限";
                    }
                    FashionSSFKDialog.showAlertDialog(this, null, getString(R.string.app_name) + "app需要" + action,
                            false, getString(R.string.to_setting), getString(R.string.suanle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive button opens this app's system settings page,
                                    // where the user can grant the permission.
                                    goset();
                                }
                            }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showTelpop(final String tel) {
        FashionSSFKDialog.showAlertDialog(this, "是否拨打客服电话", tel, true, "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialling goes through DialPhoneUtils with this request code, so a permission
                // prompt it raises comes back to onRequestPermissionsResult.
                DialPhoneUtils.callPhone(SerDetailActivity.this, REQUEST_CODE_PHONE_PERMISION, tel);
            }
        });
    }

    private void goset() {
        startActivity(LinkUtils.getAppDetailSettingIntent(SerDetailActivity.this));
    }

    public static boolean isPackageInstalled(String packagename) {
        // Checks whether a directory named after the package exists under /data/data.
        File file = new File("/data/data/" + packagename);
        return file.exists();
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // The names are first copied into a list, and the result is a plain contains check; a
            // null package list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


}
