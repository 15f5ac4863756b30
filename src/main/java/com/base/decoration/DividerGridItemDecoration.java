/*
 * Grid divider decoration. getItemOffsets splits dividerWidth across the columns so every cell
 * keeps the same width, and it gives every row after the first a top gap of dividerHeight. onDraw
 * then paints the divider drawable into the gap to the right of and below each visible child. The
 * setters only store values, so the owner must set them before the list lays out, and call
 * invalidateItemDecorations to apply later changes.
 */
package com.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格分割线：列之间宽dividerWidth，行之间高dividerHeight(外边缘不留)
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;

    public static DividerGridItemDecoration getDefault() {
        return new DividerGridItemDecoration();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    /**
     * Layout managers other than the two grid types count as one column, so a linear list gets no
     * side gaps and a top gap on every item but the first.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Gives NO_POSITION (-1) for a view that has no adapter position, for example one being
        // removed; such views keep the offsets they were passed.
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // Assumes each item takes exactly one span. Example with dividerWidth 30 and spanCount 3:
        // column 0 gets left 0 and right 20, column 1 gets 10 and 10, column 2 gets 20 and 0. Each
        // cell loses 20 px, and every inner gap adds up to 30.
        int column = position % spanCount;
        // 每列分到相同的宽度：左边 column*w/n，右边 w-(column+1)*w/n
        int left = column * dividerWidth / spanCount;
        int right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        int top = position >= spanCount ? dividerHeight : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // 右侧竖线与下方横线
            draw(c, child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom() + dividerHeight);
            draw(c, child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight);
        }
    }

    /**
     * Skips empty or inverted rectangles, so a zero width or height draws nothing instead of a
     * degenerate bounds.
     */
    private void draw(Canvas c, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
