/*
 * Left, center and right dialog button callbacks, all empty, so a subclass overrides only what it
 * uses.
 */
package com.base.interfaces;

import android.view.View;

/**
 * Dialog 点击监听
 */
public abstract class OnDialogButtonClickListener {
    public void onLeftButtonClick(View v) {
    }

    public void onCenterButtonClick(View v) {
    }

    public void onRightButtonClick(View v) {
    }
}
