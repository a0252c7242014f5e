/*
 * Shows the goods of one order, one item_order_goods row each with picture, name, price and
 * quantity, taken from the list set through setProductsBeans. Row views are recycled, but their
 * child views are looked up by id on every getView call.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.OrderDatas;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.List;

/**
 * 订单详情里的商品行
 */
public class OrderDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderDatas.ResBean.GoodslistBean> mProductsBeans;

    public OrderDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setProductsBeans(List<OrderDatas.ResBean.GoodslistBean> productsBeans) {
        this.mProductsBeans = productsBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means no rows until setProductsBeans is called.
        return mProductsBeans == null ? 0 : mProductsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false);
        }
        OrderDatas.ResBean.GoodslistBean item = mProductsBeans.get(position);
        ImageLoader.loadImage((SimpleDraweeView) convertView.findViewById(R.id.img), item.getGoods_pic());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(item.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_order_money)).setText(item.getOrder_price());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(mContext.getString(R.string.empty) + item.getOrder_number());
        return convertView;
    }
}
