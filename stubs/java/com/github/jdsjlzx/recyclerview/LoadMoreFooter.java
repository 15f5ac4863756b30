/*
 * Switches one row between four looks from a single state number. setState hides the 50 dp content
 * box when idle, shows the spinner only while loading, makes the box tappable only on a network
 * error, and picks the matching hint. setHints re-applies the current state so new texts show at
 * once.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) load-more footer, built in code.
 * <p>
 * The last row of the LRecyclerViewAdapter: empty (no height) when idle, else a spinner with the loading
 * hint, the no-more hint, or the network-error hint (tap to retry).
 */
class LoadMoreFooter extends LinearLayout {

    static final int STATE_HIDDEN = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_NO_MORE = 2;
    static final int STATE_NETWORK_ERROR = 3;

    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView hint;
    private String loadingHint = "正在加载中...";
    private String noMoreHint = "已经全部加载完毕";
    private String noNetWorkHint = "网络不给力，点击重试";
    private int state = STATE_HIDDEN;

    LoadMoreFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        int iconSize = (int) (20 * getResources().getDisplayMetrics().density);

        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        content.addView(progress, new LayoutParams(iconSize, iconSize));
        hint = new TextView(context);
        hint.setPadding(iconSize / 2, 0, 0, 0);
        content.addView(hint, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_HIDDEN);
    }

    void setHints(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        noNetWorkHint = noNetWork;
        setState(state);
    }

    void setColors(int indicatorColorRes, int hintColorRes, int backgroundColorRes) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicatorColorRes)));
        hint.setTextColor(ContextCompat.getColor(getContext(), hintColorRes));
        content.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
    }

    /** Taps on the network-error hint. */
    void setOnRetryClickListener(OnClickListener listener) {
        content.setOnClickListener(listener);
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        content.setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
        progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        content.setClickable(state == STATE_NETWORK_ERROR);
        if (state == STATE_LOADING) {
            hint.setText(loadingHint);
        } else if (state == STATE_NO_MORE) {
            hint.setText(noMoreHint);
        } else if (state == STATE_NETWORK_ERROR) {
            hint.setText(noNetWorkHint);
        } else {
            hint.setText("");
        }
    }
}
