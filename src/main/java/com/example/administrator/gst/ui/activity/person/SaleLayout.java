/*
 * A custom view that loads the member's commission, rank and a commission leaderboard as soon as
 * it is created, so placing it in a layout starts the request. The constructor inflates its
 * content and posts member/commissionRanking. onProcessData fills in the two figures and builds
 * one numbered row per ranked member.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseView;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.person.SaleBean;
import com.example.administrator.gst.manager.UserInfoManager;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.CheckInvalidTokenUtils;

import java.util.Map;

/**
 * 分销中心的内容（activity_sale_new 的 main_content）：会员的佣金、排名与佣金排行（member/commissionRanking）
 */
public class SaleLayout extends BaseView {

    private static final int ACTION_RANKING = 1;

    private final TextView mTvCommission, mTvRank;
    private final LinearLayout mLlytRanking;

    public SaleLayout(Context context, AttributeSet attrs) {
        // Layout inflation calls this two-argument constructor; it passes style 0 to the parent.
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_sale, this);
        mTvCommission = (TextView) findViewById(R.id.tv_sale_commission);
        mTvRank = (TextView) findViewById(R.id.tv_sale_rank);
        mLlytRanking = (LinearLayout) findViewById(R.id.llyt_ranking);
        Map<String, String> params = NetApi.getParams();
        params.put("login_token", UserInfoManager.getInstance(context).getToken());
        // Because the request is sent from the constructor, every new instance of this view makes
        // its own request.
        connectionWithProgress(ACTION_RANKING, NetApi.getPostNetTask("member/commissionRanking", params, SaleBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        dismissLodingProgress();
        if (CheckInvalidTokenUtils.checkInValidToken(getContext(), response)) {
            return;
        }
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        SaleBean.ResBean res = ((SaleBean) response).getRes();
        mTvCommission.setText(res.getCommission());
        mTvRank.setText(res.getRank());
        // Cleared first, so a repeated reply replaces the leaderboard.
        mLlytRanking.removeAllViews();
        // place is incremented before use, so rows are numbered from 1 in list order: the first
        // reads "1. name", the second "2. name".
        int place = 0;
        for (SaleBean.ListBean item : res.getList()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_balance_detail, mLlytRanking, false);
            ((TextView) row.findViewById(R.id.tv_detail_title)).setText(++place + ". " + item.getName());
            ((TextView) row.findViewById(R.id.tv_detail_money)).setText(item.getCommission());
            mLlytRanking.addView(row);
        }
    }
}
