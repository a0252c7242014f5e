/*
 * Collects a refund request for one order and posts it to the shop refund endpoint. The order bean
 * and address arrive through the intent built by startAfter, and the screen then shows them and
 * wires up a photo grid, an amount field and a reason row. Tapping the reason row fetches the
 * reasons and shows them in a popup. Typing an amount and choosing a reason together enable the
 * commit button through handlerCommitBtn. Photos are picked through CameraGallaryUtils and
 * uploaded with UploadManager; each returned URL goes before the trailing "addphoto" placeholder
 * in mDatas, which getPic later joins into the pics parameter.
 */
package com.example.administrator.gst.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.FileImgBean;
import com.example.administrator.gst.bean.OrderDatas;
import com.example.administrator.gst.bean.ResultBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.adapter.PhotoAdapter;
import com.example.administrator.gst.ui.dialog.ResultPopup;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.example.administrator.gst.utils.loadimg.CameraGallaryUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.OkResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.net.upload.DefaultProgressListener;
import com.brinetor.app.net.upload.UploadManager;
import com.brinetor.app.view.ClearEditText;
import com.brinetor.app.view.noscroll.NoScrollRecycleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AfterServiceActivity extends BaseActivity implements View.OnClickListener, CallBack,
        CameraGallaryUtils.CameraGallaryBack, UploadManager.UploadListener {

    /**
     * These action codes tell the callbacks apart: ACTION_GET_AFTER and ACTION_GET_RESULT come
     * back through onProcessData, and ACTION_UPLOAD_HEAD comes back through onUpload.
     */
    private static final int ACTION_GET_AFTER = 1;
    private static final int ACTION_UPLOAD_HEAD = 2;
    private static final int ACTION_GET_RESULT = 3;

    /**
     * Holds the photo grid's data: uploaded image URLs in order, with the "addphoto" placeholder
     * kept as the last element once initView has run.
     */
    private List<String> mDatas = new ArrayList<>();
    private CameraGallaryUtils mCameraGallaryUtils;
    private PhotoAdapter mAdapter;
    private NoScrollRecycleView mPhotoRecycle;
    private static final String KEY_ORDERID = "key_orderid";
    private static final String KEY_ADDRESS = "key_address";
    private OrderDatas.ResBean mOrderBean;
    private String mAddress;
    private Button mBtn;
    private ClearEditText mEditMoney;
    private ClearEditText mEditResult;
    private LinearLayout mLlytResult;
    private TextView mTvOrderNum;
    private TextView mTvAddress;
    private TextView mTvReturnResult;
    /**
     * getPic rebuilds this on each commit; it holds the comma-joined upload URLs.
     */
    private StringBuffer mPicsBuffer;
    /**
     * mResult_OK and mMoney_ok are the two conditions that handlerCommitBtn needs before it
     * enables the commit button.
     */
    private boolean mResult_OK;
    public boolean mMoney_ok;
    private ResultPopup mResultPop;
    /**
     * Holds the reason chosen in the popup; its id and name are sent as res_id and res.
     */
    private ResultBean.ResBean mSelBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after);
        // getBean must run before initView, because setData reads mOrderBean and mAddress.
        getBean();
        initView();
    }

    private void initView() {
        initTitlebar();
        mTvAddress = (TextView) findViewById(R.id.edit_address);
        mTvReturnResult = (TextView) $(R.id.tv_go);
        mPhotoRecycle = (NoScrollRecycleView) $(R.id.gridview_photo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mPhotoRecycle.setLayoutManager(gridLayoutManager);
        mAdapter = new PhotoAdapter(this);
        // Seeds the list with the placeholder so the grid shows the add-photo cell; getPic and
        // initPic both rely on it being the last entry.
        mDatas.add("addphoto");
        mAdapter.setDatas(mDatas);
        mPhotoRecycle.setAdapter(mAdapter);
        mAdapter.setCallBack(this);
        mEditResult = (ClearEditText) $(R.id.edit_result);
        mLlytResult = (LinearLayout) $(R.id.llyt_result);
        mTvOrderNum = (TextView) $(R.id.tv_ordernum);
        mBtn = (Button) $(R.id.btn_commit);
        // Stays disabled until both an amount and a reason are present.
        mBtn.setEnabled(false);
        mEditMoney = (ClearEditText) $(R.id.edit_money_retuen);
        setListener();
        setData();
    }

    private void setData() {
        if (mOrderBean != null) {
            if (!TextUtils.isEmpty(mOrderBean.getOrderid())) {
                mTvOrderNum.setText(mOrderBean.getOrderid());
            }
            if (!TextUtils.isEmpty(mAddress)) {
                mTvAddress.setText(mAddress);
            }
        }
        // The hint puts the order's paid price after the currency sign, e.g. the hint text
        // followed by "￥99.00" when getOrder_price_pay returns "99.00".
        mEditMoney.setHint(getResources().getString(R.string.return_hint) + "￥" + mOrderBean.getOrder_price_pay());
        //监听输入框
        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is tested, so the flag turns on with the first character typed
                // and off when the field is cleared.
                if (!TextUtils.isEmpty(s)) {
                    mMoney_ok = true;
                } else {
                    mMoney_ok = false;
                }
                handlerCommitBtn();
            }
        });
    }

    private void setListener() {
        mBtn.setOnClickListener(this);
        mLlytResult.setOnClickListener(this);
    }

    private void initTitlebar() {
        setTopBarTitle("退款处理");
        setTopBarLeftButton(R.drawable.ic_white_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBean() {
        // The order bean travels under KEY_ORDERID as a Serializable, as startAfter puts it there.
        mOrderBean = (OrderDatas.ResBean) getIntent().getSerializableExtra(KEY_ORDERID);
        mAddress = getIntent().getStringExtra(KEY_ADDRESS);
    }

    /**
     * Runs only from the commit button, which is enabled only after a reason has been picked, so
     * mSelBean is set by then.
     */
    private void requestAfterData() {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", PreferencesUtils.getToken(this));
        params.put("orderid", mOrderBean.getOrderid());
        params.put("type", "tk");
        params.put("money", mEditMoney.getText().toString());
        params.put("res_id", mSelBean.getId());
        params.put("res", mSelBean.getName());
        params.put("content", mEditResult.getText().toString());
        // getPic must run before mPicsBuffer is read, because it replaces the buffer on every
        // call.
        getPic();
        params.put("pics", mPicsBuffer.toString());
        // The action code passed here selects the ACTION_GET_AFTER branch of onProcessData for the
        // reply.
        connectionWithProgress(ACTION_GET_AFTER, NetApi.getPostNetTask("shop_orderthtk/refundApplication", params, OkResponse.class));

    }

    /**
     * Joins every entry except the final placeholder with commas. Example: ["u1","u2","addphoto"]
     * gives "u1,u2". When only the placeholder is present, the loop runs zero times and the buffer
     * stays empty, so no comma is removed.
     */
    private void getPic() {
        mPicsBuffer = new StringBuffer();
        if (mDatas != null && !mDatas.isEmpty() && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size() - 1; i++) {
                mPicsBuffer.append(mDatas.get(i) + ",");
            }
            // Drops the comma left after the last URL.
            if (!TextUtils.isEmpty(mPicsBuffer)) {
                mPicsBuffer.deleteCharAt(mPicsBuffer.length() - 1);
            }
        }
    }

    /**
     * Keeps the button state in step with both flags; it is called after each amount change and
     * each reason pick.
     */
    private void handlerCommitBtn() {
        if (mMoney_ok && mResult_OK) {
            mBtn.setEnabled(true);
        } else {
            mBtn.setEnabled(false);
        }
    }

    private void requestResultData() {
        // The reason list is fetched again on each tap of the reason row, and onProcessData opens
        // the popup from the result.
        connectionWithProgress(ACTION_GET_RESULT, NetApi.getGetNetTask(this, "http://app.example/", NetApi.getParams(), "shop_tree/refundReasonList", ResultBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        switch (action) {
            case ACTION_GET_AFTER:
                // When the token check returns true, nothing else is done with this reply.
                if (CheckInvalidTokenUtils.checkInValidToken(this, response)) return;
                if (response.isSuccess()) {
                    // On success the screen closes first, and then the toast is shown.
                    finish();
                    showLongToast(getResources().getString(R.string.success_commit_after));
                } else {
                    showLongToast(response.getErrorMessage());
                }
                break;
            case ACTION_GET_RESULT:
                if (response.isSuccess()) {
                    ResultBean resultBean = (ResultBean) response;
                    // A missing reason list shows neither a popup nor a message.
                    if (resultBean != null && resultBean.getRes() != null) {
                        showResultPop(resultBean.getRes());
                    }
                } else {
                    showLongToast(getResources().getString(R.string.error_getresult_detail));
                }
                break;
        }
    }

    /**
     * Entry point for this screen; it pairs with getBean, which reads the same two keys.
     */
    public static void startAfter(Context context, OrderDatas.ResBean resBean, String address) {
        Intent intent = new Intent(context, AfterServiceActivity.class);
        intent.putExtra(KEY_ORDERID, resBean);
        intent.putExtra(KEY_ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                requestAfterData();
                break;
            case R.id.llyt_result:
                requestResultData();
                break;

        }
    }


    /**
     * @param res 显示结果
     */
    private void showResultPop(final List<ResultBean.ResBean> res) {

        // Only a tap whose view id is llyt_item stores the reason and sets the flag, but every tap
        // dismisses the popup.
        mResultPop = new ResultPopup(this, res, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, View parent, int position) {
                if (view.getId() == R.id.llyt_item) {
                    mSelBean = res.get(position);
                    mTvReturnResult.setText(mSelBean.getName());
                    mResult_OK = true;
                    handlerCommitBtn();
                }
                mResultPop.dismiss();
            }
        });
        mResultPop.show(mLlytResult);
        // The window is dimmed to half opacity while the popup shows, and the dismiss listener
        // below restores full opacity.
        if (mResultPop.isShowing()) {
            backgroundAlpha(0.5f);
        }
        mResultPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * @param bgAlpha 设置窗口背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, from 0 for fully transparent to 1 for
        // opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onBackData(int type, Object object) {
        switch (type) {
            // ACTION_ADD_PIC is the type the photo adapter reports when the add-photo placeholder is
            // clicked.
            case PhotoAdapter.ACTION_ADD_PIC:
                //点击添加图片
                showPopupWindow();
                break;
        }
    }

    /**
     * 选择图片的popwindow
     */
    private void showPopupWindow() {
        // Created on first use and kept, so later activity-result and permission callbacks reach
        // the same helper instance.
        if (mCameraGallaryUtils == null) {
            mCameraGallaryUtils = new CameraGallaryUtils(this, 300, 400, 300);
            mCameraGallaryUtils.setGallaryBack(this);
            mCameraGallaryUtils.setCrop(true);
        }

        mCameraGallaryUtils.popSelectDialog(0, getWindow().getDecorView(), mPhotoRecycle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request codes are forwarded to the picker helper; other results are ignored
        // here.
        if (requestCode == 222 || requestCode == 444
                || requestCode == 777 || requestCode == 888
                || requestCode == 999) {
            if (mCameraGallaryUtils != null) {
                mCameraGallaryUtils.onActivityResult(requestCode, resultCode, data);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only once the helper exists, which is after the first
        // photo pick.
        if (mCameraGallaryUtils != null) {
            mCameraGallaryUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void getImageAndFile(int type, final Bitmap bitmap, final File file) {
        // A user who is not logged in is sent to login instead of uploading.
        if (!UserInfoManager.getInstance(this).isLogin()) {
            LinkUtils.startToLogin(this);
            return;
        }
        // Because this activity is set as the listener, the result comes back through onUpload.
        UploadManager.getInstance().setUploadListener(this).upload(ACTION_UPLOAD_HEAD, "other/uploadImageByForm", "file", NetApi.getParams(), file, new DefaultProgressListener(new Handler(), 0), FileImgBean.class);
    }

    @Override
    public void onUpload(int action, Response response) {
        if (response.isSuccess()) {
            FileImgBean bean = (FileImgBean) response;
            // A success without a URL leaves the grid unchanged.
            if (bean.getRes() != null) {
                initPic(bean.getRes());
            }
        } else {
            showLongToast(response.getErrorMessage()); // 上传图片失败
        }
    }

    //显示上传的图片
    private void initPic(String url) {
        if (mAdapter == null) {
            mAdapter = new PhotoAdapter(this);
        }
        // Six URLs plus the placeholder make seven entries, so once mDatas reaches size 7, further
        // URLs are not added and a toast is shown instead.
        if (mDatas.size() == 7) {
            showShortToast("客官，最多上传6张图片哦");
        } else {
            // Removes the placeholder, appends the URL, and adds the placeholder again so it stays
            // last.
            mDatas.remove(mDatas.size() - 1);
            mDatas.add(url);
            mDatas.add("addphoto");
            mAdapter.setDatas(mDatas);
            mPhotoRecycle.setAdapter(mAdapter);
        }

    }

}
