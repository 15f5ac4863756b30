package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) OnNetWorkErrorListener: told when the user taps the
 * load-more footer that shows a network error.
 */
public interface OnNetWorkErrorListener {

    void reload();

}
