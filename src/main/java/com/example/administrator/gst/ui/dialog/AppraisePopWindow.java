/*
 * Popup that collects a star rating and text for an appraisal. The commit button packs both into a
 * Data, closes the popup, and hands the Data to the ItemClickCallBack if one is set. The context
 * must be an Activity, because showAtLocation anchors on its window's decor view.
 */
package com.example.administrator.gst.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;

/**
 * 核销码评价：星级放在 Data.text，评价内容放在 Data.text1
 */
public class AppraisePopWindow extends PopupWindow {

    private Context mContext;
    private ItemClickCallBack mCallBack;

    public AppraisePopWindow(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        View content = LayoutInflater.from(context).inflate(R.layout.pop_appraise, null);
        final RatingBar rating = (RatingBar) content.findViewById(R.id.rating);
        final EditText edit = (EditText) content.findViewById(R.id.edit_content);
        content.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data data = new Data();
                // The cast drops the fraction, so 3.5 stars is sent as "3".
                data.text = String.valueOf((int) rating.getRating());
                data.text1 = edit.getText().toString();
                // The popup closes before the callback runs, even when no callback is set.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onItemClick(data);
                }
            }
        });
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setCallBack(ItemClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void showAtLocation(int gravity, int x, int y) {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), gravity, x, y);
    }

    public interface ItemClickCallBack {
        void onItemClick(Data data);
    }
}
