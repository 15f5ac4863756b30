/*
 * Shows a list of Reply ratings as rows, each with its author, time, body, reply count, like state
 * and a nested list of sub-replies. Clicks are forwarded to an optional OnDynamicActionListener,
 * and each call also passes the rating the click belongs to. Liking updates the item locally and
 * then sends a network request; deleting removes the item from the caller's list. When the rows
 * are wrapped in an LRecyclerViewAdapter, setRvAdapter must be called so that click handlers can
 * map adapter positions back to data indexes.
 */
package top.ejj.jwh.module.dynamic.reply.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class DynamicRatingListRecyclerAdapter extends BaseRecyclerAdapter<DynamicRatingListRecyclerAdapter.ViewHolder>
{
    /**
     * This is the caller's own list, held by reference. A delete removes items from it directly,
     * so the caller sees the same change.
     */
    private final List<Reply> data;

    /**
     * These colors are resolved once from resources at construction time rather than on every
     * bind.
     */
    private final int colorLiked, colorUnLiked;

    public DynamicRatingListRecyclerAdapter(Context context, List<Reply> data)
    {
        super(context);
        this.data = data;
        // The context is cast to BaseActivity here and in many calls below, so any other Context
        // type fails with a ClassCastException.
        colorLiked = ((BaseActivity) context).getResColor(R.color.main);
        colorUnLiked = ((BaseActivity) context).getResColor(R.color.main_font_lv_1);
    }


    /**
     * This stays null unless setRvAdapter is called. getRealPosition then treats adapter positions
     * as plain data indexes.
     */
    private LRecyclerViewAdapter rvAdapter;

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter)
    {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount()
    {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Reply getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType)
    {
        return R.layout.item_dynamic_rating_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType)
    {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, final int position)
    {
        // Each bind refreshes every part of the row from the Reply, because holders are reused for
        // other items while scrolling.
        final Reply temp = getItem(position);
        final User user = temp.getUser();
        final int countReplies = temp.getCountReplies();
        ImageLoader.loadAvatar((BaseFrameActivity) context, user.getAvatar(), holder.img_avatar);
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v, user);
        holder.tv_time.setText(temp.getCreatedTime());
        // The action area, which opens the delete popup, is only shown when the reply can be
        // deleted.
        holder.layout_action.setVisibility(temp.isCanDelete() ? View.VISIBLE : View.GONE);
        holder.tv_body.setText(temp.getBody());
        DynamicHelper.getInstance().setReplyViewStr(holder.tv_reply, countReplies);
        DynamicHelper.getInstance().setLikeView((BaseActivity) context, holder.layout_like, holder.tv_like, holder.img_like, temp.getCountLikes(), temp.isLiked());
        // The nested list gets a new adapter on every bind, so it always shows the current item's
        // sub-replies.
        setReplyList(holder, temp);
    }

    private void setReplyList(ViewHolder holder, final Reply temp)
    {
        List<Reply> replyList = temp.getReplies();
        // The wrapper listener adds the outer rating, temp, to sub-reply clicks, so the caller
        // knows which rating the clicked user or reply sits under.
        ReplyListRecyclerAdapter replyAdapter = new ReplyListRecyclerAdapter(context, replyList);
        // Sets the nested list's visible cap to 3.
        replyAdapter.setMaxVisibleCount(3);
        replyAdapter.setOnActionListener(new OnDynamicActionListener(){
            @Override
            public void onUserClick(User user, boolean parent)
            {
                super.onUserClick(user, parent);
                if (onActionListener != null)
                {
                    onActionListener.onUserClick(temp, user, parent);
                }
            }

            @Override
            public void onRatingContentClick(Reply reply)
            {
                super.onRatingContentClick(reply);
                if (onActionListener != null)
                {
                    onActionListener.onRatingContentClick(temp, reply);
                }
            }
        });
        final int countReplies = temp.getCountReplies();
        // The section needs both a positive count and a non-empty list. With a count of 5 and an
        // empty list it is hidden. With a count of 5, three loaded replies and isHasMoreReplies
        // true, it shows the list plus a "see all" label built from "5".
        if (countReplies > 0 && !BaseUtils.isEmptyList(replyList))
        {
            holder.rv_reply.setAdapter(replyAdapter);
            if (temp.isHasMoreReplies())
            {
                // The total count is passed to the string resource as text, not the number of
                // loaded replies.
                holder.tv_reply_all.setText(context.getString(R.string.tips_dynamic_rating_all, String.valueOf(countReplies)));
                holder.tv_reply_all.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tv_reply_all.setVisibility(View.GONE);
            }
            holder.layout_reply_content.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.layout_reply_content.setVisibility(View.GONE);
        }
    }

    /**
     * This runs once per holder, from the constructor. addItemDecoration adds another decoration
     * on each call, so running it on every bind would stack the spacing.
     */
    private void setReplyRecycler(RecyclerView recyclerView)
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        // A transparent divider with a set height acts only as vertical spacing between
        // sub-replies.
        itemDecorationLinear.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_smaller)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * doLike changes the local Reply before the request, and the row is redrawn straight away.
     * Both callbacks redraw the same position again, so the row shows whatever state the reply
     * holds after the request returns.
     */
    private void doRatingLike(final int position)
    {
        final Reply reply = getItem(position);
        reply.doLike();
        notifyItemChanged(position);
        NetHelper.getInstance().doReplyLike((BaseActivity) context, reply, new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                notifyItemChanged(position);
            }
        }, null);
    }

    /**
     * This listener may be null, so every use in this class checks for null first.
     */
    private OnDynamicActionListener onActionListener;

    public void setOnActionListener(OnDynamicActionListener onActionListener)
    {
        this.onActionListener = onActionListener;
    }

    /**
     * This is an inner class so that its click handlers can reach the adapter's listener, data
     * list, context and rvAdapter.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder
    {
        @BindView(R.id.layout_root) View layout_root;

        @BindView(R.id.layout_user) View layout_user;
        @BindView(R.id.img_avatar) ImageView img_avatar;
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.img_v) ImageView img_v;
        @BindView(R.id.tv_time) TextView tv_time;
        @BindView(R.id.tv_rank) TextView tv_rank;
        @BindView(R.id.layout_action) View layout_action;

        @BindView(R.id.tv_body) TextView tv_body;

        @BindView(R.id.layout_reply) View layout_reply;
        @BindView(R.id.tv_reply) TextView tv_reply;
        @BindView(R.id.layout_like) View layout_like;
        @BindView(R.id.img_like) ImageView img_like;
        @BindView(R.id.tv_like) TextView tv_like;

        @BindView(R.id.layout_reply_content) View layout_reply_content;
        @BindView(R.id.rv_reply) RecyclerView rv_reply;
        @BindView(R.id.tv_reply_all) TextView tv_reply_all;

        ViewHolder(View itemView)
        {
            super(itemView);
            // The bind must run first, because setReplyRecycler and the listeners below use the
            // bound fields.
            ButterKnife.bind(this, itemView);
            setReplyRecycler(rv_reply);
            layout_root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onActionListener != null)
                    {
                        // The position is read when the click happens, not when the holder is
                        // built, because a holder shows different items over time.
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });
            img_avatar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onActionListener != null)
                    {
                        Reply reply = getItem(getRealPosition());
                        // The false flag marks a click on the rating's own author, not on a
                        // sub-reply's author.
                        onActionListener.onUserClick(reply, reply.getUser(), false);
                    }
                }
            });
            layout_action.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The position is captured before the popup opens, and the delete callback
                    // later uses this same index.
                    final int position = getRealPosition();
                    final Reply rating = getItem(position);
                    DynamicHelper.getInstance().showPopActionRating((BaseActivity) context, rating, new DynamicHelper.OnDataChangeResultListener()
                    {
                        @Override
                        public void onDeleteSuccess()
                        {
                            super.onDeleteSuccess();
                            // The item is removed from the list before notifyItemRemoved, so the
                            // item count already matches when the RecyclerView reacts. The
                            // listener is told last.
                            data.remove(position);
                            notifyItemRemoved(position);
                            ViewHolder.this.onDeleteSuccess(rating);
                        }
                    });
                }
            });
            layout_like.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    doRatingLike(getRealPosition());
                }
            });
            layout_reply.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onActionListener != null)
                    {
                        onActionListener.onActionReplyClick(getItem(getRealPosition()));
                    }
                }
            });
            tv_reply_all.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (onActionListener != null)
                    {
                        onActionListener.onReplyAllClick(getItem(getRealPosition()));
                    }
                }
            });
        }

        // Position within data, skipping the rows the wrapping adapter puts in front
        int getRealPosition()
        {
            // Example: adapter position 3 with one header view gives 3 - 1 - 1 = 1 as the data
            // index.
            if (rvAdapter != null)
            {
                return getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            }
            // Without a wrapping adapter, the adapter position is used directly as the data index.
            return getAdapterPosition();
        }

        private void onDeleteSuccess(Reply rating)
        {
            // The deleted rating is passed on so the caller can update its own state.
            if (onActionListener != null)
            {
                onActionListener.onReplyDeleteSuccess(rating);
            }
        }
    }
}
