/*
 * A horizontal quantity stepper inflated from layout_plus_minus, with a minus view, a count text
 * and a plus view. The count lives in mCount, and setCount is the only place that changes it,
 * where it also refreshes the text, so the display always matches getCurrentCount. Default
 * listeners step by one, and callers may replace them through the two setters. A tap on the count
 * itself is reported through CallBack.
 */
package com.example.administrator.gst.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.interfaces.CallBack;

/**
 * 数量加减控件：默认加一、减一（最少到 0）；点中间的数量回调 1 并带上当前数量（Long）
 */
public class PlusMinusZeroView extends LinearLayout {
    private TextView mTvCount;
    private View mPlus;
    private View mMinus;
    /**
     * Starts at 1, so a fresh view shows 1 until a caller sets another value.
     */
    private long mCount = 1;
    private CallBack mCallBack;

    public PlusMinusZeroView(Context context) {
        this(context, null);
    }

    public PlusMinusZeroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_plus_minus, this);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mPlus = findViewById(R.id.tv_plus);
        mMinus = findViewById(R.id.tv_minus);
        // Pushes the initial 1 into the text view right after it is found.
        setCount(mCount);
        setPlusOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount(mCount + 1);
            }
        });
        setMinusOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floors the count at 0: from 1 a tap gives 0, and further taps change nothing.
                // The plus side has no upper limit.
                if (mCount > 0) {
                    setCount(mCount - 1);
                }
            }
        });
        mTvCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // The first argument is always 1, and mCount is boxed to Long for the
                    // callback.
                    mCallBack.onBackData(1, mCount);
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Takes any value, including negatives, without clamping. Only the default minus listener
     * enforces the 0 floor.
     */
    public void setCount(long count) {
        mCount = count;
        mTvCount.setText(String.valueOf(count));
    }

    public long getCurrentCount() {
        return mCount;
    }

    /**
     * Replaces the default +1 listener entirely, so a custom listener must call setCount itself to
     * move the count.
     */
    public void setPlusOnclickListener(OnClickListener listener) {
        mPlus.setOnClickListener(listener);
    }

    public void setMinusOnclickListener(OnClickListener listener) {
        mMinus.setOnClickListener(listener);
    }
}
