/*
 * Popup with a ListView of coupons built from the list passed to the constructor, using an
 * anonymous adapter that shows each coupon's value and name in an item_coupon row. A row tap
 * closes the popup and passes the row index to ItemClickCallBack, so the caller maps it back to
 * the same list. The list must be non-null, since getCount reads its size directly.
 */
package com.example.administrator.gst.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.coupon.GetCouponBean;

import java.util.List;

/**
 * 可领优惠券列表：点一行回调它的位置并关闭
 */
public class CouponPopWindow extends PopupWindow {
    private Context mContext;
    private ItemClickCallBack mCallBack;

    public CouponPopWindow(Context context, final List<GetCouponBean.ResBean> list) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.pop_coupon, null);
        ListView listView = (ListView) content.findViewById(R.id.list_coupon);
        // The adapter reads the captured list on every call and keeps no copy of it.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and only their two text views are refreshed for the
                // new position.
                View row = convertView != null ? convertView : inflater.inflate(R.layout.item_coupon, parent, false);
                ((TextView) row.findViewById(R.id.tv_value)).setText(list.get(position).getValue());
                ((TextView) row.findViewById(R.id.tv_name)).setText(list.get(position).getName());
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first, and the position still reaches the callback afterwards.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onItemClick(position);
                }
            }
        });
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setCallBack(ItemClickCallBack callBack) {
        mCallBack = callBack;
    }

    public void showAtLocation(int gravity, int x, int y) {
        // mContext must be an Activity, as the popup anchors on its window's decor view.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), gravity, x, y);
    }

    public interface ItemClickCallBack {
        void onItemClick(int pos);
    }
}
