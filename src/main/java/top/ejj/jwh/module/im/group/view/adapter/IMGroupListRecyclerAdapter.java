/*
 * Shows a list of IM groups, each row with an avatar, category label, member count, name, summary,
 * and either a join button or a status text chosen from the group's state. setView fills a
 * recycled row from the item at its position, and a tap on join runs doJoinIMGroup, which redraws
 * the row before and after the NetHelper request. refreshGroupState writes into the one holder
 * last given to setTempViewHolder, so that call must come first. The optional LRecyclerViewAdapter
 * is used only by the holder to correct positions for header rows.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupListRecyclerAdapter extends BaseRecyclerAdapter<IMGroupListRecyclerAdapter.ViewHolder> {
    private List<IMGroupInfoMeta> data;
    private LRecyclerViewAdapter rvAdapter;

    public IMGroupListRecyclerAdapter(Context context, List<IMGroupInfoMeta> dataList) {
        super(context);
        data = dataList;
    }

    public void setList(List<IMGroupInfoMeta> dataList) {
        data = dataList;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setList: it swaps in the given list and redraws every row, and it
     * empties nothing itself.
     */
    public void clearList(List<IMGroupInfoMeta> dataList) {
        data = dataList;
        notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupInfoMeta getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_add_group_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, final int position) {
        if (getItem(position) != null) {
            IMGroupInfoMeta meta = getItem(position);
            // Chooses the join controls from state: 0 shows the button, 1 shows the joined text,
            // and 2 shows the joined text for members and the full text otherwise; any other value
            // leaves both views as this recycled row last had them.
            switch (meta.getState()) {
                case 0:
                    holder.btnEnableJoin.setVisibility(View.VISIBLE);
                    holder.tvDisableJoin.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.btnEnableJoin.setVisibility(View.GONE);
                    holder.tvDisableJoin.setVisibility(View.VISIBLE);
                    holder.tvDisableJoin.setText(context.getString(R.string.im_action_join_done));
                    break;
                case 2:
                    holder.btnEnableJoin.setVisibility(View.GONE);
                    holder.tvDisableJoin.setVisibility(View.VISIBLE);
                    if (meta.getIsMember() == 1) {
                        holder.tvDisableJoin.setText(context.getString(R.string.im_action_join_done));
                    } else {
                        holder.tvDisableJoin.setText(context.getString(R.string.im_action_join_full));
                    }
                    break;
            }
            if (!BaseUtils.isEmptyString(meta.getImageUrl())) {
                ImageLoader.with((BaseActivity) context).load(BaseUtils.getPhotoZoomUrl(meta.getImageUrl())).isRound(true).into(holder.ivGroupAvatar);
            }
            // For a sum of 12 the text reads "12人".
            holder.tvGroupMemberCount.setText(meta.getGroup_user_sum() + "人");
            // The fixed category "居委会" is shown alone; otherwise both names are joined, so "A" and
            // "B" give "A·B"; if either is empty, the label keeps its recycled text.
            if (!BaseUtils.isEmptyString(meta.getFather_category_name()) && meta.getFather_category_name().equals("居委会")) {
                holder.tvGroupType.setText(meta.getFather_category_name());
            } else if (!BaseUtils.isEmptyString(meta.getFather_category_name()) && !BaseUtils.isEmptyString(meta.getCategory_name())) {
                holder.tvGroupType.setText(meta.getFather_category_name() + "·" + meta.getCategory_name());
            }
            holder.tvGroupName.setText(meta.getName());
            if (!BaseUtils.isEmptyString(meta.getIntroduce())) {
                holder.tvGroupSummary.setText(meta.getIntroduce());
            } else {
                holder.tvGroupSummary.setText(context.getString(R.string.im_slogan_app));
            }

            // The listener captures the bound position, so a tap acts on whatever item was at that
            // index when the row was last bound.
            holder.btnEnableJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doJoinIMGroup(position);
                }
            });

        }

    }

    /**
     * Updates the item through setJoinState and redraws the row before the request, so the new
     * state shows at once. Both callbacks redraw the same position again, and only success shows a
     * toast. The context must be a BaseActivity for the casts here and in setView.
     */
    private void doJoinIMGroup(final int position) {
        final IMGroupInfoMeta groupListMeta = getItem(position);
        groupListMeta.setJoinState();
        notifyItemChanged(position);
        NetHelper.getInstance().joinIMGroup((BaseActivity) context, groupListMeta, BaseInfo.me.getId(), groupListMeta.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(position);
                ToastHelper.getInstance().showShort(context.getString(R.string.im_action_join_success_text));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(position);
            }
        }, null);
    }

    /**
     * The single holder that refreshGroupState writes into; it is whatever setTempViewHolder last
     * received, not necessarily the row of the matching group.
     */
    IMGroupListRecyclerAdapter.ViewHolder tempHolder;

    /**
     * Scans every item. Each one whose id equals joinID gets state 1 and its member count raised
     * by one, so 7 becomes 8, shown as "8人". joinID must be non-null, and tempHolder must be set
     * whenever a match exists, or a NullPointerException follows.
     */
    public void refreshGroupState(String joinID) {
        for (IMGroupInfoMeta groupListMeta : data) {
            if (joinID.equals(groupListMeta.getId())) {
                groupListMeta.setState(1);
                groupListMeta.setGroup_user_sum(groupListMeta.getGroup_user_sum() + 1);
                tempHolder.tvGroupMemberCount.setText(groupListMeta.getGroup_user_sum() + "人");
                tempHolder.btnEnableJoin.setEnabled(false);
                tempHolder.btnEnableJoin.setVisibility(View.GONE);
                tempHolder.tvDisableJoin.setVisibility(View.VISIBLE);
                tempHolder.tvDisableJoin.setText(context.getString(R.string.im_action_join_done));
            }
        }
    }

    /**
     * The cast needs a holder made by this adapter; any other RecyclerView.ViewHolder throws
     * ClassCastException.
     */
    public void setTempViewHolder(RecyclerView.ViewHolder vh) {
        tempHolder = (ViewHolder) vh;
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.item_root)
        View rootView;
        @BindView(R.id.im_group_avatar)
        ImageView ivGroupAvatar;
        @BindView(R.id.tv_disable_join)
        TextView tvDisableJoin;
        @BindView(R.id.btn_enable_join)
        Button btnEnableJoin;
        @BindView(R.id.tv_group_type)
        TextView tvGroupType;
        @BindView(R.id.tv_group_member_count)
        TextView tvGroupMemberCount;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_group_summary)
        TextView tvGroupSummary;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * @return 真实的position, 避免clicked时因为header和footer的存在取得不正确的数据
         */
        public int getRealPosition() {
            int position;

            if (rvAdapter != null) {
                // Removes the header rows and one more slot from the adapter position: with 2
                // headers, adapter position 5 gives 5 - 2 - 1 = 2.
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }

            // Negative results are clamped, so a row at adapter position 1 with one header gives
            // -1 and returns 0.
            if (position < 0)
                position = 0;

            return position;
        }
    }
}
