/*
 * Shows the member's current level and a list of all levels, reusing the record layout and the
 * detail row view with different labels. onCreate sets the labels and posts member/memberLevel
 * with the login token. onProcessData writes the level name and rebuilds one row per level,
 * marking each row whose name equals the current one.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.person.LevelBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;
import com.example.administrator.gst.utils.LinkUtils;

import java.util.Map;

/**
 * 会员等级：我的等级与全部等级（member/memberLevel），当前等级标出
 */
public class LevelActivity extends BaseActivity {

    private static final int ACTION_GET_LEVEL = 1;

    private TextView mTvLevel;
    private LinearLayout mLlytList;

    /**
     * Logged-out users are sent to login instead of opening a screen whose request needs a token.
     */
    public static void startLevelActivity(Context context) {
        if (UserInfoManager.getInstance(context).isLogin()) {
            context.startActivity(new Intent(context, LevelActivity.class));
        } else {
            LinkUtils.startToLogin(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        setTopBarLeftButton(R.drawable.ic_white_back);
        setTopBarTitle(getString(R.string.account_level));
        ((TextView) $(R.id.tv_total_label)).setText(R.string.account_my_level);
        ((TextView) $(R.id.tv_list_label)).setText(R.string.account_level);
        // The total slot of the record layout holds the level name here.
        mTvLevel = $(R.id.tv_total);
        mLlytList = $(R.id.llyt_list);
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(this).getToken());
        connectionWithProgress(ACTION_GET_LEVEL, NetApi.getPostNetTask("member/memberLevel", params, LevelBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        dismissLodingProgress();
        if (CheckInvalidTokenUtils.checkInValidToken(this, response)) {
            return;
        }
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        LevelBean.ResBean res = ((LevelBean) response).getRes();
        mTvLevel.setText(res.getName());
        // Cleared first, so a repeated reply replaces the rows instead of adding to them.
        mLlytList.removeAllViews();
        for (LevelBean.ListBean level : res.getList()) {
            // Level rows leave the time slot as inflated.
            View row = getLayoutInflater().inflate(R.layout.item_balance_detail, mLlytList, false);
            ((TextView) row.findViewById(R.id.tv_detail_title)).setText(level.getName());
            // Matching is by name text: every row with the current name is marked, and if none
            // matches, no row is marked.
            if (TextUtils.equals(level.getName(), res.getName())) {
                ((TextView) row.findViewById(R.id.tv_detail_money)).setText(R.string.account_current);
            }
            mLlytList.addView(row);
        }
    }
}
