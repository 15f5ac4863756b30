package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) OnRefreshListener: told when the list is pulled down
 * far enough and released, or when LRecyclerView.forceToRefresh() is called.
 */
public interface OnRefreshListener {

    void onRefresh();

}
