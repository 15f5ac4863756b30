/*
 * A grid adapter that draws one name cell per IMGroupType from a list held by reference. It
 * recolors each cell from the item's selected flag on every bind, so changing a flag shows only
 * after the adapter is notified. No click handling is wired in this class.
 */
package top.ejj.jwh.module.im.group.type.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.type.model.IMGroupType;

/**
 * The sub categories of the open group category, as a grid of names; the chosen one is marked.
 * The tap that chooses is set by the presenter.
 */
public class IMGroupTypeChildRecyclerAdapter extends BaseRecyclerAdapter<IMGroupTypeChildRecyclerAdapter.ViewHolder> {

    /**
     * The very list passed to the constructor, not a copy, so the caller's later edits to it reach
     * the adapter once notified.
     */
    private List<IMGroupType> data;

    public IMGroupTypeChildRecyclerAdapter(Context context, List<IMGroupType> list) {
        super(context);
        data = list;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupType getItem(int position) {
        // An out-of-range position yields null instead of an IndexOutOfBoundsException, and
        // setView then leaves the recycled cell untouched.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_group_type_child;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMGroupType groupType = getItem(position);
        if (groupType == null) {
            return;
        }
        holder.tvName.setText(groupType.getName());
        // The chosen category is drawn inverted.
        boolean selected = groupType.isSelected();
        // Both branches set text and background because holders are recycled; without the
        // unselected branch a reused cell would stay blue after its item lost the selection.
        holder.tvName.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        holder.tvName.setBackgroundColor(selected ? context.getResources().getColor(android.R.color.holo_blue_dark) : Color.WHITE);
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            // Fills tvName from the inflated item view by its @BindView id.
            ButterKnife.bind(this, view);
        }
    }
}
