/*
 * Draws a pill-shaped on/off switch whose look depends on one float, progress, which runs from 0
 * (off) to 1 (on). Clicks and every public toggle method go through the private toggle(boolean,
 * boolean). With animation, that method sets the spring's end value, and the spring listener
 * copies the clamped current value into progress and redraws on each step. Without animation, it
 * moves the spring and progress to the end at once. Only the animated path calls OnToggleChanged,
 * and it does so right away rather than when the motion ends. onDraw reads progress to blend the
 * track colour, shrink the white inner pill and slide the knob.
 */
package com.base.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.base.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

/**
 * 开关按钮：点击切换；toggleOn/toggleOff带动画并通知监听，setToggleOn/setToggleOff只设置状态
 */
public class ToggleButton extends View {

    /**
     * Called only for animated changes, with the new state, as soon as the change starts.
     */
    public interface OnToggleChanged {
        void onToggle(boolean isOn);
    }

    private final SpringSystem springSystem = SpringSystem.create();
    private final Spring spring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final int onColor;
    private final int offBorderColor;
    private final int offColor = Color.WHITE;
    private final int spotColor = Color.WHITE;

    private boolean toggleOn;
    /**
     * 0为关，1为开
     */
    private float progress;
    private OnToggleChanged onToggleChanged;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onColor = ContextCompat.getColor(context, R.color.main);
        offBorderColor = ContextCompat.getColor(context, R.color.main_line);
        spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // The spring can pass its end value while settling, so the clamp keeps progress
                // inside the 0..1 range that onDraw relies on.
                progress = (float) SpringUtil.clamp(spring.getCurrentValue(), 0, 1);
                invalidate();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    /**
     * 切换状态(带动画，通知监听)
     */
    public void toggle() {
        toggle(!toggleOn, true);
    }

    public void toggleOn() {
        toggle(true, true);
    }

    public void toggleOff() {
        toggle(false, true);
    }

    /**
     * 设为开(无动画，不通知监听)
     */
    public void setToggleOn() {
        toggle(true, false);
    }

    public void setToggleOff() {
        toggle(false, false);
    }

    private void toggle(boolean isOn, boolean isAnimate) {
        // The state is stored first, so isToggleOn already gives the new value during the
        // animation and inside the listener.
        toggleOn = isOn;
        if (isAnimate) {
            spring.setEndValue(isOn ? 1 : 0);
        } else {
            // The spring is moved as well, so a later animated toggle starts from this position
            // rather than from the spring's old value.
            spring.setCurrentValue(isOn ? 1 : 0);
            progress = isOn ? 1 : 0;
            invalidate();
        }
        // Only animated changes notify, so setting a state from code does not call back into the
        // listener.
        if (isAnimate && onToggleChanged != null) {
            onToggleChanged.onToggle(isOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 x 30 dp. resolveSize keeps that size unless the parent's spec is EXACTLY or
        // has a smaller AT_MOST limit. At density 2 this gives 100 x 60 px.
        int width = resolveSize((int) (50 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize((int) (30 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        // The border is height/15 but at least 2 px; for a 60 px tall view it is 4 px.
        float border = Math.max(2f, height / 15f);
        paint.setStyle(Paint.Style.FILL);
        // 底色：从关(白底灰边)渐变到开(主色)
        paint.setColor(blend(offBorderColor, onColor, progress));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The white inner pill's half-height goes from radius - border when off down to 0 when on.
        // At height 60 and border 4 it is 26 at progress 0 and 13 at 0.5.
        float inner = (1 - progress) * (radius - border);
        if (inner > 0) {
            paint.setColor(offColor);
            // The half-width scales by the same factor as the height, so the pill shrinks toward
            // the centre and keeps its shape. At width 100, radius 30, border 4 and inner 13 this
            // gives 46 * 0.5 = 23.
            float halfWidth = (width / 2f - border) * inner / (radius - border);
            rect.set(width / 2f - halfWidth, radius - inner, width / 2f + halfWidth, radius + inner);
            canvas.drawRoundRect(rect, inner, inner, paint);
        }
        // 圆点
        float spotRadius = radius - border;
        // The knob centre moves from radius to width - radius. At width 100, height 60 and
        // progress 0.5 it sits at 30 + 0.5 * 40 = 50.
        float cx = radius + progress * (width - 2 * radius);
        paint.setColor(spotColor);
        canvas.drawCircle(cx, radius, spotRadius, paint);
        // A 1 px outline keeps the white knob's edge visible against the white inner fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(offBorderColor);
        canvas.drawCircle(cx, radius, spotRadius, paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Mixes each ARGB channel linearly and truncates it to int. A ratio of 0 gives from and 1
     * gives to. At 0.5, red values of 0 and 200 give 100.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1 - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the spring, so no further updates invalidate the view after it leaves the window.
        spring.setAtRest();
        super.onDetachedFromWindow();
    }
}
