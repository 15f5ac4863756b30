/*
 * Binds group labels to single-text rows showing each label's title. The UserLabel index is not
 * read here, so the caller maps a tapped position to its label and target row.
 */
package top.ejj.jwh.module.user.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.user.list.model.UserLabel;

/**
 * 用户列表旁的索引（首字母）。点击由调用方通过RecyclerViewHelper设置，滚动到该标题行。
 */
public class UserLabelRecyclerAdapter extends BaseRecyclerAdapter<UserLabelRecyclerAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy, so the caller refreshes the adapter after editing it.
     */
    private final List<UserLabel> data;

    public UserLabelRecyclerAdapter(Context context, List<UserLabel> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public UserLabel getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_user_label_index;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Only the title is bound; a null title leaves the text view empty.
        holder.tv_title.setText(getItem(position).getTitle());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
