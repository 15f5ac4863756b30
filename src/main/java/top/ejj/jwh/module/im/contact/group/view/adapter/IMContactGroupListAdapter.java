/*
 * A recycler adapter that turns a list of IMGroupInfoMeta into rows built from
 * item_im_avatar_name. setList replaces the backing list and redraws. getItem returns null for any
 * position out of range, and setView then leaves the row as it is. The ViewHolder has its views
 * assigned by ButterKnife in its constructor, and setView fills them with the group's image URL
 * and name.
 */
package top.ejj.jwh.module.im.contact.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;

/**
 * The groups the user has joined (or the hits of a search in them): avatar and name per row. A tap
 * is set by the presenter and opens the group chat.
 */
public class IMContactGroupListAdapter extends BaseRecyclerAdapter<IMContactGroupListAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so later changes a caller makes to this list show up only
     * after a notify call. It may be null before setList.
     */
    private List<IMGroupInfoMeta> data;

    public IMContactGroupListAdapter(Context context) {
        super(context);
    }

    public void setList(List<IMGroupInfoMeta> list) {
        data = list;
        // Redraws every row, because the adapter has no range of changed items to report.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupInfoMeta getItem(int position) {
        // Positions out of range, including -1 from a holder that has left the adapter, give null
        // instead of throwing.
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
        IMGroupInfoMeta meta = getItem(position);
        if (meta == null) {
            return;
        }
        // context is cast to BaseActivity, so the adapter must be built with such an activity or
        // this line throws a ClassCastException.
        ImageLoader.loadAvatar((BaseActivity) context, meta.getImageUrl(), holder.imgAvatar);
        holder.tvName.setText(meta.getName());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            // Fills imgAvatar and tvName through this holder's generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}
