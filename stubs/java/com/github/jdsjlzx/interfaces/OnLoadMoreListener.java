package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) OnLoadMoreListener: told when the list is scrolled to
 * its end while more may be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore();

}
