/*
 * Adds a full-width view, as tall as the system status bar, to the top of the activity's decor
 * view, and lets callers show, colour and fade it. It starts hidden, so nothing changes on screen
 * until setStatusBarTintEnabled(true) is called.
 */
package com.base.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏时在状态栏位置放一个着色的View
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // Height is fixed at construction from the platform status bar height. FrameLayout params
        // with top gravity place the view over the status bar area of the decor view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SizeUtils.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int resourceId) {
        statusBarTintView.setBackgroundResource(resourceId);
    }

    /**
     * @param alpha 0~1
     */
    public void setTintAlpha(float alpha) {
        // View alpha, where 0 is fully transparent and 1 is opaque. It fades whatever background
        // was set.
        statusBarTintView.setAlpha(alpha);
    }
}
