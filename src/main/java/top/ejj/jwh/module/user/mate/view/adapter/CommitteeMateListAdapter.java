/*
 * Binds users to rows showing avatar, nickname and staff title, and hides the title line when it
 * is empty. Unlike the other user adapters, this one owns its list. setList copies the given users
 * in and redraws the whole adapter.
 */
package top.ejj.jwh.module.user.mate.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.R;

/**
 * 居委会同事：头像、名字和职务。setList替换整个列表。点击由调用方通过RecyclerViewHelper设置。
 */
public class CommitteeMateListAdapter extends BaseRecyclerAdapter<CommitteeMateListAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never null, so getItemCount can call size() directly.
     */
    private final List<User> data = new ArrayList<>();

    public CommitteeMateListAdapter(Context context) {
        super(context);
    }

    /**
     * Clears before adding, so passing null or an empty list empties the adapter.
     * notifyDataSetChanged redraws every row in both cases.
     */
    public void setList(List<User> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public Object getItem(int position) {
        // Bounds are checked here, so a position from elsewhere that falls outside the list gives
        // null instead of an exception.
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_user_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Reads data directly, because getItem returns Object and would need a cast.
        User temp = data.get(position);
        ImageLoader.loadAvatar((BaseFrameActivity) context, temp.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(temp.getNickname());
        String title = temp.getStaffTitle();
        holder.tv_desc.setText(title);
        holder.tv_desc.setVisibility(BaseUtils.isEmptyString(title) ? View.GONE : View.VISIBLE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_avatar;
        TextView tv_name;
        TextView tv_desc;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
