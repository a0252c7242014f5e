/*
 * Home-page category block listing products. setData rebuilds one item_home_class row per
 * DataShopBean, with picture, name and a price prefixed by the yuan sign. A tap on a row opens
 * that product's detail screen by its id, with no sign-in check.
 */
package com.example.administrator.gst.ui.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.app.base.BaseView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.HomeBean;
import com.example.administrator.gst.ui.activity.ProductDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * description: 首页分类广告：商品条目，点击打开该商品详情
 */
public class HomeClassView extends BaseView {
    /**
     * Holds the product rows, which setData replaces on every call.
     */
    private LinearLayout mLlytItems;

    public HomeClassView(Context context) {
        super(context, null, 0);
        mLlytItems = new LinearLayout(context);
        mLlytItems.setOrientation(LinearLayout.VERTICAL);
        addView(mLlytItems);
    }

    public void setData(List<HomeBean.ResBean.DataShopBean> data) {
        // Old rows are removed first, so the list always matches the latest data, and an empty
        // list clears it.
        mLlytItems.removeAllViews();
        // final lets each row's listener capture its own product.
        for (final HomeBean.ResBean.DataShopBean item : data) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_home_class, mLlytItems, false);
            ImageLoader.loadImage((SimpleDraweeView) row.findViewById(R.id.img_pic), item.getPic());
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tv_price)).setText("¥" + item.getPrice());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the product id is passed, and the detail screen is opened from this
                    // view's context.
                    ProductDetailActivity.startProductDetailActivity(getContext(), item.getId());
                }
            });
            mLlytItems.addView(row);
        }
    }
}
