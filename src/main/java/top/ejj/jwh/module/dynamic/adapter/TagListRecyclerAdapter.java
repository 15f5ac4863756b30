/*
 * Renders the tags of a dynamic, one small item per tag that shows only the tag's name. The item
 * count comes from the list size, each bind reads the tag at its position, and the adapter sets no
 * click handling.
 */
package top.ejj.jwh.module.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.model.DynamicTag;

/**
 * 动态的标签，每个标签一个小方块。
 */
public class TagListRecyclerAdapter extends BaseRecyclerAdapter<TagListRecyclerAdapter.ViewHolder> {

    private final List<DynamicTag> data;

    public TagListRecyclerAdapter(Context context, List<DynamicTag> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public DynamicTag getItem(int position) {
        // Indexes the list directly; position must be within getItemCount.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_dynamic_tag;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // The name is read on every bind, so reused holders always show the tag at their current
        // position.
        holder.tv_name.setText(getItem(position).getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
