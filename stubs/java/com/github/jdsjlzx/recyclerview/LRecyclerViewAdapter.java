/*
 * Keeps the wrapper's own rows apart from the inner adapter's by view type. The refresh header and
 * load-more footer have fixed types at the very bottom of the int range, and each added view gets
 * the next type up. For these types onCreateViewHolder wraps the stored view in a holder, and any
 * other type goes to the inner adapter. Binding, window attach and detach, and recycle calls reach
 * the inner adapter only for its own rows, with positions shifted back by the rows in front of it.
 * Under a GridLayoutManager or StaggeredGridLayoutManager the wrapper's rows take the full width.
 */
package com.github.jdsjlzx.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) LRecyclerViewAdapter.
 * <p>
 * Wraps the app's adapter. Wrapper positions: 0 is the pull-to-refresh header, then the added header views,
 * then the inner adapter's items, then the added footer views, then (when the adapter is set on an
 * LRecyclerView) the load-more footer. An inner item at wrapper position p is inner item
 * {@code p - getHeaderViewsCount() - 1}. Changes the inner adapter announces are passed on, shifted by the
 * rows in front of it.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    /** Each added header or footer view gets its own view type, counting up from here. */
    private static final int TYPE_ADDED_VIEW_BASE = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    private int nextAddedType = TYPE_ADDED_VIEW_BASE;

    private View refreshHeader;
    private View loadMoreFooter;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getInnerOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getInnerOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + getInnerOffset(), toPosition + getInnerOffset());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /** Called by LRecyclerView.setAdapter: the header that shows the pull-to-refresh state. */
    void setRefreshHeader(View refreshHeader) {
        this.refreshHeader = refreshHeader;
        notifyDataSetChanged();
    }

    /** Called by LRecyclerView.setAdapter: the footer that shows the load-more state. */
    void setLoadMoreFooter(View loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
        notifyDataSetChanged();
    }

    RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        headerTypes.add(nextAddedType++);
        notifyDataSetChanged();
    }

    /** Removes the first added header view. */
    public void removeHeaderView() {
        if (headerViews.isEmpty()) {
            return;
        }
        headerViews.remove(0);
        headerTypes.remove(0);
        notifyDataSetChanged();
    }

    public List<View> getHeaderViews() {
        return Collections.unmodifiableList(headerViews);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        if (view == null || footerViews.contains(view)) {
            return;
        }
        footerViews.add(view);
        footerTypes.add(nextAddedType++);
        notifyDataSetChanged();
    }

    /** Wrapper position of the inner adapter's first item: the refresh header, then the added headers. */
    private int getInnerOffset() {
        return 1 + headerViews.size();
    }

    private boolean isOwnRow(int position) {
        int innerIndex = position - getInnerOffset();
        return innerIndex < 0 || innerIndex >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getInnerOffset() + innerAdapter.getItemCount() + footerViews.size() + (loadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position < getInnerOffset()) {
            return headerTypes.get(position - 1);
        }
        int innerIndex = position - getInnerOffset();
        int innerCount = innerAdapter.getItemCount();
        if (innerIndex < innerCount) {
            return innerAdapter.getItemViewType(innerIndex);
        }
        int footerIndex = innerIndex - innerCount;
        if (footerIndex < footerViews.size()) {
            return footerTypes.get(footerIndex);
        }
        return TYPE_LOAD_MORE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH_HEADER) {
            if (refreshHeader == null) {
                // Not on an LRecyclerView: an empty row keeps position 0 for the refresh header.
                refreshHeader = new View(parent.getContext());
                refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
            view = refreshHeader;
        } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
            view = loadMoreFooter;
        } else if (headerTypes.contains(viewType)) {
            view = headerViews.get(headerTypes.indexOf(viewType));
        } else if (footerTypes.contains(viewType)) {
            view = footerViews.get(footerTypes.indexOf(viewType));
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isOwnRow(position)) {
            innerAdapter.onBindViewHolder(holder, position - getInnerOffset());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!isOwnRow(position)) {
            innerAdapter.onBindViewHolder(holder, position - getInnerOffset(), payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Header and footer rows take the whole width of a grid.
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup innerLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isOwnRow(position)) {
                        return gridManager.getSpanCount();
                    }
                    return innerLookup.getSpanSize(position - getInnerOffset());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** View types of the rows this wrapper makes itself all lie below the next free added-view type. */
    private boolean isOwnType(int viewType) {
        return viewType >= TYPE_REFRESH_HEADER && viewType < nextAddedType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isOwnType(holder.getItemViewType())) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!isOwnType(holder.getItemViewType())) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (!isOwnType(holder.getItemViewType())) {
            innerAdapter.onViewRecycled(holder);
        }
    }
}
