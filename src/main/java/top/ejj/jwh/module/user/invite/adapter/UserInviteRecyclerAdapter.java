/*
 * Shows rooms as rows, each with its name and a container filled with one child view per resident.
 * A tap on a resident reports that resident and their room to the listener. The listener only
 * receives the pair; changing the selection and refreshing the adapter are up to the caller. Child
 * views are inflated again on every bind and are not recycled.
 */
package top.ejj.jwh.module.user.invite.adapter;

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
import top.ejj.jwh.module.neighborhood.modle.CommunityRoom;
import top.ejj.jwh.module.user.invite.interfaces.OnRoomUserClickListener;

/**
 * 邀请时的房间列表：每个房间一行，下面是居民和勾选框。点居民回调OnRoomUserClickListener，由调用方切换选中。
 */
public class UserInviteRecyclerAdapter extends BaseRecyclerAdapter<UserInviteRecyclerAdapter.ViewHolder> {

    private final List<CommunityRoom> data;

    /**
     * May stay null; taps are then ignored.
     */
    private OnRoomUserClickListener onRoomUserClickListener;

    public UserInviteRecyclerAdapter(Context context, List<CommunityRoom> data) {
        super(context);
        this.data = data;
    }

    public void setOnRoomUserClickListener(OnRoomUserClickListener onRoomUserClickListener) {
        this.onRoomUserClickListener = onRoomUserClickListener;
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
        // Clears the old child views first, because a recycled row still holds the residents of
        // the room it showed before. Without this, residents would pile up across binds.
        holder.layout_user.removeAllViews();
        List<User> userList = room.getUsers();
        // A room with no users ends the bind here, showing only its name above an empty container.
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final User user : userList) {
            // The child view is inflated with the container as its parent but is not attached, so
            // its layout params fit layout_user. addView below attaches it.
            View view = inflater.inflate(R.layout.item_user_list, holder.layout_user, false);
            ImageView img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageView img_check = (ImageView) view.findViewById(R.id.img_check);
            ImageLoader.loadAvatar((BaseFrameActivity) context, user.getAvatar(), img_avatar);
            tv_name.setText(user.getNickname());
            // The description line is hidden for every resident in this list, whatever their
            // building.
            view.findViewById(R.id.tv_desc).setVisibility(View.GONE);
            // Groups can not be picked, so they get no check box.
            img_check.setImageResource(user.isSelected() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            img_check.setVisibility(user.isGroup() ? View.GONE : View.VISIBLE);
            // room and user are captured for each child, so the listener gets the exact pair that
            // was bound. The listener field is read at tap time, so setting it after binding still
            // works.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRoomUserClickListener != null) {
                        onRoomUserClickListener.onClick(room, user);
                    }
                }
            });
            holder.layout_user.addView(view);
        }
    }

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
