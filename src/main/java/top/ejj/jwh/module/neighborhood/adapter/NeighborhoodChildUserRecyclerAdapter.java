/*
 * Shows a flat list of users, each row with avatar, nickname and building. setView fills the row
 * from the user at that position. Clicks are not handled in this adapter.
 */
package top.ejj.jwh.module.neighborhood.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

import top.ejj.jwh.R;

/**
 * 居民列表（搜索结果）：头像、名字和楼栋。点击由调用方通过RecyclerViewHelper设置。
 */
public class NeighborhoodChildUserRecyclerAdapter extends BaseRecyclerAdapter<NeighborhoodChildUserRecyclerAdapter.ViewHolder> {

    /**
     * The users shown, stored as passed in and not copied.
     */
    private final List<User> data;

    public NeighborhoodChildUserRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public User getItem(int position) {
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
        User temp = getItem(position);
        // The context is cast to BaseFrameActivity, so the adapter must be built with one.
        ImageLoader.loadAvatar((BaseFrameActivity) context, temp.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(temp.getNickname());
        // The second line shows the building. If the building is null or empty, the line is set to
        // GONE, so the row shrinks to avatar and name.
        String desc = temp.getBuilding();
        holder.tv_desc.setText(desc);
        holder.tv_desc.setVisibility(BaseUtils.isEmptyString(desc) ? View.GONE : View.VISIBLE);
    }

    /**
     * Finds the row's child views once when the holder is created, so setView does no view
     * lookups.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_avatar;
        TextView tv_name;
        TextView tv_desc;
        ImageView img_check;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            img_check = (ImageView) itemView.findViewById(R.id.img_check);
        }
    }
}
