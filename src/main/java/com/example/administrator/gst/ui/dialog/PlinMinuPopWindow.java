/*
 * Quantity popup in which a PlusMinusZeroView starts at the given count, and the sure button
 * closes the popup and reports the view's current count to ItemClickCallBack. The protected
 * constructor lets subclasses supply their own layout.
 */
package com.example.administrator.gst.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.administrator.gst.R;
import com.example.administrator.gst.utils.PlusMinusZeroView;

/**
 * 选择数量：从 count 开始加减，确定后回调所选数量并关闭
 */
public class PlinMinuPopWindow extends PopupWindow {
    private Context mContext;
    private ItemClickCallBack mCallBack;

    public PlinMinuPopWindow(Context context, long count, int width, int height) {
        this(context, R.layout.pop_plus_minus, count, width, height);
    }

    /** The popup of layout (with plus_minus and btn_sure) starting at count. */
    protected PlinMinuPopWindow(Context context, int layout, long count, int width, int height) {
        // Any layout passed here must contain views with the ids plus_minus and btn_sure;
        // otherwise the lookups below return null and the calls on them throw.
        super(width, height);
        mContext = context;
        View content = LayoutInflater.from(context).inflate(layout, null);
        final PlusMinusZeroView plusMinus = (PlusMinusZeroView) content.findViewById(R.id.plus_minus);
        plusMinus.setCount(count);
        content.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    // The count is read at tap time, so it reflects every plus and minus press
                    // since the popup opened.
                    mCallBack.onItemClick(plusMinus.getCurrentCount());
                }
            }
        });
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setCallBack(ItemClickCallBack callBack) {
        mCallBack = callBack;
    }

    public void showAtLocation(int gravity, int x, int y) {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), gravity, x, y);
    }

    public interface ItemClickCallBack {
        void onItemClick(long number);
    }
}
