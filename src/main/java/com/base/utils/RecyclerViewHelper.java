/*
 * Lazily created singleton with helpers for RecyclerView item clicks and scrolling. Click handling
 * comes in two forms. One delegates to a BaseRecyclerAdapter. The other hooks each child view as
 * it attaches to the window and maps the clicked view back to its ViewHolder. The scroll methods
 * keep no state and act only on the RecyclerView passed in.
 */
package com.base.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnRecyclerViewItemClickListener;

/**
 * RecyclerView工具类：条目点击、滚动
 */
public class RecyclerViewHelper {

    /**
     * Holder idiom: the JVM initializes this nested class on first access to instance, so the
     * singleton is built lazily and once, with no explicit locking.
     */
    private static class RecyclerViewHelperHolder {
        private static final RecyclerViewHelper instance = new RecyclerViewHelper();
    }

    public static RecyclerViewHelper getInstance() {
        return RecyclerViewHelperHolder.instance;
    }

    private RecyclerViewHelper() {
    }

    /**
     * 条目点击：由适配器在绑定条目时设置
     */
    public void setItemClickListener(BaseRecyclerAdapter adapter, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        adapter.setOnItemClickListener(onRecyclerViewItemClickListener);
    }

    /**
     * 条目点击：对任意适配器，在条目显示时设置
     */
    public void setItemClickListener(final RecyclerView recyclerView, final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        // Works with any adapter because it touches item views, not the adapter. Each call adds
        // one more attach listener, and none is removed here.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A recycled view is reattached and gets a fresh click listener each time. The
                // holder is looked up at click time, not captured here, so it always matches the
                // view's current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                        if (holder != null && onRecyclerViewItemClickListener != null) {
                            onRecyclerViewItemClickListener.onItemClick(holder);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clearing on detach keeps detached views from holding a listener that references
                // this RecyclerView.
                view.setOnClickListener(null);
            }
        });
    }

    public void scrollToPosition(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * 把position对应的条目滚动到顶部
     */
    public void scrollToPositionByLayoutManager(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // scrollToPositionWithOffset with offset 0 pins the item's top to the list's top. Plain
        // scrollToPosition only scrolls until the item is visible, so with other layout managers
        // the item may land anywhere on screen.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public void scrollToBottom(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A missing or empty adapter would give index -1, so nothing scrolls then. With 10 items
        // the target is position 9.
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
