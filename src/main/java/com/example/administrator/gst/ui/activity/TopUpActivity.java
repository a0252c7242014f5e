/*
 * Top-up screen: on creation it requests the list of top-up packages, renders the returned rules
 * as rich text into mTvRule and fills a three-column grid. Tapping a package makes it the
 * selection, flags it checked and every other entry unchecked, shows its buy, gift and credited
 * amounts, and enables the deposit button. Pressing deposit posts the selected package id with the
 * login token. A non-empty string result is passed, with the package's buy amount, to
 * PayforModelActivity as a "topup" payment. Both requests go through connectionWithProgress and
 * come back to onProcessData, told apart by their action ids.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.TopUpBean;
import com.example.administrator.gst.bean.person.TopUpGetBean;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.ui.activity.pay.PayforModelActivity;
import com.example.administrator.gst.ui.adapter.TopUpAdapter;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.brinetor.app.view.noscroll.NoScrollGridView;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopUpActivity extends BaseActivity implements OnItemClickListener ,View.OnClickListener{


    /**
     * Action ids passed to connectionWithProgress and switched on in onProcessData to route each
     * response.
     */
    private static final int ACTION_GETTOPUP_LIST = 1;
    private static final int ACTION_GET_TOPUP = 2;

    private TextView mTvMoney;
    private TextView mTvRule;
    private TextView mBtn;
    private NoScrollGridView mGridView;
    private TopUpAdapter mAdapter;
    private List<TopUpBean.ResBean.ListBean> mDatas = new ArrayList<>();

    private TopUpBean.ResBean.ListBean mSelBean;

    /**
     * Set to true once a tap yields a non-null package; handlerCommitBtn copies it onto the
     * deposit button's enabled state.
     */
    private boolean mBtn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        requestDatas();
        initView();
    }

    private void initView(){
        //初始化title
        initTitleBar();
        mTvMoney = $(R.id.tv_money);
        mTvRule= $(R.id.tvrule);
        mBtn = $(R.id.btn_deposit);
        // Starts disabled so requestTopUp, which reads mSelBean.getId(), can only be triggered
        // after a package has been selected.
        mBtn.setEnabled(false);
        mGridView = $(R.id.gv);
        mAdapter = new TopUpAdapter(this);
        mGridView.setNumColumns(3);
        mGridView.setVerticalSpacing(10);
        mGridView.setHorizontalSpacing(10);
        mAdapter.setOnItemClickListener(this);
        mGridView.setAdapter(mAdapter);
        mBtn.setOnClickListener(this);
    }

    private void initTitleBar() {
        setTopBarTitle("充值专区");
        setTopBarLeftButton(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void startTopUpActivity(Context context) {

        Intent intent = new Intent(context, TopUpActivity.class);
        context.startActivity(intent);
    }

    private void requestDatas() {
        Map<String, String> params = NetApi.getParams();
        connectionWithProgress(ACTION_GETTOPUP_LIST, NetApi.getPostNetTask("member/czActiveList", params, TopUpBean.class));
    }

    private void requestTopUp() {
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", PreferencesUtils.getToken(this));
        params.put("id",mSelBean.getId());
        connectionWithProgress(ACTION_GET_TOPUP, NetApi.getPostNetTask("member/czAdd", params, TopUpGetBean.class));
    }

    @Override
    public void onProcessData(int actionId, Response response) {
        dismissLodingProgress();
        super.onProcessData(actionId, response);
        switch (actionId) {
            case ACTION_GETTOPUP_LIST:
                // Only the list response goes through the invalid-token check; when the helper
                // returns true, the response is not processed further.
                if(CheckInvalidTokenUtils.checkInValidToken(this,response)){
                    return;
                }
                if (response.isSuccess()) {
                    TopUpBean data = ((TopUpBean) response);
                    if (data != null&&data.getRes()!=null) {
                        onGetData(data.getRes());
                    }
                } else {
                    showLongToast(response.getErrorMessage());
                }

                break;

            case ACTION_GET_TOPUP:
                if (response.isSuccess()) {

                    TopUpGetBean data = ((TopUpGetBean) response);
                    if (data != null&&data.getRes()!=null) {
                        onGetTopUpSuccess(data.getRes());
                    }
                } else {
                    showLongToast(response.getErrorMessage());
                }

                break;
        }
    }

    /**
     * An empty result string does nothing here and shows no message.
     */
    private void onGetTopUpSuccess(String res) {
        if(!TextUtils.isEmpty(res)){
            PayforModelActivity.startPayforModelActivity(this,"topup",res,mSelBean.getMoney_buy(),null);
        }
    }

    /**
     * The package list is appended to mDatas and handed to the adapter. A null or empty list
     * leaves both the grid and mDatas unchanged.
     */
    private void onGetData(TopUpBean.ResBean data) {
        if (mDatas.isEmpty() && mDatas != null) {
            mDatas.clear();
        }

        if (data != null) {
            // Rules are rendered only when present; the rich-text cache directory is set up just
            // before rendering.
            if(!TextUtils.isEmpty(data.getRules())){
                RichText.initCacheDir(this);
                RichText.from(data.getRules()).into(mTvRule);
            }

            if (data.getList() != null && !data.getList().isEmpty()) {
                mDatas.addAll(data.getList());
                mAdapter.setData(data.getList());
            }
        }
    }


    @Override
    public void onItemClick(android.view.View view, android.view.View parent, int position) {

        // Taps on the cell root and on its amount text are handled the same way.
        switch (view.getId()){
            case R.id.root:
            case R.id.tv_money:
                mSelBean = mAdapter.getItem(position);
                // The summary shows only when all three amounts are non-empty. For example, buy
                // "100", giving "10", add "110" gives "充值100赠送10到账110"; otherwise the summary is
                // hidden.
                if(mSelBean!=null
                        &&!TextUtils.isEmpty(mSelBean.getMoney_giving())
                        &&!TextUtils.isEmpty(mSelBean.getMoney_buy())
                        &&!TextUtils.isEmpty(mSelBean.getMoney_add())){
                    mTvMoney.setText("充值"+mSelBean.getMoney_buy()+"赠送"+mSelBean.getMoney_giving()+"到账" +mSelBean.getMoney_add());
                    mTvMoney.setVisibility(View.VISIBLE);
                }else {
                    mTvMoney.setVisibility(View.GONE);
                }

                // Entries are compared by reference, so the match depends on getItem returning the
                // same bean objects held in mDatas. The selected entry gets "1" and all others
                // "2".
                for (int i=0;i<mDatas.size();i++){
                    if(mDatas.get(i)==mSelBean){
                        mDatas.get(i).setIscheck("1");
                    }else {
                        mDatas.get(i).setIscheck("2");
                    }

                }
                // The adapter is given mDatas and refreshed so each cell redraws its checked
                // state.
                mAdapter.setData(mDatas);
                mAdapter.notifyDataSetChanged();

                if(mSelBean!=null){
                    mBtn_ok = true;
                }
                handlerCommitBtn();
                break;
        }

    }

    /**
     * Button enabled state simply mirrors mBtn_ok.
     */
    private void handlerCommitBtn(){
        if(mBtn_ok){
            mBtn.setEnabled(true);
        }else {
            mBtn.setEnabled(false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_deposit:
                // Button is only enabled after a selection, so mSelBean is set when this runs.
                requestTopUp();
                break;
        }

    }
}
