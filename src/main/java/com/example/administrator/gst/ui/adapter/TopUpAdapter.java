/*
 * Lists top-up amounts from TopUpBean, formats each amount with topup_yuan, and marks the entry
 * flagged as checked through the row's activated state. Clicks on the row or on its money text go
 * to the registered OnItemClickListener. Selection is not changed here, so a new choice shows only
 * after the caller updates the data and calls setData.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.TopUpBean;
import com.example.administrator.gst.interfaces.OnItemClickListener;

import java.util.List;

/**
 * 充值套餐：ischeck 为 "1" 的一项标为选中
 */
public class TopUpAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopUpBean.ResBean.ListBean> mData;
    private OnItemClickListener mOnItemClickListener;

    public TopUpAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<TopUpBean.ResBean.ListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TopUpBean.ResBean.ListBean getItem(int position) {
        // Returns null instead of throwing when no data has been set.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_topup, parent, false);
        TopUpBean.ResBean.ListBean item = mData.get(position);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvMoney.setText(mContext.getString(R.string.topup_yuan, item.getMoney_buy()));
        // Activation is a view state that a selector can style. An ischeck of "1" gives true,
        // while "0" or null gives false.
        view.setActivated(TextUtils.equals(item.getIscheck(), "1"));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, view, position);
                }
            }
        };
        view.setOnClickListener(click);
        // The money text gets the same listener because a clickable child takes its own taps.
        // Either way the callback receives the row and the position, and v tells which view was
        // hit.
        tvMoney.setOnClickListener(click);
        return view;
    }
}
