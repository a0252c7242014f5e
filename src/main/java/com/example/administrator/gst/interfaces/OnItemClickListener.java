package com.example.administrator.gst.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * @param view     被点击的控件
     * @param itemView 所在的行
     * @param position 行的位置
     */
    void onItemClick(View view, View itemView, int position);
}
