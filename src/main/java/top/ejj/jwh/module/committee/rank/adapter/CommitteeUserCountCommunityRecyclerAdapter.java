/*
 * Shows the communities of a list as rows that contain only a name. The adapter binds only the
 * name text and registers no click listener of its own, so taps are handled wherever the caller
 * attaches them.
 */
package top.ejj.jwh.module.committee.rank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;

/**
 * 居委会下的小区，一行一个名称。点击由调用方通过RecyclerViewHelper设置。
 */
public class CommitteeUserCountCommunityRecyclerAdapter extends BaseRecyclerAdapter<CommitteeUserCountCommunityRecyclerAdapter.ViewHolder> {

    private final List<Community> data;

    public CommitteeUserCountCommunityRecyclerAdapter(Context context, List<Community> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Community getItem(int position) {
        // Indexes the list directly, so position must be below getItemCount.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_community_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Each bind reads the community afresh from the list, so a renamed entry shows its new
        // name once the caller notifies the adapter.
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
