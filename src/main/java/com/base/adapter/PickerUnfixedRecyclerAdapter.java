/*
 * Shows a list of IPickerOption choices as rows with a title and a check marker, drawing selected
 * options in the main colour with the marker shown and the others in the main font colour with it
 * hidden. Selection state is read from each option on every bind, so the adapter only needs
 * notifying after options or the list change.
 */
package com.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.model.IPickerOption;
import com.base.utils.BaseUtils;

import java.util.List;

public class PickerUnfixedRecyclerAdapter extends BaseRecyclerAdapter<PickerUnfixedRecyclerAdapter.ViewHolder> {

    private final int colorUnSelected;
    private final int colorSelected;
    private List<? extends IPickerOption> data;

    public PickerUnfixedRecyclerAdapter(Context context, List<? extends IPickerOption> list) {
        super(context);
        this.data = list;
        // Both colours are resolved once here, which requires the context to be a
        // BaseFrameActivity.
        colorSelected = ((BaseFrameActivity) context).getResColor(R.color.main);
        colorUnSelected = ((BaseFrameActivity) context).getResColor(R.color.main_font);
    }

    public void setData(List<? extends IPickerOption> data) {
        // Only swaps the reference; the caller must notify the adapter for the rows to refresh.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IPickerOption getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_picker_unfixed;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IPickerOption temp = getItem(position);
        boolean isSelected = temp.isSelected();
        holder.tv_title.setText(temp.getName());
        holder.tv_title.setTextColor(isSelected ? colorSelected : colorUnSelected);
        // INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned whether or
        // not a row is selected; both states are set on each bind so recycled rows do not keep old
        // state.
        holder.layout_check.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_title;
        View layout_check;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            layout_check = itemView.findViewById(R.id.layout_check);
        }
    }
}
