/*
 * Feeds a RecyclerView with one row per Community, taken from the list given at construction,
 * showing the community's name. One hasIcon flag, shared by all rows, decides whether each row's
 * icon takes space, so toggling it redraws the whole list.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;

import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.model.Community;

/**
 * The communities to invite residents from, one row each; with an icon when setHasIcon(true). A
 * tap is set by the presenter and opens the community's resident picker.
 */
public class IMGroupInviteUserAdapter extends BaseRecyclerAdapter<IMGroupInviteUserAdapter.ViewHolder> {

    private List<Community> data;
    /**
     * Defaults to false, so icons stay hidden until setHasIcon(true) is called.
     */
    private boolean hasIcon;

    public IMGroupInviteUserAdapter(Context context, List<Community> list) {
        super(context);
        data = list;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
        // Rebinds every visible row so each icon's visibility follows the new flag at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Community getItem(int position) {
        // An out-of-range position gives null, which setView treats as nothing to draw.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_group_invite_community;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Community community = getItem(position);
        if (community == null) {
            return;
        }
        // GONE rather than INVISIBLE frees the icon's space, so the name moves to the row's start
        // when icons are off.
        holder.imgIcon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        holder.tvName.setText(community.getName());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
