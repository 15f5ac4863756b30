/*
 * Image view that reads the same RatioView aspect attributes as RatioFrameLayout. When a ratio is
 * set, it sets its measured size directly instead of letting ImageView size itself from its
 * drawable.
 */
package com.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.base.R;

/**
 * 按宽高比(aspectX:aspectY)由宽度决定高度的ImageView；比例不大于0时按普通ImageView测量
 */
public class RatioImageView extends AppCompatImageView {

    private int aspectX;
    private int aspectY;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        aspectX = a.getInt(R.styleable.RatioView_aspectX, 0);
        aspectY = a.getInt(R.styleable.RatioView_aspectY, 0);
        a.recycle();
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectX > 0 && aspectY > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((long) width * aspectY / aspectX);
            // Width is the spec size under any mode, and height is not limited by the height spec:
            // 720 wide at 4:3 gives 540 high.
            setMeasuredDimension(width, height);
        } else {
            // With no valid ratio, ImageView measures from its drawable and its own attributes as
            // usual.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
