package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) LRecyclerView: a RecyclerView with pull-to-refresh and
 * load-more.
 * <p>
 * Pulling the top of the list down past the header's height and letting go (or {@link #refresh()}) calls the
 * OnRefreshListener; {@link #forceToRefresh()} does so even with pull-to-refresh turned off. Scrolling to the
 * last row (or {@link #loadMore()}) calls the OnLoadMoreListener unless a load or refresh is running, there is
 * no more, or load-more is off. {@link #refreshComplete(int)} ends either.
 */
public class LRecyclerView extends RecyclerView {

    /** How many pixels of finger movement pull the header one pixel. */
    private static final float DRAG_RATE = 2f;

    private final RefreshHeader refreshHeader;
    private final LoadMoreFooter loadMoreFooter;
    private LRecyclerViewAdapter wrapAdapter;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netWorkErrorListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private boolean networkError;
    private int pageSize = 10;
    private float lastY = -1;

    /** The no-more line depends on how many items the list holds, so it is looked at again on each change. */
    private final AdapterDataObserver footerObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateFooter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateFooter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateFooter();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        loadMoreFooter = new LoadMoreFooter(context);
        loadMoreFooter.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkError && netWorkErrorListener != null) {
                    networkError = false;
                    loadingMore = true;
                    updateFooter();
                    netWorkErrorListener.reload();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.unregisterAdapterDataObserver(footerObserver);
        }
        if (adapter instanceof LRecyclerViewAdapter) {
            wrapAdapter = (LRecyclerViewAdapter) adapter;
            wrapAdapter.setRefreshHeader(refreshHeader);
            wrapAdapter.setLoadMoreFooter(loadMoreFooter);
            wrapAdapter.registerAdapterDataObserver(footerObserver);
        } else {
            wrapAdapter = null;
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Shows the network-error footer; tapping it calls the listener's reload(). */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        this.netWorkErrorListener = listener;
        networkError = true;
        loadingMore = false;
        updateFooter();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        updateFooter();
    }

    /** The stand-in draws one spinner (a ProgressBar) whatever the style number. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setArrowImageView(int drawableRes) {
        refreshHeader.setArrowImageResource(drawableRes);
    }

    /** Colour resource ids of the spinner, the hint text and the background of the refresh header. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        refreshHeader.setColors(indicatorColor, hintColor, backgroundColor);
    }

    /** Colour resource ids of the spinner, the hint text and the background of the load-more footer. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        loadMoreFooter.setColors(indicatorColor, hintColor, backgroundColor);
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadMoreFooter.setHints(loading, noMore, noNetWork);
    }

    /** Shows the refresh header at the top and calls the OnRefreshListener, pull-to-refresh on or off. */
    public void forceToRefresh() {
        if (refreshing || refreshListener == null) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    /** What letting go of a long enough pull does: refreshes, when pull-to-refresh is on. */
    public void refresh() {
        if (pullRefreshEnabled) {
            forceToRefresh();
        }
    }

    /** What scrolling to the end does: calls the OnLoadMoreListener when more may be loaded now. */
    public void loadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loadingMore || refreshing || noMore) {
            return;
        }
        loadingMore = true;
        networkError = false;
        updateFooter();
        loadMoreListener.onLoadMore();
    }

    /** Ends the running refresh or load; pageSize is the number of items a full page holds. */
    public void refreshComplete(int pageSize) {
        this.pageSize = pageSize;
        if (refreshing) {
            refreshing = false;
            refreshHeader.refreshComplete();
        }
        loadingMore = false;
        updateFooter();
    }

    /** Whether the list has been loaded to its end: then the footer says so and load-more stops. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        noMore = false;
        networkError = false;
        refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
        updateFooter();
        refreshListener.onRefresh();
    }

    private int getInnerItemCount() {
        return wrapAdapter == null ? 0 : wrapAdapter.getInnerAdapter().getItemCount();
    }

    private void updateFooter() {
        int state;
        if (!loadMoreEnabled) {
            state = LoadMoreFooter.STATE_HIDDEN;
        } else if (loadingMore) {
            state = LoadMoreFooter.STATE_LOADING;
        } else if (networkError) {
            state = LoadMoreFooter.STATE_NETWORK_ERROR;
        } else if (noMore && getInnerItemCount() >= pageSize) {
            // A list shorter than one page needs no end-of-list line.
            state = LoadMoreFooter.STATE_NO_MORE;
        } else {
            state = LoadMoreFooter.STATE_HIDDEN;
        }
        loadMoreFooter.setState(state);
    }

    /** The refresh header (row 0) is on screen, so the list is at its top. */
    private boolean isOnTop() {
        return refreshHeader.getParent() == this && refreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && refreshListener != null && !refreshing && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // The pull moves the header, not the list.
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && refreshListener != null && !refreshing && isOnTop()
                        && refreshHeader.onRelease()) {
                    startRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            loadMoreAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreAtEnd();
        }
    }

    /** Loads more when the list's last item is on screen. */
    private void loadMoreAtEnd() {
        LayoutManager layoutManager = getLayoutManager();
        if (wrapAdapter == null || layoutManager == null || getInnerItemCount() <= 0) {
            return;
        }
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisible = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        // The footer rows may have no height, so the end is reached when the inner adapter's last item shows.
        if (lastVisible >= wrapAdapter.getHeaderViewsCount() + getInnerItemCount()) {
            loadMore();
        }
    }
}
