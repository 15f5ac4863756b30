package com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's list adapters: a subclass names the item layout for a view type, makes the holder
 * for the inflated view and fills it in setView. Item clicks are set through RecyclerViewHelper.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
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
    public void onBindViewHolder(VH holder, int position) {
        setView(holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
