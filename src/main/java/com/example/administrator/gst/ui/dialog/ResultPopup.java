/*
 * Builds a drop-down list of refund reasons. One item_result row per ResultBean entry is inflated
 * into the pop_result container, and each row reports its index to the caller's
 * OnItemClickListener. show anchors the popup below a view, and the popup takes focus and closes
 * on an outside touch.
 */
package com.example.administrator.gst.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.ResultBean;
import com.example.administrator.gst.interfaces.OnItemClickListener;

import java.util.List;

/**
 * 退款原因选择：每行 id 为 llyt_item，点击后交给 OnItemClickListener
 */
public class ResultPopup extends PopupWindow {

    public ResultPopup(Context context, List<ResultBean.ResBean> list, int width, int height, final OnItemClickListener listener) {
        super(width, height);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.pop_result, null);
        for (int i = 0; i < list.size(); i++) {
            // Passing content as the parent with attachToRoot false gives the row the container's
            // layout params without attaching it, so it is added by hand at the end of the loop.
            final View row = inflater.inflate(R.layout.item_result, content, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(list.get(i).getName());
            // The anonymous listener can only capture a final local, so each row keeps its own
            // copy of the index.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v and row are the same view here, because the listener is set on row itself.
                    listener.onItemClick(v, row, position);
                }
            });
            content.addView(row);
        }
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup is given an opaque background along with setOutsideTouchable, because older
        // platform versions only close a PopupWindow on an outside touch when it has a background.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
