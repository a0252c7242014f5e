/*
 * Lists code entries from LXBean data, one item_lx row each, showing the code and a button whose
 * label depends on the entry's status. Taps on the button, not on the row, go to the registered
 * OnItemClickListener along with the button, the row and the position. There is no holder, so each
 * getView call looks the views up again.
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
import com.example.administrator.gst.bean.LXBean;
import com.example.administrator.gst.interfaces.OnItemClickListener;

import java.util.List;

/**
 * 核销码列表：按钮 btn_code 按状态显示 出示核销码(1) / 去评价(2) / 已评价
 */
public class LxAdapter extends BaseAdapter {

    private Context mContext;
    private List<LXBean.ResBean> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public LxAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<LXBean.ResBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public LXBean.ResBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lx, parent, false);
        }
        LXBean.ResBean item = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_code)).setText(item.getCode());
        TextView btn = (TextView) convertView.findViewById(R.id.btn_code);
        // TextUtils.equals accepts a null status. Null, like any value other than "1" or "2",
        // falls through to the last label.
        if (TextUtils.equals(item.getStatus(), "1")) {
            btn.setText(R.string.order_code_show);
        } else if (TextUtils.equals(item.getStatus(), "2")) {
            btn.setText(R.string.order_code_appraise);
        } else {
            btn.setText(R.string.order_code_done);
        }
        final View row = convertView;
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is registered, taps on the button do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, row, position);
                }
            }
        });
        return convertView;
    }
}
