/*
 * A recycler adapter that lists NearbyCommunityMeta items with avatar, name and a formatted count
 * of residents, and starts CommunityInfoActivity with the id of the tapped item. The list comes
 * through the constructor or through setList, which also redraws. getItem returns null for any
 * position out of range, and setView then binds nothing. Both image loading and the click handler
 * cast context to BaseActivity, so the adapter needs such an activity.
 */
package top.ejj.jwh.module.im.contact.nearby.adapter;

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
import top.ejj.jwh.module.community.index.view.CommunityInfoActivity;
import top.ejj.jwh.module.im.contact.nearby.model.NearbyCommunityMeta;

/**
 * The communities of the user's committee with how many residents each has; a tap opens the
 * community's page.
 */
public class NearbyUserAdapter extends BaseRecyclerAdapter<NearbyUserAdapter.ViewHolder> {

    private List<NearbyCommunityMeta> data;

    public NearbyUserAdapter(Context context, List<NearbyCommunityMeta> list) {
        super(context);
        // Stored by reference without a notify call, which is fine before the adapter is attached;
        // later swaps go through setList.
        data = list;
    }

    public void setList(List<NearbyCommunityMeta> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public NearbyCommunityMeta getItem(int position) {
        // Covers -1, which getAdapterPosition returns for a holder no longer in the adapter, as
        // well as an index past the end of the list.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_nearby_community;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        NearbyCommunityMeta meta = getItem(position);
        if (meta == null) {
            return;
        }
        ImageLoader.loadAvatar((BaseActivity) context, meta.getAvatar(), holder.imgAvatar);
        holder.tvName.setText(meta.getName());
        // getUserCount() is passed as the format argument of im_models_nearby_user_count.
        holder.tvCount.setText(context.getString(R.string.im_models_nearby_user_count, meta.getUserCount()));
        // A new listener is set on every bind, replacing the one left from the item this row
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at tap time from the holder's current position, not from
                // the position captured at bind time, so a row that has moved still opens the item
                // it now shows.
                NearbyCommunityMeta item = getItem(holder.getAdapterPosition());
                // The tap is ignored when getItem gives null or isEmptyString reports the id as
                // empty.
                if (item != null && !BaseUtils.isEmptyString(item.getId())) {
                    CommunityInfoActivity.startActivity((BaseActivity) context, item.getId());
                }
            }
        });
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
