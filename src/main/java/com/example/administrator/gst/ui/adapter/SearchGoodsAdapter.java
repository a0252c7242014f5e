/*
 * Adds no behaviour to GoodsAdapter; data, binding and the tap that opens product details all come
 * from it.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;

/**
 * 搜索结果里的商品：与商品列表相同的格子，点一格打开商品详情
 */
public class SearchGoodsAdapter extends GoodsAdapter {
    public SearchGoodsAdapter(Context context) {
        super(context);
    }
}
