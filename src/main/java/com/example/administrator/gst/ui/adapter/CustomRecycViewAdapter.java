/*
 * Routes RecyclerView's create, bind and count calls to abstract methods, so a subclass supplies
 * its data list, row count and holders through setDatas, getItemCounts and
 * onCreateCoustomViewHolder. Holders are inner classes of the adapter, which lets a subclass's
 * holder read that adapter's own data when bindData runs.
 */
package com.example.administrator.gst.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.gst.interfaces.OnItemClickListener;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类提供数据、行数、holder 的创建与绑定
 */
public abstract class CustomRecycViewAdapter<T> extends RecyclerView.Adapter<CustomRecycViewAdapter<T>.CustomViewHolder> {

    public abstract void setOnItemClickListener(OnItemClickListener onItemClickListener);

    public abstract void setDatas(List<T> t);

    public abstract List<T> getDatas();

    public abstract int getItemCounts();

    public abstract CustomViewHolder onCreateCoustomViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCustomViewHolder(CustomViewHolder holder, int position);

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCoustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        onBindCustomViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getItemCounts();
    }

    /**
     * Because this class is not static, each holder is tied to one adapter instance and can reach
     * that adapter's fields.
     */
    public abstract class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(int position);
    }
}
