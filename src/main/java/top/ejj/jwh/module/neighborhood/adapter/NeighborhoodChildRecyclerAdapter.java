/*
 * Shows one row per room: the room name and a nested LinearLayout of resident rows. Each bind
 * rebuilds the nested rows from the room's getUsers list, inflating one item_user_list view per
 * user. Tapping a resident passes that room and user to the optional listener. The listener field
 * is read at tap time, so it can be set or replaced after rows are bound.
 */
package top.ejj.jwh.module.neighborhood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.neighborhood.interfaces.OnCommunityRoomUserClickListener;
import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;

/**
 * 房间列表：每个房间一行，标题是房间名，下面是住在里面的居民（头像和名字）。点居民回调OnCommunityRoomUserClickListener。
 */
public class NeighborhoodChildRecyclerAdapter extends BaseRecyclerAdapter<NeighborhoodChildRecyclerAdapter.ViewHolder> {

    /**
     * Rooms in display order, stored as passed in; the caller changes this list and then refreshes
     * the adapter.
     */
    private final List<CommunityRoom> data;

    /**
     * May stay null, and then taps on residents do nothing.
     */
    private OnCommunityRoomUserClickListener onCommunityRoomUserClickListener;

    public NeighborhoodChildRecyclerAdapter(Context context, List<CommunityRoom> data) {
        super(context);
        this.data = data;
    }

    public void setOnCommunityRoomUserClickListener(OnCommunityRoomUserClickListener onCommunityRoomUserClickListener) {
        this.onCommunityRoomUserClickListener = onCommunityRoomUserClickListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public CommunityRoom getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_room_user_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        final CommunityRoom room = getItem(position);
        holder.tv_name.setText(room.getName());
        // The user rows are rebuilt on every bind, so a recycled row never shows another room's users.
        holder.layout_user.removeAllViews();
        List<User> userList = room.getUsers();
        // A room with no users keeps its name and an empty nested layout.
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final User user : userList) {
            // Passing the nested layout as parent with attachToRoot false gives the row matching
            // layout params. It is attached explicitly by addView below.
            View view = inflater.inflate(R.layout.item_user_list, holder.layout_user, false);
            ImageView img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            // The context is cast to BaseFrameActivity for avatar loading, so the adapter must be
            // built with one.
            ImageLoader.loadAvatar((BaseFrameActivity) context, user.getAvatar(), img_avatar);
            tv_name.setText(user.getNickname());
            tv_desc.setText(user.getDescription());
            // The description line is hidden when empty, so the row collapses to avatar and name.
            tv_desc.setVisibility(BaseUtils.isEmptyString(user.getDescription()) ? View.GONE : View.VISIBLE);
            // room and user are final loop captures, so each row reports the exact pair it was
            // built from.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommunityRoomUserClickListener != null) {
                        onCommunityRoomUserClickListener.onClick(room, user);
                    }
                }
            });
            holder.layout_user.addView(view);
        }
    }

    /**
     * Looks up the title and the nested container once per created row. The resident rows inside
     * are not cached and are inflated again on each bind.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_name;
        LinearLayout layout_user;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            layout_user = (LinearLayout) itemView.findViewById(R.id.layout_user);
        }
    }
}
