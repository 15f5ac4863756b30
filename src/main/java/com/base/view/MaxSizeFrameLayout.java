/*
 * Caps the layout's measured width and height at fractions of the screen size, which is read once
 * at setup. The fractions come from the ratioX and ratioY attributes or from setRatioXY. onMeasure
 * rewrites each incoming measure spec before passing it to FrameLayout.
 */
package com.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.base.R;
import com.base.utils.SizeUtils;

/**
 * MaxSizeXxx是根据屏幕的宽和高来按比例限制自身的最大尺寸
 */
public class MaxSizeFrameLayout extends FrameLayout {

	/**
	 * A value of -1 means no cap on that axis, and it is the default when the attribute is absent.
	 */
	private float ratioX, ratioY;
	/**
	 * Captured in setup and never refreshed, so the caps keep the screen size from when the view
	 * was created.
	 */
	private int SCREEN_WIDTH, SCREEN_HEIGHT;

	public MaxSizeFrameLayout(Context context) {
		super(context);
		setup(null);
	}

	public MaxSizeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	public MaxSizeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(attrs);
	}

	public void setup(AttributeSet attrs) {
		SCREEN_WIDTH = SizeUtils.getScreenWidth();
		SCREEN_HEIGHT = SizeUtils.getScreenHeight();

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxSizeView);
		ratioX = typedArray.getFloat(R.styleable.MaxSizeView_ratioX, -1f);
		ratioY = typedArray.getFloat(R.styleable.MaxSizeView_ratioY, -1f);

		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each mode branch clamps the size the same way and keeps the mode. With a 1080 px screen
		// and ratioX 0.5 the cap is 540, so EXACTLY 800 becomes EXACTLY 540, while AT_MOST 400
		// stays as it is.
		if (ratioX != -1.0f) {
			int maxWidth = (int) (SCREEN_WIDTH * ratioX);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);

			if (widthMode == MeasureSpec.EXACTLY) {
				widthSize = widthSize <= maxWidth ? widthSize : maxWidth;
			}

			if (widthMode == MeasureSpec.UNSPECIFIED) {
				widthSize = widthSize <= maxWidth ? widthSize : maxWidth;
			}

			if (widthMode == MeasureSpec.AT_MOST) {
				widthSize = widthSize <= maxWidth ? widthSize : maxWidth;
			}

			widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
		}

		if (ratioY != -1.0f) {
			// The float product is truncated toward zero: 1920 * 0.33 = 633.6 gives 633.
			int maxHeight = (int) (SCREEN_HEIGHT * ratioY);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			if (heightMode == MeasureSpec.EXACTLY && heightSize > maxHeight) {
				heightSize = maxHeight;
			}

			if (heightMode == MeasureSpec.UNSPECIFIED) {
				heightSize = heightSize <= maxHeight ? heightSize : maxHeight;
			}

			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = heightSize <= maxHeight ? heightSize : maxHeight;
			}

			heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public float getRatioX() {
		return ratioX;
	}

	public float getRatioY() {
		return ratioY;
	}

	/**
	 * Passing -1 for an axis removes its cap, and requestLayout makes the new ratios take effect
	 * on the next measure.
	 */
	public void setRatioXY(float ratioX, float ratioY) {
		this.ratioX = ratioX;
		this.ratioY = ratioY;
		requestLayout();
	}

}
