/*
 * Wraps the framework DatePickerDialog, which opens on today's date. setRange, setTime and
 * setCancelable adjust it before show. On confirm, onDateSet builds a Date for the picked day at
 * local midnight and passes it to the OnTimeSelectListener, if one is set.
 */
package com.example.administrator.gst.ui.view.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择：确定后把选中的日期交给 OnTimeSelectListener
 */
public class TimePickerView implements DatePickerDialog.OnDateSetListener {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Created once in the constructor, so every setter below acts on the same dialog.
     */
    private final DatePickerDialog mDialog;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, as DatePickerDialog expects, so the values pass straight
        // through.
        mDialog = new DatePickerDialog(context, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 可选的年份：startYear 1 月 1 日到 endYear 12 月 31 日
     */
    public void setRange(int startYear, int endYear) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields and the milliseconds, so both limits fall at local
        // midnight.
        c.clear();
        c.set(startYear, Calendar.JANUARY, 1);
        mDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        // c keeps its cleared time, so the upper limit is the midnight that starts December 31 of
        // endYear.
        c.set(endYear, Calendar.DECEMBER, 31);
        mDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * 选择器打开时停在这一天；null 时不变
     */
    public void setTime(Date date) {
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Only the calendar day is taken from date; its time of day is ignored.
            mDialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // With no listener set, the chosen date is dropped.
        if (mListener != null) {
            Calendar c = Calendar.getInstance();
            // Clearing first means the result carries no hours, minutes or milliseconds from the
            // current time.
            c.clear();
            c.set(year, month, dayOfMonth);
            mListener.onTimeSelect(c.getTime());
        }
    }
}
