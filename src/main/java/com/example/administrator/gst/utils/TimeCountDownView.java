/*
 * A TextView that shows remaining milliseconds as HH:mm:ss and counts down once per second through
 * a posted Runnable. setTimeNotxt sets and shows the remaining time, onStart begins ticking, and
 * detaching from the window stops the ticks.
 */
package com.example.administrator.gst.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 待付款倒计时：显示剩余的付款时间 时:分:秒，每秒减一
 */
public class TimeCountDownView extends TextView {

    private long mLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Clamps at 0 so a tick never shows negative time, and posting stops once 0 is
            // reached.
            mLeft = Math.max(0, mLeft - 1000);
            showLeft();
            if (mLeft > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public TimeCountDownView(Context context) {
        this(context, null);
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param endTime     截止时间(毫秒)
     * @param currentTime 当前时间(毫秒)
     */
    public void setTimeNotxt(long endTime, long currentTime) {
        // An end time that has already passed gives 0, shown as 00:00:00, and onStart then posts
        // nothing.
        mLeft = Math.max(0, endTime - currentTime);
        showLeft();
    }

    public void onStart() {
        // Removing any pending tick first keeps repeated onStart calls from running two chains
        // that would count down twice per second.
        removeCallbacks(mTick);
        if (mLeft > 0) {
            postDelayed(mTick, 1000);
        }
    }

    private void showLeft() {
        long s = mLeft / 1000;
        // Example: 3725000 ms is 3725 s, which shows as 01:02:05. Hours are not wrapped, so 100
        // hours shows 100:00:00.
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }
}
