/*
 * Draws outlined text by pairing itself with an unattached inner TextView whose paint uses stroke
 * style and the outline colour. Text, layout params, measurement and layout are mirrored onto the
 * inner view. onDraw paints the outline first, so the normal fill is drawn on top of it.
 */
package com.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.R;

/**
 * 描边字TextView(此类的字体必须全部居中，否则描边效果会有问题)
 */
public class StrokeTextView extends AppCompatTextView {

	private TextView tv_border = null; // 内置 TextView 来实现边框效果

	public StrokeTextView(Context context) {
		super(context);
		// Each constructor builds the inner view with the same arguments, so it picks up the same
		// XML text attributes before setup changes its paint.
		tv_border = new TextView(context);
		setup(context, null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tv_border = new TextView(context, attrs);
		setup(context, attrs);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tv_border = new TextView(context, attrs, defStyle);
		setup(context, attrs);
	}

	private void setup(Context context, AttributeSet attrs) {
		// Defaults to 4 px and white. XML values replace them, and getDimensionPixelOffset
		// truncates a fractional pixel size.
		float strokeWidth = 4;
		ColorStateList strokeColor = ColorStateList.valueOf(Color.WHITE);
		if (attrs != null) {//xml中的描边参数
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeView);
			strokeWidth = a.getDimensionPixelOffset(R.styleable.StrokeView_strokeWidth, 4);
			ColorStateList strokeColorTemp = a.getColorStateList(R.styleable.StrokeView_strokeColor);
			if (strokeColorTemp != null) {
				strokeColor = strokeColorTemp;
			}
			a.recycle();
		}

		TextPaint tp = tv_border.getPaint();
		tp.setStrokeWidth(strokeWidth); // 描边宽度
		tp.setStyle(Paint.Style.STROKE); // 画笔样式设置为描边
		tv_border.setTextColor(strokeColor); // 边框颜色
		// Gravity is copied only here, so a later setGravity on this view does not reach the
		// outline.
		tv_border.setGravity(getGravity()); // 内置的 TextView 与自身对齐方式一致

	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		tv_border.setLayoutParams(params);
	}

	/**
	 * 确保内置的 TextView 文本内容和自身保持一致
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence t = tv_border.getText();
		// Text is synced during measure, so any setText shows up in the outline at the next
		// measure pass. postInvalidate schedules a redraw after a change.
		if (t == null || !t.equals(getText())) {
			tv_border.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		tv_border.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		tv_border.layout(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		tv_border.draw(canvas); // 先绘制带边框的
		super.onDraw(canvas); // 再绘制本身（内容）

	}

}
