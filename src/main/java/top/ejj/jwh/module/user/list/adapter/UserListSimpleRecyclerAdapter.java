/*
 * Binds a plain list of users to rows showing avatar, nickname and building. Tapping a row opens
 * that user's info through the hosting BaseActivity. When the adapter sits inside an
 * LRecyclerViewAdapter, the tapped position is first shifted past the wrapper's header rows, so
 * the tap reaches the right user.
 */
package top.ejj.jwh.module.user.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 * 用户列表（动态的分享、点赞人）：头像、名字和楼栋。点一行查看该用户资料。
 */
public class UserListSimpleRecyclerAdapter extends BaseRecyclerAdapter<UserListSimpleRecyclerAdapter.ViewHolder> {

    private final List<User> data;

    /**
     * Null when the adapter is used on its own; adapter positions then equal data indexes.
     */
    private LRecyclerViewAdapter rvAdapter;

    public UserListSimpleRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    /**
     * When set, tapped positions are offset by the wrapping adapter's refresh header and headers.
     */
    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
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
        ImageLoader.loadAvatar((BaseFrameActivity) context, temp.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(temp.getNickname());
        String desc = temp.getBuilding();
        holder.tv_desc.setText(desc);
        // Visibility is set in both directions because holders are reused across rows with and
        // without a building.
        holder.tv_desc.setVisibility(BaseUtils.isEmptyString(desc) ? View.GONE : View.VISIBLE);
    }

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
            // One listener is set per holder when it is created. It reads the position at tap
            // time, so it follows whichever row the holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getRealPosition();
                    // Taps on a position with no data are dropped, such as -1 while the layout is
                    // changing or a header row.
                    if (position >= 0 && position < getItemCount()) {
                        ((BaseActivity) context).doUserInfo(getItem(position));
                    }
                }
            });
        }

        int getRealPosition() {
            if (rvAdapter != null) {
                // Removes the wrapper's header views and one refresh-header slot. With two
                // headers, adapter position 4 becomes index 1.
                return getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            }
            return getAdapterPosition();
        }
    }
}
