/*
 * Tracks a pull as the height of an inner box that starts at zero. onMove adds the finger's travel
 * and turns the arrow for release once the height passes 60 dp. onRelease either enters
 * refreshing, which pins the box at full height and swaps the arrow for a spinner, or collapses
 * the box. refreshComplete resets to normal at zero height. Moves are ignored while refreshing,
 * and when pushing up a box that is already closed.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) pull-to-refresh header, built in code.
 * <p>
 * Row 0 of the LRecyclerViewAdapter. Its content is as high as the user has pulled; past its full height
 * a release starts the refresh, which keeps it open until LRecyclerView.refreshComplete.
 */
class RefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private final LinearLayout content;
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView hint;
    private final int fullHeight;
    private int state = STATE_NORMAL;

    RefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fullHeight = (int) (60 * getResources().getDisplayMetrics().density);
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);

        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        arrow = new ImageView(context);
        content.addView(arrow, new LayoutParams(iconSize, iconSize));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        content.addView(progress, new LayoutParams(iconSize, iconSize));
        hint = new TextView(context);
        hint.setPadding(iconSize / 2, 0, 0, 0);
        content.addView(hint, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    void setArrowImageResource(int resId) {
        arrow.setImageResource(resId);
    }

    void setColors(int indicatorColorRes, int hintColorRes, int backgroundColorRes) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicatorColorRes)));
        hint.setTextColor(ContextCompat.getColor(getContext(), hintColorRes));
        content.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
    }

    int getState() {
        return state;
    }

    int getVisibleHeight() {
        return content.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.height = Math.max(0, height);
        content.setLayoutParams(params);
    }

    void setState(int state) {
        this.state = state;
        arrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        if (state == STATE_REFRESHING) {
            hint.setText("正在刷新...");
            setVisibleHeight(fullHeight);
        } else if (state == STATE_RELEASE_TO_REFRESH) {
            hint.setText("释放立即刷新");
        } else {
            hint.setText("下拉刷新");
        }
    }

    /** The finger moved down by delta pixels (up when negative) while the list is at its top. */
    void onMove(float delta) {
        if (state == STATE_REFRESHING || (getVisibleHeight() <= 0 && delta <= 0)) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** The finger was lifted: true when pulled far enough to refresh (the header then shows it). */
    boolean onRelease() {
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            return true;
        }
        if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return false;
    }

    void refreshComplete() {
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }
}
