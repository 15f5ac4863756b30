/*
 * Long-press callback that gets the pressed item's ViewHolder and returns a boolean result.
 */
package com.base.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView Item 长按点击监听回调类
 */
public interface OnRecyclerViewItemLongClickListener {
    boolean onItemLongClick(RecyclerView.ViewHolder viewHolder);
}
