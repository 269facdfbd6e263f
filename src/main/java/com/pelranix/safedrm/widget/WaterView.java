/*
 * Shows a one-line text watermark over its parent and places it by one of several modes.
 * configure() applies the text, color, size and alpha and picks the mode. display() then starts
 * that mode: it posts message 0 or 2 to a main-looper WaterHandler, pins the view top-right, or
 * runs a repeating ValueAnimator. reset() undoes what the current mode started, so it must run
 * while mode still holds the old value. Each layout pass records parent and own sizes, then calls
 * reset() and display() again.
 */
package com.pelranix.safedrm.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.watermark.WatermarkType;
import app.ui.WaterAnimatorListener;
import app.ui.WaterHandler;

public class WaterView extends AppCompatTextView {
    public double ratio;
    /**
     * 水印模式
     */
    public WatermarkType mode = WatermarkType.FLOAT_TYPE;
    public int viewWidth, viewHeight; // 水印宽、高
    public int parentWidth, parentHeight; // 父布局的宽、高
    /**
     * Stays 8 unless configure() receives a positive spacing.
     */
    public int spacing = 8;
    public ValueAnimator animator;

    /**
     * Eight density-independent pixels in whole pixels; at density 2.75 this is 22.
     */
    public final int margin = (int) (8 * getResources().getDisplayMetrics().density);
    public Handler handler;

    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (handler == null) {
            handler = new WaterHandler(this, Looper.getMainLooper());
        }
    }

    public void configure(int watermarkType, int alpha, int spacing, String text, String color, int size, boolean visiable) {
        // Runs before mode is overwritten, so it stops the previous mode's messages or animator
        // and moves the view back to 0,0.
        reset();
        if (!visiable) {
            mode = WatermarkType.NONE;
            return;
        }
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if (watermarkType == WatermarkType.FLOAT_TYPE.value) {
            mode = WatermarkType.FLOAT_TYPE;
        } else if (watermarkType == WatermarkType.FIXED_TYPE.value) {
            mode = WatermarkType.FIXED_TYPE;
        } else if (watermarkType == WatermarkType.MARQUEE.value) {
            mode = WatermarkType.MARQUEE;
        } else if (watermarkType == WatermarkType.NONE.value) {
            mode = WatermarkType.NONE;
        } else if (watermarkType == WatermarkType.EVERY_WHERE.value) {
            mode = WatermarkType.EVERY_WHERE;
        } else mode = WatermarkType.FLOAT_TYPE;
        if (spacing > 0) {
            this.spacing = spacing;
        }

        float alp = alpha / 100f;
        // Alpha arrives as a percentage, so 50 gives 0.5; 0 would make the view invisible and is
        // replaced by 0.2.
        alp = alp == 0f ? 0.2f : alp;
        setAlpha(alp);

        setText(text);

        int colorDefault = Color.GRAY;
        // If Color.parseColor throws for the given string, the text stays gray.
        try {
            colorDefault = Color.parseColor(color);
        } catch (Exception e) {
        }
        setTextSize(size);
        setTextColor(colorDefault);
        setMaxLines(1);

        setGravity(Gravity.CENTER);
    }

    public void display() {
        setVisibility(VISIBLE);
        switch (mode) {
            case FLOAT_TYPE:
                handler.sendEmptyMessage(0);
                break;
            case FIXED_TYPE:
                Log.d("WaterView", "fixWatermark: " + parentWidth);

                // Top-right corner inset by margin: parent 1080, view 200 and margin 22 give x =
                // 858.
                setX(parentWidth - viewWidth - margin);
                setY(margin);
                break;
            case MARQUEE:
                setY(margin);
                // Runs from 0 to the last x where the whole view still fits, reversing every 15
                // seconds.
                animator = ValueAnimator.ofFloat(0, parentWidth - viewWidth);
                animator.addUpdateListener(new WaterAnimatorListener(this));
                animator.setDuration(15 * 1000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();
                break;
            case NONE:
                setVisibility(GONE);
                break;
            case EVERY_WHERE:
                handler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    /**
     * 重置
     */
    public final void reset() {
        // The message ids removed here must match the ones display() posts: 0 for floating, 2 for
        // everywhere.
        switch (mode) {
            case MARQUEE:
                if (animator != null && animator.isStarted()) {
                    animator.cancel();
                }
                break;
            case FLOAT_TYPE:
                handler.removeMessages(0);
                break;
            case EVERY_WHERE:
                handler.removeMessages(2);
                break;
            case NONE:
            case FIXED_TYPE:
            default:
                break;
        }
        setX(0);
        setY(0);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops pending messages and the animator so nothing keeps driving a detached view.
        reset();
        super.onDetachedFromWindow();
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Parent size is only known after layout, so sizes are read here; each layout pass
        // therefore restarts placement, including the marquee from its start.
        ViewGroup viewGroup = (ViewGroup) getParent();
        parentHeight = viewGroup.getHeight();
        parentWidth = viewGroup.getWidth();
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        reset();
        display();
    }

}
