/*
 * Shows a list of SameUserMeta entries as RecyclerView rows, each with an avatar, name, job title
 * and tag text. A same-user tag appears on the first row only. The list comes in through the
 * constructor or through setList/clearList, which both replace the reference and redraw every row.
 * getViewResourceId, getViewHolder and setView give BaseRecyclerAdapter the row layout, the holder
 * and the row content. setRvAdapter lets each holder correct its position when this adapter is
 * wrapped in an LRecyclerViewAdapter that adds header rows.
 */
package top.ejj.jwh.module.im.visitor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.visitor.meta.SameUserMeta;

public class RecommendUserAdapter extends BaseRecyclerAdapter<RecommendUserAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so later changes to it appear here after a notify
     * call.
     */
    private List<SameUserMeta> data;

    ViewHolder tempHolder;

    public RecommendUserAdapter(Context context, List<SameUserMeta> data) {
        super(context);
        this.data = data;
    }

    public void setList(List<SameUserMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearList(List<SameUserMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private LRecyclerViewAdapter rvAdapter;

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public SameUserMeta getItem(int position) {
        // Throws for a null list or for a position outside getItemCount.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_neighbor_come;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        if (getItem(position) != null) {
            SameUserMeta meta = getItem(position);

            // Only the row at position 0 shows the same-user tag. Recycled holders need the
            // explicit GONE, or the tag would show again on reused rows.
            if (position == 0) {
                holder.tvSameUserTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvSameUserTag.setVisibility(View.GONE);
            }

            if (!BaseUtils.isEmptyString(meta.getAvatar())) {
                // The context is cast to BaseActivity for the image loader, so this adapter must
                // be built with such an activity. Loading is skipped when the avatar string is
                // empty.
                ImageLoader.loadAvatar((BaseActivity) context, meta.getAvatar(), holder.ivUserAvatar);
            }
            holder.tvUserName.setText(meta.getName());
            holder.tvUserJob.setText(meta.getJobTitle());
            holder.tvUserTag.setText(meta.getTagString());
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.same_user_tag) TextView tvSameUserTag;
        @BindView(R.id.item_user_avatar) ImageView ivUserAvatar;
        @BindView(R.id.item_user_name) TextView tvUserName;
        @BindView(R.id.item_user_job) TextView tvUserJob;
        @BindView(R.id.item_user_tag) TextView tvUserTag;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // With a wrapper, its header count plus one more slot is subtracted. For example,
                // adapter position 3 with one header gives 3 - 1 - 1 = 1. Any negative result is
                // clamped to 0.
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            if (position < 0) {
                position = 0;
            }
            return position;
        }
    }

}
