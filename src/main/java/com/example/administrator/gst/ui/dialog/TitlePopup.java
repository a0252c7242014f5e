/*
 * Builds a drop-down list of plain title strings inside pop_title, one item_title row per string,
 * and shows it below an anchor view. A tap on a row passes that row's index to the
 * OnItemClickListener. The type argument has no effect on how the rows are built.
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
import com.example.administrator.gst.interfaces.OnItemClickListener;

import java.util.List;

/**
 * 标题下拉选择：每行 id 为 llyt_item，点击后交给 OnItemClickListener（行、行、位置）
 */
public class TitlePopup extends PopupWindow {

    /**
     * @param type the caller's kind of list ("1": product categories); the rows are the same
     */
    public TitlePopup(Context context, List<String> titles, String type, int width, int height, final OnItemClickListener listener) {
        super(width, height);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.pop_title, null);
        // An empty titles list gives a popup that holds only the empty pop_title container.
        for (int i = 0; i < titles.size(); i++) {
            // The row is inflated against content to get its layout params but is not attached
            // yet, because addView attaches it once the text and listener are set.
            final View row = inflater.inflate(R.layout.item_title, content, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(titles.get(i));
            // A final copy per row is needed, because the click listener is created inside the
            // loop and must report this row's own index.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, row, position);
                }
            });
            content.addView(row);
        }
        setContentView(content);
        // Focusable plus outside-touchable means the popup takes key and back events, and a tap
        // outside it closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // An opaque background is set so that outside touches close the popup on older platform
        // versions, which ignore them without one.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
