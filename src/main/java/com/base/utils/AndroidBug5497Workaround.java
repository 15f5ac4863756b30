/*
 * Resizes an activity's content when the soft keyboard opens. With a transparent status bar,
 * adjustResize has no effect, so this does the resizing by hand. assistActivity must run after
 * setContentView, because the constructor reads child 0 of android.R.id.content. The global layout
 * listener keeps the instance alive. On each layout it compares the visible frame's bottom with
 * the root view height and either shrinks the content or restores MATCH_PARENT.
 */
package com.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 透明状态栏时adjustResize不生效(Android issue 5497)：软键盘弹出后按可见区域调整内容高度
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always runs the check.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // 透明状态栏时内容从屏幕顶部开始，所以可用高度是可见区域的底部
        int usableHeightNow = r.bottom;
        // Acting only on a change avoids calling requestLayout on every layout pass, which would
        // trigger this listener again.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A hidden part larger than a quarter of the root counts as a keyboard. Example: root
            // 2000, visible bottom 1200, difference 800 > 500, so the height becomes 1200. A 100
            // px navigation bar stays under 500 and keeps MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
