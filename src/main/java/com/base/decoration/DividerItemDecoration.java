/*
 * Divider decoration for linear lists. The orientation comes from the LayoutManager and decides
 * whether the gap goes below each item or to its right. getItemOffsets reserves the space, and
 * onDraw paints the drawable into exactly that space, spanning the parent between its paddings.
 * With includeEdge, the first adapter item also gets a gap and a line before it.
 */
package com.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表分割线：竖直列表画在条目下方(高dividerHeight)，水平列表画在条目右侧(宽dividerWidth)；
 * includeEdge为true时第一个条目前也画
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;
    private boolean includeEdge;

    public static DividerItemDecoration getDefault() {
        return new DividerItemDecoration();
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

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids are judged by their orientation too.
     * Any other or missing manager counts as vertical.
     */
    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition is -1 for a view without an adapter position, so such a view is
        // never treated as first.
        boolean isFirst = parent.getChildAdapterPosition(view) == 0;
        if (isVertical(parent)) {
            // Example with dividerHeight 2 and includeEdge true: the first item gets top 2 and
            // bottom 2, and every other item gets top 0 and bottom 2.
            outRect.set(0, includeEdge && isFirst ? dividerHeight : 0, 0, dividerHeight);
        } else {
            outRect.set(includeEdge && isFirst ? dividerWidth : 0, 0, dividerWidth, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        boolean isVertical = isVertical(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The line is placed outside the child's margins, which is where the offset space
            // starts.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean isFirst = parent.getChildAdapterPosition(child) == 0;
            if (isVertical) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // The line begins just past the bottom margin and is dividerHeight tall, matching
                // the bottom offset.
                int top = child.getBottom() + params.bottomMargin;
                draw(c, left, top, right, top + dividerHeight);
                if (includeEdge && isFirst) {
                    // The edge line ends at the first child's top margin and extends upward into
                    // the extra top offset.
                    int bottom = child.getTop() - params.topMargin;
                    draw(c, left, bottom - dividerHeight, right, bottom);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                // Horizontal lists mirror the vertical case, using right and left margins and
                // dividerWidth.
                int left = child.getRight() + params.rightMargin;
                draw(c, left, top, left + dividerWidth, bottom);
                if (includeEdge && isFirst) {
                    int right = child.getLeft() - params.leftMargin;
                    draw(c, right - dividerWidth, top, right, bottom);
                }
            }
        }
    }

    /**
     * Returns without drawing when the size is zero, for example dividerHeight 0 in a vertical
     * list.
     */
    private void draw(Canvas c, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
