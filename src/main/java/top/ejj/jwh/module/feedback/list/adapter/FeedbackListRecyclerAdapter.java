/*
 * Shows a list of feedback entries in a RecyclerView and turns taps on a row into feedback-level
 * callbacks. Each bind loads the author's avatar, name, rank and source, fills in the time and
 * body text, and then decides after layout whether the "show more" area is needed. It also builds
 * a nested reply list capped at three visible items and forwards reply taps together with the
 * owning feedback. Positions from a wrapping header adapter are shifted back to indices into the
 * feedback list before an item is read.
 */
package top.ejj.jwh.module.feedback.list.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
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
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.reply.adapter.ReplyListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.feedback.interfaces.OnFeedbackActionListener;
import top.ejj.jwh.module.feedback.model.Feedback;
import top.ejj.jwh.module.feedback.utils.FeedbackHelper;

/**
 * 反馈列表适配器类
 */

public class FeedbackListRecyclerAdapter extends BaseRecyclerAdapter<FeedbackListRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so any change to the caller's list must be followed by a
     * notify call to show up.
     */
    private final List<Feedback> data;
    /**
     * Used only to offset click positions by the wrapper's header count; while it is unset,
     * positions are used as they are.
     */
    private LRecyclerViewAdapter rvAdapter;
    /**
     * May stay null; every call site checks it first, so taps are simply ignored until a listener
     * is set.
     */
    private OnFeedbackActionListener onActionListener;

    public FeedbackListRecyclerAdapter( Context context,  List<Feedback> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter( LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setOnActionListener( OnFeedbackActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Feedback getItem(int position) {
        // Throws for a position outside the list, so callers must pass an index into the feedback
        // list itself, not a wrapper position.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_feedback_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // The context is cast to activity types below, so this adapter only works when it was
        // built with such an activity.
        final Feedback temp = getItem(position);
        User user = temp.getUser();
        // 加载头像
        ImageLoader.loadAvatar(((BaseFrameActivity) context), user.getAvatar(), holder.img_avatar);
        // 设置昵称
        DynamicHelper.getInstance().setUserName(((BaseActivity) context), holder.tv_name, user);
        // 设置等级
        DynamicHelper.getInstance().setUserRank(((BaseActivity) context), holder.tv_rank, holder.img_v, user);
        // 隐藏等级
        holder.tv_rank.setVisibility(View.GONE);
        // 设置时间
        holder.tv_time.setText(temp.getCreatedTime());

        // 设置来源
        FeedbackHelper.getInstance().setFrom(((BaseActivity) context), holder.tv_from, temp);

        // 设置主体内容
        holder.tv_body.setText(temp.getContent());

        // Line and ellipsis information exists only after the text has been laid out, so the check
        // is posted to run after the next layout pass. Ellipsis count above zero on the last line
        // means the body was cut short; for example, six lines of text in a view limited to four
        // lines ellipsizes the fourth line and shows "show more".
        if (holder.tv_body.getVisibility() == View.VISIBLE) {
            holder.tv_body.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = holder.tv_body.getLayout();
                    if (layout != null) {
                        int lines = layout.getEllipsisCount(holder.tv_body.getLineCount() - 1);
                        holder.layout_show_more.setVisibility((lines > 0) ? View.VISIBLE : View.GONE);
                    } else {
                        // Without a layout yet, the area is hidden rather than left in the state
                        // of whatever row this holder showed before.
                        holder.layout_show_more.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // A hidden body has nothing to expand, and reset here keeps a reused holder from
            // keeping an old "show more".
            holder.layout_show_more.setVisibility(View.GONE);
        }

        // 设置评论列表
        setReplyList(holder.layout_reply_root, holder.rv_reply, holder.tv_reply_all, temp);

    }

    /**
     * 设置评论列表
     *
     * @param layout_reply_root 评论root布局
     * @param rv_reply          评论列表
     * @param tv_reply_all      全部评论文本View
     * @param temp              反馈信息
     */
    private void setReplyList( View layout_reply_root,  RecyclerView rv_reply,  TextView tv_reply_all,  Feedback temp) {
        // A new reply adapter is made on every bind, so the nested list never keeps replies from
        // the feedback this holder showed earlier.
        List<Reply> replyList = temp.getReplies();
        ReplyListRecyclerAdapter replyAdapter = new ReplyListRecyclerAdapter(context, replyList);
        // At most three replies are shown inline; the "all replies" text below covers the rest.
        replyAdapter.setMaxVisibleCount(3);
        replyAdapter.setOnActionListener(new OnDynamicActionListener() {
            @Override
            public void onUserClick( User user, boolean fromReply) {
                super.onUserClick(user, fromReply);
                if (onActionListener != null) {
                    onActionListener.onUserClick(temp,user, fromReply);
                }
            }

            @Override
            public void onRatingContentClick( Reply reply) {
                super.onRatingContentClick(reply);
                if (onActionListener != null) {
                    onActionListener.onRatingContentClick(temp, reply);
                }
            }

        });
        // The reply adapter is attached only when there are replies; otherwise the whole reply
        // block is hidden.
        if (!BaseUtils.isEmptyList(replyList)) {
            rv_reply.setAdapter(replyAdapter);
            if (temp.isHasMoreReplies()) {
                // The total reply count, not the number shown, goes into the text, for example 12
                // when only three are listed.
                tv_reply_all.setText(context.getString(R.string.tips_dynamic_reply_all, String.valueOf(temp.getCountReplies())));
                tv_reply_all.setVisibility(View.VISIBLE);
            } else {
                tv_reply_all.setVisibility(View.GONE);
            }
            layout_reply_root.setVisibility(View.VISIBLE);
        } else {
            layout_reply_root.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the views of one feedback row and attaches the nested list setup and click handlers
     * once, when the holder is created, not on every bind.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_root)
        View layout_root;
        @BindView(R.id.layout_user)
        View layout_user;
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.img_v)
        ImageView img_v;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.tv_from)
        TextView tv_from;
        @BindView(R.id.tv_body)
        TextView tv_body;
        @BindView(R.id.layout_show_more)
        View layout_show_more;
        @BindView(R.id.layout_reply)
        View layout_reply;
        @BindView(R.id.layout_reply_root)
        View layout_reply_root;
        @BindView(R.id.rv_reply)
        RecyclerView rv_reply;
        @BindView(R.id.tv_reply_all)
        TextView tv_reply_all;

        ViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_reply.setLayoutManager(layoutManager);
            DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
            // Gaps between replies are transparent, so only spacing shows, with a height scaled
            // from the smaller vertical space dimension.
            itemDecorationLinear.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
            itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_smaller)));
            rv_reply.addItemDecoration(itemDecorationLinear);

            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // A holder with no adapter position, such as one being removed, is skipped so
                    // that no stale or missing item is read.
                    if (onActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });

            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    if (onActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        final Feedback feedback = getItem(getRealPosition());
                        onActionListener.onUserClick(feedback,feedback.getUser(), false);
                    }
                }
            });

            layout_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onActionListener.onActionReplyClick(getItem(getRealPosition()));
                    }
                }
            });
        }

        /**
         * Turns the wrapper position into an index into the feedback list.
         */
        int getRealPosition() {
            int realIndex;
            if (rvAdapter != null) {
                // The wrapper puts its headers plus one more row ahead of the items; with two
                // headers, position 5 gives 5 - 2 - 1 = 2.
                realIndex = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                realIndex = getAdapterPosition();
            }
            // A tap on a header position would give a negative index, for example 0 - 1 - 1 = -2,
            // so it is clamped to the first feedback.
            if (realIndex < 0) {
                realIndex = 0;
            }
            return realIndex;
        }

    }
}
