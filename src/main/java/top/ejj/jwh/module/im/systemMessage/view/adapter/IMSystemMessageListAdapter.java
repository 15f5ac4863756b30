/*
 * Adapter that renders system message rows, each tied to a group join request, and remembers the
 * row whose review is in progress. setView fills the avatar, title, body, time and unread dot, and
 * when group verification is on it shows either the review button or the examined label. Tapping
 * the button stores that row's holder in tempHolder and opens IMGroupJoinExamineActivity for a
 * result. refreshListState and resetTempHolderState later match messages by verify page id and
 * update the stored holder.
 */
package top.ejj.jwh.module.im.systemMessage.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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
import top.ejj.jwh.module.im.group.view.activity.IMGroupJoinExamineActivity;
import top.ejj.jwh.module.im.systemMessage.meta.IMSystemMessageMeta;
import top.ejj.jwh.module.im.utils.IMCodeUtil;

/**
 * 系统消息列表适配器
 */

public class IMSystemMessageListAdapter extends BaseRecyclerAdapter<IMSystemMessageListAdapter.ViewHolder> {
    private List<IMSystemMessageMeta> data;
    /**
     * Used only by getRealPosition, to subtract the decorator's header rows.
     */
    private LRecyclerViewAdapter rvAdapter;//装饰者
    /**
     * The holder of the last tapped row, set by a button tap or by setTempHolder; it stays null
     * until one of these runs.
     */
    ViewHolder tempHolder;


    public IMSystemMessageListAdapter(Context context, List<IMSystemMessageMeta> data) {
        super(context);
        this.data = data;
    }

    /**
     * Keeps the caller's list reference and redraws every row; clearList below does exactly the
     * same.
     */
    public void setList(List<IMSystemMessageMeta> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void clearList(List<IMSystemMessageMeta> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * 设置装饰者 LRecyclerViewAdapter
     */
    public void setRvAdapter(LRecyclerViewAdapter adapter) {
        this.rvAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMSystemMessageMeta getItem(int position) {
        // There is no bounds check, so position must lie inside the list.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_group_join_examine;
    }

    @Override
    public ViewHolder getViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (getItem(position) == null || holder == null) {
            return;
        }
        final IMSystemMessageMeta meta = getItem(position);
        //加载头像
        if (!BaseUtils.isEmptyString(meta.getImage())) {
            // The cast requires the adapter to be built with a BaseActivity context.
            ImageLoader.loadAvatar((BaseActivity) context, meta.getImage(), holder.ivGroupAvatar);
        } else {
            // Clearing the image stops a recycled row from keeping the previous avatar.
            holder.ivGroupAvatar.setImageDrawable(null);
        }
        holder.tvGroupName.setText(meta.getTitle());

        holder.tvGroupContent.setText(meta.getBody());

        holder.tvGroupTime.setText(meta.getCreated_at());
        // Only 0 counts as unread; any other value hides the dot but keeps its space.
        if (meta.getIsRead() == 0) {
            holder.itemMessageUnread.setVisibility(View.VISIBLE);
        } else {
            holder.itemMessageUnread.setVisibility(View.INVISIBLE);
        }
        // Only a value of 1 shows the action area; any other value removes it from the layout.
        if (meta.getGroupVerifyUsing() == 1) {
            holder.flRootAction.setVisibility(View.VISIBLE);
            //是否自己已经处理过这个 群验证申请
            int isVerifed = meta.getIsVerifed();
            if (isVerifed == 0) {
                holder.tvExamined.setVisibility(View.INVISIBLE);
                // The button is re-enabled here because refreshListState disables it on a holder
                // that may later be reused for an unhandled request.
                holder.btnExamine.setEnabled(true);
                holder.btnExamine.setVisibility(View.VISIBLE);
            } else {
                holder.tvExamined.setVisibility(View.VISIBLE);
                holder.btnExamine.setVisibility(View.INVISIBLE);
            }


        } else {
            //普通群验证
            holder.flRootAction.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so the captured meta and holder match the
        // current position.
        holder.btnExamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder is stored before launching so the returned result can update this
                // exact row.
                setTempViewHolder(holder);

                IMGroupJoinExamineActivity.startActivity((BaseActivity) context, meta.getVerifyPageId(), meta.getGroupId(), IMCodeUtil.REQUEST_CODE_IM_GROUP_JOIN_EXAMINE);
            }
        });
    }

    /**
     * 记录 当前处理的消息列表项
     */
    public void setTempViewHolder(RecyclerView.ViewHolder holder) {
        tempHolder = (ViewHolder) holder;
    }

    /**
     * Expects a non-null id and a tempHolder set by an earlier tap. Each message whose id matches
     * is flagged as verified. The views changed are those of the stored holder, not a row looked
     * up by position.
     */
    public void refreshListState(String verifyPageId) {
        //标记对应的验证申请已处理
        for (IMSystemMessageMeta meta : data) {
            if (verifyPageId.equals(meta.getVerifyPageId())) {
                // Saving the flag on the message makes later rebinds draw the examined label
                // through setView.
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
        @BindView(R.id.fl_root_action)
        FrameLayout flRootAction;
        @BindView(R.id.item_message_unread)
        View itemMessageUnread;

        /**
         * 构造
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * 获取真实的position
         */
        public int getRealPosition() {
            // For example, adapter position 3 with one header gives 3 - 1 - 1 = 1. Without a
            // decorator the raw position is used, and any negative result is clamped to 0.
            int position = 0;
            if (rvAdapter != null) {
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            if (position < 0){
                position = 0;
            }
            return position;
        }



    }

    /**
     * Same effect as setTempViewHolder, but without the cast.
     */
    public void setTempHolder(ViewHolder tempHolder) {
        this.tempHolder = tempHolder;
    }

    /**
     * Hides the unread dot on the stored holder when any message's verify id equals logId. The
     * message's read flag is left unchanged, so setView still draws the dot from getIsRead.
     */
    public void resetTempHolderState(String logId) {
        for (IMSystemMessageMeta meta : data) {
            if (logId.equals(meta.getVerifyPageId())) {
                tempHolder.itemMessageUnread.setVisibility(View.INVISIBLE);
            }
        }

    }


}
