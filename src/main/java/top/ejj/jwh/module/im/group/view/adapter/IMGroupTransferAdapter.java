/*
 * Shows User rows, each with an avatar loaded through ImageLoader and a name. The list is not
 * given at construction; setList replaces it whole and redraws. Positions outside the list give
 * null from getItem, and setView skips them.
 */
package top.ejj.jwh.module.im.group.view.adapter;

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

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 * Members the owner may hand the group to: avatar and name per row. A tap is set by the screen,
 * which asks before transferring.
 */
public class IMGroupTransferAdapter extends BaseRecyclerAdapter<IMGroupTransferAdapter.ViewHolder> {

    /**
     * Stays null until setList is first called.
     */
    private List<User> data;

    public IMGroupTransferAdapter(Context context) {
        super(context);
    }

    public void setList(List<User> list) {
        data = list;
        // The whole list is swapped, so a full refresh is the only notify that fits.
        notifyDataSetChanged();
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
        return R.layout.item_im_avatar_name;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User user = getItem(position);
        if (user == null) {
            return;
        }
        // The cast needs the adapter's context to be a BaseActivity; any other Context throws
        // ClassCastException on the first bind.
        ImageLoader.loadAvatar((BaseActivity) context, user.getAvatar(), holder.imgAvatar);
        holder.tvName.setText(user.getName());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
