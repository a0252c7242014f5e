/*
 * Fills a list or grid with products from a ProductBean list. getView inflates item_goods only
 * when no view is recycled, stores a GoodsHolder in the view's tag, and re-binds that holder for
 * each position. The holder remembers the item it last bound, so a tap starts the product detail
 * screen with that item's id. setData replaces the list reference and asks the AdapterView to
 * redraw.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.ProductBean;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.example.administrator.gst.ui.holder.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.List;

/**
 * 商品格子：图片、名称、价格，点一格打开商品详情
 */
public class GoodsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProductBean.ResBean> mData;

    public GoodsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ProductBean.ResBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before setData has run.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder holder;
        if (convertView == null) {
            // The holder is created only together with a fresh view and kept in its tag. A
            // recycled view reuses it, so findViewById and the click listener are set up once per
            // view.
            convertView = mInflater.inflate(R.layout.item_goods, parent, false);
            holder = new GoodsHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    private class GoodsHolder extends ViewHolder implements View.OnClickListener {
        private View mRoot;
        private SimpleDraweeView mImg;
        private TextView mTvName;
        private TextView mTvPrice;
        /**
         * The item from the latest bindData call. onClick reads it, so a recycled row opens the
         * product it now shows.
         */
        private ProductBean.ResBean mItem;

        @Override
        public void initView(View itemView) {
            mRoot = itemView;
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img_good);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mRoot.setOnClickListener(this);
        }

        @Override
        public void bindData(int position) {
            mItem = mData.get(position);
            ImageLoader.loadImage(mImg, mItem.getPic());
            mTvName.setText(mItem.getName());
            // The price goes through the shop_price format string, with the item's price as its
            // single argument.
            mTvPrice.setText(mContext.getString(R.string.shop_price, mItem.getPrice()));
        }

        @Override
        public void onClick(View v) {
            ProductDetailActivity.startProductDetailActivity(mContext, mItem.getId());
        }
    }
}
