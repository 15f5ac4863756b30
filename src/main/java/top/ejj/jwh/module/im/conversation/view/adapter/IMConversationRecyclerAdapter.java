/*
 * A recycler adapter that shows IMConversationMeta rows from item_im_search_result, filling in the
 * avatar, name, last content and time. The list comes only through the constructor and is kept by
 * reference. A caller that changes that list afterwards must call a notify method to redraw.
 * getItem returns null for any position out of range, and setView skips such rows. Image loading
 * casts context to BaseActivity.
 */
package top.ejj.jwh.module.im.conversation.view.adapter;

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
import top.ejj.jwh.module.im.conversation.medol.IMConversationMeta;

/**
 * Hits of the conversation search, people and groups: avatar, name, the last message and its time.
 * The tap that opens the chat is set by the presenter.
 */
public class IMConversationRecyclerAdapter extends BaseRecyclerAdapter<IMConversationRecyclerAdapter.ViewHolder> {

    /**
     * Shared with whoever passed it in; this class offers no setter for it.
     */
    private List<IMConversationMeta> data;

    public IMConversationRecyclerAdapter(Context context, List<IMConversationMeta> list) {
        super(context);
        data = list;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMConversationMeta getItem(int position) {
        // Positions below 0 or at or past the size return null, so a stale position never reaches
        // data.get.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_search_result;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMConversationMeta meta = getItem(position);
        if (meta == null) {
            return;
        }
        // The cast makes a context that is not a BaseActivity throw a ClassCastException here.
        ImageLoader.loadAvatar((BaseActivity) context, meta.getAvatar(), holder.imgAvatar);
        holder.tvName.setText(meta.getName());
        holder.tvContent.setText(meta.getContent());
        // The time string is shown exactly as stored, with no formatting in this adapter.
        holder.tvTime.setText(meta.getTime());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
