/*
 * Screen size, density and dp-to-pixel helpers. Most values come from the system Resources display
 * metrics, which need no Context. Only the real screen height reads from an Activity's display.
 * setTitleViewTopPadding uses the cached BaseInfo.statusBarHeight rather than calling
 * getStatusBarHeight.
 */
package com.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.base.BaseInfo;

/**
 * 尺寸工具类：屏幕尺寸、密度与dp/px换算
 */
public class SizeUtils {

    private SizeUtils() {
    }

    /**
     * System metrics describe the whole display and ignore any app-level configuration overrides.
     */
    private static DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * 屏幕真实高度(含导航栏)
     */
    public static int getScreenHeightReal(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display including system decoration such as the
        // navigation bar, unlike heightPixels from getMetrics.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getDensityDpi() {
        return getMetrics().densityDpi;
    }

    public static float getDensity() {
        return getMetrics().density;
    }

    public static float getDensityScaled() {
        // Density multiplied by the user's font scale, the factor used for sp sizes.
        return getMetrics().scaledDensity;
    }

    /**
     * 系统状态栏高度
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found, and the method then returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 px and
        // becomes 28, where truncation alone would give 27.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getMetrics()) + 0.5f);
    }

    /**
     * 适配后的宽度：传入的是已按屏幕密度换算的像素值，原样返回(不小于0)
     */
    public static int getAutoWidth(int px) {
        // Only clamps negatives: -5 becomes 0, while 120 stays 120.
        return Math.max(px, 0);
    }

    /**
     * 适配后的高度：传入的是已按屏幕密度换算的像素值，原样返回(不小于0)
     */
    public static int getAutoHeight(int px) {
        // Same rule as getAutoWidth: negative values become 0, and all others are returned
        // unchanged.
        return Math.max(px, 0);
    }

    /**
     * 透明状态栏时标题栏下移状态栏高度，标题栏高度随之增加
     */
    public static void setTitleViewTopPadding(View titleView, int titleHeight) {
        int statusBarHeight = BaseInfo.statusBarHeight;
        // Top padding is replaced, not added to, so a second call does not push the title down
        // twice. Left, right and bottom padding are kept.
        titleView.setPadding(titleView.getPaddingLeft(), statusBarHeight, titleView.getPaddingRight(), titleView.getPaddingBottom());
        if (titleView.getLayoutParams() != null && titleHeight > 0) {
            // Height becomes the title height plus the status bar, e.g. 48 px + 24 px = 72 px.
            // This is skipped when there are no layout params yet or titleHeight is 0 or less,
            // leaving only the padding change.
            titleView.getLayoutParams().height = titleHeight + statusBarHeight;
            titleView.requestLayout();
        }
    }
}
