/*
 * Binds a list of MenuAction items into rows that each show one title, coloured from the item's
 * colour resource or left at the layout default.
 */
package com.base.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.model.MenuAction;
import com.base.utils.BaseUtils;

import java.util.List;

public class MenuActionRecyclerAdapter extends BaseRecyclerAdapter<MenuActionRecyclerAdapter.ViewHolder> {

    private final List<MenuAction> data;

    /**
     * The context must be a BaseFrameActivity because setView casts it; the list is kept by
     * reference, so later changes to it show up only after the adapter is notified.
     */
    public MenuActionRecyclerAdapter(Context context, List<MenuAction> list) {
        super(context);
        this.data = list;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public MenuAction getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_menu_action_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        MenuAction temp = getItem(position);
        int colorText = temp.getColorText();
        holder.tv_title.setText(temp.getTitle());
        // colorText is a colour resource id. A value of 0 or less uses the layout's default text
        // colour.
        if (colorText > 0) {
            // Both branches set the colour on every bind, so a recycled row never keeps the colour
            // of the item it showed before.
            holder.tv_title.setTextColor(((BaseFrameActivity) context).getResColor(colorText));
        } else {
            holder.tv_title.setTextColor(holder.defaultTextColors);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_title;
        ColorStateList defaultTextColors;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // Captured at construction, before any setTextColor call, so this holds the layout's
            // own colours and can restore them on recycled rows.
            defaultTextColors = tv_title.getTextColors();
        }
    }
}
