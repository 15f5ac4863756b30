/*
 * Shows a group's muted members and unmutes them one at a time. The constructor takes the member
 * list and the group id. setView fills each row and attaches two click listeners, and these
 * resolve the row's current item only when tapped. The unmute button goes through doCancelGag,
 * which sends the request with the stored group id. On success it removes the member from the same
 * list the adapter shows, animates the removal, then calls the optional listener.
 */
package top.ejj.jwh.module.im.gag.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.blacklist.interfaces.OnDataChangeResultListener;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * The muted members of a group: avatar, name, the end of the mute (description) and an unmute
 * button. Unmuting asks the server, then drops the row and tells the listener; a tap on the row
 * opens the member's profile.
 */
public class IMGroupGagRecyclerAdapter extends BaseRecyclerAdapter<IMGroupGagRecyclerAdapter.ViewHolder> {

    /**
     * This is the caller's own list, so removals in doCancelGag change it for the caller too.
     */
    private List<User> data;
    /**
     * Set only in the constructor and sent with every unmute request.
     */
    private String groupId;
    private OnDataChangeResultListener onDataChangeResultListener;

    public IMGroupGagRecyclerAdapter(Context context, List<User> list, String groupId) {
        super(context);
        this.data = list;
        this.groupId = groupId;
    }

    public void setOnDataChangeResultListener(OnDataChangeResultListener onDataChangeResultListener) {
        this.onDataChangeResultListener = onDataChangeResultListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public User getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_group_gag;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        User user = getItem(position);
        if (user == null) {
            return;
        }
        ImageLoader.loadAvatar((BaseActivity) context, user.getAvatar(), holder.imgAvatar);
        holder.tvName.setText(user.getName());
        // An empty description hides the line instead of showing the formatted string with nothing
        // in it.
        if (BaseUtils.isEmptyString(user.getDescription())) {
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(context.getString(R.string.im_models_gag_until, user.getDescription()));
        }
        // Listeners are replaced on each bind and read the position at tap time, because recycling
        // the holder or removing a row above would make the bound position stale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed;
                // getItem turns that into null, so the tap is ignored.
                User item = getItem(holder.getAdapterPosition());
                if (item != null) {
                    ((BaseActivity) context).doUserInfo(item);
                }
            }
        });
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User item = getItem(holder.getAdapterPosition());
                if (item != null) {
                    doCancelGag(item);
                }
            }
        });
    }

    private void doCancelGag(final User user) {
        // Like setView, this casts context to BaseActivity.
        NetHelper.getInstance().cancelUserGroupGag((BaseActivity) context, user.getId(), groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The row is found again: the list may have changed while the request ran.
                int pos = data.indexOf(user);
                // indexOf matches with equals. If the user is no longer in the list, no row is
                // touched, but the listener below still runs.
                if (pos >= 0) {
                    data.remove(pos);
                    // notifyItemRemoved, not a full refresh, so the other rows keep their state
                    // and the removal animates.
                    notifyItemRemoved(pos);
                }
                if (onDataChangeResultListener != null) {
                    onDataChangeResultListener.onDeleteSuccess();
                }
            }

            // On failure the row stays and the listener is not told.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
