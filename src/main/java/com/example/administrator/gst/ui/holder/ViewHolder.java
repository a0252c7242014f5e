/*
 * Two-step contract for list row holders: views are looked up once, then rebound per position. It
 * keeps no state, so subclasses hold their own view references.
 */
package com.example.administrator.gst.ui.holder;

import android.view.View;

/**
 * ListView 行的通用 holder：initView 查找控件一次，bindData 按位置绑定数据
 */
public abstract class ViewHolder {
    public abstract void initView(View itemView);

    public abstract void bindData(int position);
}
