/*
 * Shows join requests for review, one row per IMGroupExamineMeta, with a review button for
 * unreviewed rows and a reviewed label otherwise. Pressing the button remembers that row's holder
 * in tempHolder and opens the review screen for a result. When the caller later gets the outcome
 * it calls refreshListState with the page id, which marks the matching entry reviewed and updates
 * the remembered row in place. setRvAdapter matters only so getRealPosition can subtract the
 * header rows of the wrapping LRecyclerViewAdapter.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import top.ejj.jwh.module.im.group.meta.IMGroupExamineMeta;
import top.ejj.jwh.module.im.group.view.activity.IMGroupJoinExamineActivity;
import top.ejj.jwh.module.im.utils.IMCodeUtil;

public class IMGroupJoinExamineAdapter
        extends BaseRecyclerAdapter<IMGroupJoinExamineAdapter.ViewHolder> {
    private List<IMGroupExamineMeta> data;
    /**
     * Wrapping adapter that adds headers; null means adapter positions are used as they are.
     */
    private LRecyclerViewAdapter rvAdapter;//recyclerView adapter

    /**
     * Holder of the row whose button was pressed last; refreshListState reads it, so a tap must
     * have set it first.
     */
    ViewHolder tempHolder;

    public IMGroupJoinExamineAdapter(Context context, List<IMGroupExamineMeta> data) {
        super(context);
        this.data = data;
    }

    public void setList(List<IMGroupExamineMeta> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * Same as setList: the given list replaces the data wholesale rather than emptying the current
     * one.
     */
    public void clearList(List<IMGroupExamineMeta> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter adapter) {
        rvAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupExamineMeta getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_group_join_examine;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        if (getItem(position) != null && holder != null) {
            final IMGroupExamineMeta meta = getItem(position);

            if (!BaseUtils.isEmptyString(meta.getImage())) {
                ImageLoader.loadAvatar((BaseActivity) context,
                        meta.getImage(),
                        holder.ivGroupAvatar);
            }

            holder.tvGroupName.setText(meta.getTitle());
            holder.tvGroupContent.setText(meta.getBody());
            holder.tvGroupTime.setText(meta.getCreated_at());

            // 0 means not yet reviewed and any other value counts as reviewed; both branches set
            // visibility explicitly because holders are reused across rows.
            if (meta.getIsVerifed() == 0) {
                //显示审批按钮
                holder.tvExamined.setVisibility(View.INVISIBLE);
                holder.btnExamine.setEnabled(true);
                holder.btnExamine.setVisibility(View.VISIBLE);
            } else {
                //显示已审批标识
                holder.tvExamined.setVisibility(View.VISIBLE);
                holder.btnExamine.setVisibility(View.INVISIBLE);
            }

            // A fresh listener is set on every bind, so it always refers to this row's current
            // meta and holder.
            holder.btnExamine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTempViewHolder(holder);
                    IMGroupJoinExamineActivity.startActivity((BaseActivity) context,
                            meta.getVerifyPageId(),
                            meta.getGroupId(),
                            IMCodeUtil.REQUEST_CODE_IM_GROUP_JOIN_EXAMINE);
                }
            });
        }

    }

    public void setTempViewHolder(RecyclerView.ViewHolder holder) {
        tempHolder = (ViewHolder) holder;
    }

    /**
     * Each entry whose verifyPageId matches is marked reviewed, and the remembered row's button is
     * hidden and disabled; if several entries match, the same holder is updated each time.
     * verifyPageId must be non-null, since equals is called on it, and no change notification is
     * sent.
     */
    public void refreshListState(String verifyPageId) {
        for (IMGroupExamineMeta meta : data) {
            if (verifyPageId.equals(meta.getVerifyPageId())) {
                meta.setIsVerifed(1);
                tempHolder.btnExamine.setEnabled(false);
                tempHolder.btnExamine.setVisibility(View.INVISIBLE);
                tempHolder.tvExamined.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.iv_group_avatar)
        ImageView ivGroupAvatar;
        @BindView(R.id.tv_examined)
        TextView tvExamined;
        @BindView(R.id.btn_examine)
        TextView btnExamine;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_group_content)
        TextView tvGroupContent;
        @BindView(R.id.tv_group_time)
        TextView tvGroupTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // Example: with one header and adapter position 3, the result is 3 - 1 - 1 = 1;
                // the header count plus one is subtracted.
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            // Negative results, such as for a header row or a holder with no position (-1), are
            // clamped to 0, so callers cannot tell them from the first item.
            if (position < 0) {
                position = 0;
            }
            return position;
        }
    }
}
