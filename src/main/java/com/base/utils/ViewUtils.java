/*
 * Drawing helpers that keep no state. One tints an icon with a state-dependent colour derived from
 * the main_font resource. The other renders a view that was never attached into a bitmap-backed
 * Drawable.
 */
package com.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.base.R;

/**
 * View相关工具类
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * 给图标着色：普通状态为主文字色，按下或不可用时半透明
     */
    public static void setTintSelector(Context context, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int color = ContextCompat.getColor(context, R.color.main_font);
        // Same RGB as main_font with alpha 0x80, about 50% opacity.
        int colorLight = Color.argb(0x80, Color.red(color), Color.green(color), Color.blue(color));
        // ColorStateList takes the first state set that matches, in order: pressed, then not
        // enabled, then the empty set, which matches everything. The empty entry must therefore
        // stay last.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{colorLight, colorLight, color});
        // 调用方继续使用传入的drawable，所以直接给它(的独立副本状态)着色
        DrawableCompat.setTintList(drawable.mutate(), colorStateList);
    }

    /**
     * 把未显示的View测量、布局后画成Drawable
     */
    public static Drawable getDrawable(Context context, View view) {
        // UNSPECIFIED in both directions lets the view take its own desired size with no parent
        // limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A view measuring 0 in either direction is raised to 1, since Bitmap.createBitmap rejects
        // zero sizes.
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        // Layout must run before draw so the view and its children have positions.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Bounds match the bitmap, so the drawable can go straight into setCompoundDrawables,
        // which uses bounds as given.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
