/*
 * Static helpers that build an AlertDialog, show it at once and return it to the caller. They
 * cover a general two-button prompt, a fixed message with one button, and a code dialog whose
 * content view is built in code. No state is kept between calls.
 */
package com.example.administrator.gst.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.DensityUtil;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

/**
 * 通用提示框
 */
public class FashionSSFKDialog {

    /**
     * 第一个按钮为确定键（leftText, leftListener），第二个为取消键；监听为 null 时按钮只关闭对话框
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, boolean cancelable,
                                              String leftText, String rightText,
                                              DialogInterface.OnClickListener leftListener,
                                              DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(leftText, leftListener)
                .setNegativeButton(rightText, rightListener);
        // A null or empty title is left unset, so the dialog shows only its message, with no title
        // area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * 健康值不足
     */
    public static AlertDialog showMsgDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.value_not_enough)
                .setPositiveButton(R.string.lable_yes, null)
                .show();
    }

    /**
     * 核销码：会员等级、码与二维码图片
     */
    public static AlertDialog showCodeDialog(Context context, String levelName, String code, String codeUrl) {
        // 16dp of padding, converted to pixels for this screen's density through DensityUtil.
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        TextView tvCode = new TextView(context);
        // Giving the views resource ids lets them be found with findViewById on the returned
        // dialog.
        tvCode.setId(R.id.dialog_code_text);
        tvCode.setText(code);
        // The plain float overload takes scaled pixels, so this sets 18sp.
        tvCode.setTextSize(18);
        content.addView(tvCode);
        SimpleDraweeView imgCode = new SimpleDraweeView(context);
        imgCode.setId(R.id.dialog_code_img);
        int size = DensityUtil.dip2px(context, 200);
        // The image is a fixed 200dp square and keeps that size even when no url is given and
        // nothing is loaded.
        content.addView(imgCode, new LinearLayout.LayoutParams(size, size));
        if (!TextUtils.isEmpty(codeUrl)) {
            ImageLoader.loadImage(imgCode, codeUrl);
        }
        return new AlertDialog.Builder(context)
                .setTitle(levelName)
                .setView(content)
                .setPositiveButton(R.string.lable_yes, null)
                .show();
    }
}
