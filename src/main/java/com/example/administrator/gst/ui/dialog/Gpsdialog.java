/*
 * Popup listing three navigation map choices plus cancel. Every tap closes it, and a map choice is
 * reported through CallBack with its code and null data. The context must be an Activity, because
 * showAtLocation anchors on its window.
 */
package com.example.administrator.gst.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.administrator.gst.R;
import com.brinetor.app.interfaces.CallBack;

/**
 * 选择导航地图：百度回调 12，高德 13，腾讯 14
 */
public class Gpsdialog extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private CallBack mCallBack;

    public Gpsdialog(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        View content = LayoutInflater.from(context).inflate(R.layout.pop_gps, null);
        content.findViewById(R.id.tv_baidu).setOnClickListener(this);
        content.findViewById(R.id.tv_gaode).setOnClickListener(this);
        content.findViewById(R.id.tv_tencent).setOnClickListener(this);
        content.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void showAtLocation(int gravity, int x, int y) {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel and a missing callback both end here, after dismissing, with no callback made.
        if (mCallBack == null || v.getId() == R.id.tv_cancel) {
            return;
        }
        // The nested ternary checks baidu, then gaode, and sends 14 for any other id, which here
        // can only be tv_tencent.
        mCallBack.onBackData(v.getId() == R.id.tv_baidu ? 12 : v.getId() == R.id.tv_gaode ? 13 : 14, null);
    }
}
