/*
 * Edit text that shows a tinted clear icon in the right compound-drawable slot while it has focus,
 * holds text and is enabled. Tapping that icon empties the field. A text watcher and a focus
 * listener both call updateClearIcon, and onTouchEvent checks each finger-up against the icon's
 * horizontal span.
 */
package com.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.base.R;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除图标，点击清空
 */
public class CleanEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        // editTextStyle as the default attribute keeps the normal edit text look; 0 would drop it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_clear);
        if (clearDrawable != null) {
            // A 16 dp square. Bounds must be set because setCompoundDrawables uses them as given.
            int size = SizeUtils.dpToPx(16);
            clearDrawable.setBounds(0, 0, size, size);
            // The tint goes onto a mutated drawable, so other users of icon_clear keep their
            // colour.
            ViewUtils.setTintSelector(context, clearDrawable);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Setting a focus listener here replaces any set earlier. A later call to
        // setOnFocusChangeListener replaces this one, and the icon then no longer follows focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                updateClearIcon();
            }
        });
    }

    /**
     * 输入框本身
     */
    public EditText getEditText() {
        return this;
    }

    private void updateClearIcon() {
        // The icon shows only when the field is focused, non-empty and enabled.
        boolean isShow = hasFocus() && length() > 0 && isEnabled();
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables pass through unchanged, so only the right slot is
        // touched.
        setCompoundDrawables(drawables[0], drawables[1], isShow ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only on finger-up, and only while the right slot holds this icon. The identity
        // check works because updateClearIcon stores this same instance.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null && getCompoundDrawables()[2] == clearDrawable) {
            // The tap zone starts at the icon's left edge and spans the full height: width 600,
            // right padding 20 and icon width 48 give x >= 532.
            int clearLeft = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= clearLeft) {
                setText("");
                // Returning true skips the superclass handling of this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
