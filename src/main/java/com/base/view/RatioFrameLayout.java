/*
 * FrameLayout whose height follows its width by an aspect ratio, read from the RatioView
 * attributes or set through setAspectXY. Only the height spec is rewritten before normal
 * FrameLayout measurement, so children are measured against the derived height.
 */
package com.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.base.R;

/**
 * 按宽高比(aspectX:aspectY)由宽度决定高度的FrameLayout；比例不大于0时按普通FrameLayout测量
 */
public class RatioFrameLayout extends FrameLayout {

    private int aspectX;
    private int aspectY;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes default to 0, which turns the ratio off.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        aspectX = a.getInt(R.styleable.RatioView_aspectX, 0);
        aspectY = a.getInt(R.styleable.RatioView_aspectY, 0);
        a.recycle();
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // Remeasures so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectX > 0 && aspectY > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Long arithmetic keeps the product from overflowing int. Width 1080 at 16:9 gives
            // 1080*9/16 = 607 after truncation.
            int height = (int) ((long) width * aspectY / aspectX);
            // EXACTLY forces this height whatever height the parent asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
