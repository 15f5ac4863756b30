package com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.interfaces.OnRecyclerViewItemClickListener;

/**
 * Base of the app's list adapters: a subclass names the item layout for a view type, makes the holder
 * for the inflated view and fills it in setView. Item clicks are set through RecyclerViewHelper.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    private OnRecyclerViewItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set by RecyclerViewHelper.setItemClickListener: a click on an item view reports its holder.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    public abstract Object getItem(int position);

    public abstract int getViewResourceId(int viewType);

    public abstract VH getViewHolder(View view, int viewType);

    public abstract void setView(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getViewResourceId(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder);
                    }
                }
            });
        }
        setView(holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
