/*
 * Pinch-zoomable image view. enable attaches a ScaleGestureDetector, onTouchEvent feeds it every
 * touch, and onScale multiplies the running scale and applies it to the view's scale properties.
 * Before enable is called it behaves as a plain ImageView.
 */
package com.example.administrator.gst.ui.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片（enable 之后生效，1 到 4 倍）
 */
public class PhotoView extends ImageView {

    /**
     * Null until enable is called, so onTouchEvent skips scaling entirely until then.
     */
    private ScaleGestureDetector mScaleDetector;
    /**
     * The running zoom, kept between 1 and 4 across gestures.
     */
    private float mScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: at 2.0, a pinch factor of 3 gives 6, which is clamped to
                // 4. Shrinking never goes below 1.
                mScale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                // scaleX and scaleY scale the whole view around its pivot, which by default is the
                // view's center.
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScaleDetector != null) {
            mScaleDetector.onTouchEvent(event);
            // While a pinch is in progress the event is consumed, so the ImageView's own click and
            // long-press handling does not see it.
            if (mScaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
