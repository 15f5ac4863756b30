/*
 * Callback that receives the ViewHolder of a clicked RecyclerView item.
 */
package com.base.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView Item点击监听回调类
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder);
}
