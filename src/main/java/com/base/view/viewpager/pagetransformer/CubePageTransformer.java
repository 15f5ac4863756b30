/*
 * Turns ViewPager pages like faces of a cube. A page left of centre swings about its right edge
 * and a page right of centre swings about its left edge, each rotated 90 degrees per unit of
 * offset. Pages more than one page away are hidden.
 */
package com.base.view.viewpager.pagetransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class CubePageTransformer implements ViewPager.PageTransformer {


    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getMeasuredWidth();
        int pageHeight = view.getMeasuredHeight();


        ViewHelper.setTranslationX(view, 0);
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            ViewHelper.setPivotX(view, pageWidth);
            ViewHelper.setPivotY(view, pageHeight * 0.5f);
            // At position -0.5 the page is rotated -45 degrees about its right edge, at
            // mid-height.
            ViewHelper.setRotationY(view, 90f * position);
        } else if (position <= 1) {
            view.setAlpha(1);
            ViewHelper.setPivotX(view, 0);
            ViewHelper.setPivotY(view, pageHeight * 0.5f);
            ViewHelper.setRotationY(view, 90f * position);
        } else {
            view.setAlpha(0);
        }
    }
}
