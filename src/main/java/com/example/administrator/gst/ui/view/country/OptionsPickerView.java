/*
 * Shows a three-column cascading picker in an AlertDialog made of framework NumberPickers, styled
 * by Builder. setPicker must be given the three nested lists before show, because onValueChange
 * and onClick read them. A change in column one refills columns two and three. A change in column
 * two refills only column three. Confirm reports the three indices and the content view.
 */
package com.example.administrator.gst.ui.view.country;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.SortBean;

import java.util.List;

/**
 * 三级联动选择（省、市、区）：选第一级时第二、三级跟着换，确定后把三级的位置交给 OnOptionsSelectListener
 */
public class OptionsPickerView implements NumberPicker.OnValueChangeListener, DialogInterface.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final LinearLayout mContent;
    /**
     * The three columns, left to right. Only the first two carry value-change listeners, because
     * column three has nothing depending on it.
     */
    private final NumberPicker mPicker1, mPicker2, mPicker3;
    private final AlertDialog mDialog;
    private List<?> mOptions1;
    /**
     * options2 holds, for each first-level index i, the column-two items. options3 holds, for each
     * i and second index j, the column-three items.
     */
    private List<? extends List<String>> mOptions2;
    private List<? extends List<? extends List<String>>> mOptions3;

    private OptionsPickerView(Builder builder) {
        mListener = builder.mListener;
        Context context = builder.mContext;
        mContent = new LinearLayout(context);
        // Order matters: picker() appends each NumberPicker to mContent, so the columns appear in
        // creation order. Only the first two get a divider after them.
        mPicker1 = picker(builder, true);
        mPicker2 = picker(builder, true);
        mPicker3 = picker(builder, false);
        mPicker1.setOnValueChangedListener(this);
        mPicker2.setOnValueChangedListener(this);
        mDialog = new AlertDialog.Builder(context).setView(mContent)
                .setPositiveButton(R.string.lable_yes, this)
                .setNegativeButton(R.string.lable_no, null).create();
    }

    private NumberPicker picker(Builder builder, boolean divider) {
        NumberPicker picker = new NumberPicker(builder.mContext);
        // setTextColor and setTextSize exist on NumberPicker only from API 29, so older devices
        // keep the default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.mTextColorCenter);
            // setTextSize takes pixels, so the sp size is scaled: 18 sp at a scaledDensity of 3
            // gives 54 px.
            picker.setTextSize(builder.mContentTextSize * builder.mContext.getResources().getDisplayMetrics().scaledDensity);
        }
        // Zero width with weight 1 splits the row equally between the three pickers.
        mContent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (divider) {
            View line = new View(builder.mContext);
            line.setBackgroundColor(builder.mDividerColor);
            // A 1 px wide line as tall as the row separates this column from the next.
            mContent.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return picker;
    }

    public void setPicker(List<?> options1, List<? extends List<String>> options2,
                          List<? extends List<? extends List<String>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        // SortBean items show getPickerViewText and anything else shows String.valueOf, so a null
        // item shows "null".
        String[] names = new String[options1.size()];
        for (int i = 0; i < names.length; i++) {
            Object o = options1.get(i);
            names[i] = o instanceof SortBean ? ((SortBean) o).getPickerViewText() : String.valueOf(o);
        }
        fill(mPicker1, names);
        // Column two starts with the first group's items, or blank when there is no second level.
        fill(mPicker2, options2.isEmpty() ? new String[0] : options2.get(0).toArray(new String[0]));
        // Calling this as if column two had changed fills column three for indices (0, 0) without
        // touching column two.
        onValueChange(mPicker2, 0, 0);
    }

    private static void fill(NumberPicker picker, String[] values) {
        // The old labels are dropped before the range changes, because NumberPicker rejects a max
        // value beyond the length of its current displayed array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three values give the range 0..2. An empty array still keeps range 0..0, holding a
        // single blank label.
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        // Every refill returns the column to its first entry.
        picker.setValue(0);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The column-one index drives both refills, whichever column actually changed.
        int i = mPicker1.getValue();
        if (picker == mPicker1) {
            // fill resets column two to 0, so column three then follows group (i, 0).
            fill(mPicker2, mOptions2.get(i).toArray(new String[0]));
        }
        List<? extends List<String>> areas = mOptions3.isEmpty() ? null : mOptions3.get(i);
        // With no third level at all, or none for i, column three becomes a single blank entry.
        fill(mPicker3, areas == null || areas.isEmpty() ? new String[0] : areas.get(mPicker2.getValue()).toArray(new String[0]));
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is reported when the first column has no options.
        if (mListener != null && !mOptions1.isEmpty()) {
            mListener.onOptionsSelect(mPicker1.getValue(), mPicker2.getValue(), mPicker3.getValue(), mContent);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        /**
         * Used when the matching setter is not called.
         */
        private int mDividerColor = 0xFFDDDDDD;
        private int mTextColorCenter = 0xFF333333;
        private int mContentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setDividerColor(int color) {
            mDividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            mTextColorCenter = color;
            return this;
        }

        /**
         * 字号，单位 sp
         */
        public Builder setContentTextSize(int size) {
            mContentTextSize = size;
            return this;
        }

        /**
         * Each build creates a new dialog and new pickers, so the lists must be set again on the
         * new instance.
         */
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
