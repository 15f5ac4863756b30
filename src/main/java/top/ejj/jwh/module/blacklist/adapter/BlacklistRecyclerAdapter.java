/*
 * Shows blocked users in a RecyclerView through BaseRecyclerAdapter's layout, holder and setView
 * hooks. Each ViewHolder sets up two clicks: the row opens the user's profile through
 * BaseActivity.doUserInfo, and the action text calls doRemove. doRemove flips the user's block
 * flag, shows progress and sends the request through NetHelper. On success it finds the user again
 * with indexOf, removes that row from the shared list, notifies the RecyclerView and tells the
 * OnDataChangeResultListener. The context is cast to BaseActivity and BaseFrameActivity, so it has
 * to be one.
 */
package top.ejj.jwh.module.blacklist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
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
 * 黑名单：头像、昵称和"移出黑名单"。点行查看用户资料；移出成功后删掉该行并通知OnDataChangeResultListener。
 */
public class BlacklistRecyclerAdapter extends BaseRecyclerAdapter<BlacklistRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, so removals here also change the caller's list.
     */
    private final List<User> data;

    private OnDataChangeResultListener onDataChangeResultListener;

    public BlacklistRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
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
        holder.tv_desc.setText(temp.getBuilding());
        // The building line is hidden when empty. Both visibilities are set on every bind because
        // holders are reused.
        holder.tv_desc.setVisibility(BaseUtils.isEmptyString(temp.getBuilding()) ? View.GONE : View.VISIBLE);
        holder.tv_action.setText(R.string.blacklist_remove);
        holder.tv_action.setVisibility(View.VISIBLE);
    }

    /**
     * The user's black flag is flipped to the target state before the request; NetHelper flips it
     * back when the request fails.
     */
    private void doRemove(final User user) {
        user.doBlock();
        ((BaseActivity) context).showProgress();
        NetHelper.getInstance().doUserBlock((BaseActivity) context, user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The row is looked up again: the list may have changed while the request ran.
                int position = data.indexOf(user);
                // A negative index means the user is no longer in the list, so nothing is removed.
                if (position >= 0) {
                    data.remove(position);
                    // Uses the index just found, so later rows move up by one without a full
                    // rebind.
                    notifyItemRemoved(position);
                }
                if (onDataChangeResultListener != null) {
                    // The listener is told even when the row was already gone.
                    onDataChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_avatar;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_action;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder may now show another
                    // row. It is negative while the row is being removed or before layout.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        ((BaseActivity) context).doUserInfo(getItem(position));
                    }
                }
            });
            tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        // The User is taken at click time; doRemove keeps that object, not the
                        // position.
                        doRemove(getItem(position));
                    }
                }
            });
        }
    }
}
