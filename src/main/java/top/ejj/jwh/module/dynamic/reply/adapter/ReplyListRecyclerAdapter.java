/*
 * Builds the body of each row as one spannable string with clickable user names. The compact or
 * full layout is chosen by isFull, and the action bar appears only when isActionVisible is set. A
 * tap on a name marks the body view with a tag, so the body's own click listener skips one call
 * instead of also reporting the content. Row controls find their reply through getReply, then
 * either report to the OnDynamicActionListener or run doLike or doAction, which change the reply
 * or the data list and refresh rows found by indexOf.
 */
package top.ejj.jwh.module.dynamic.reply.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 回复列表，有三种样式：
 * 默认为精简样式（列表中评论下的回复）："张三 回复 李四：内容"，点名字回调onUserClick，点内容回调onRatingContentClick；
 * setActionVisible(true)为完整样式（回复详情）：头像、名字、时间、内容，可回复、点赞和删除；
 * setActionVisiblePart(true)为只读的完整样式（反馈详情）：头像、名字、时间和内容。
 * setMaxVisibleCount限制最多显示几条。
 */
public class ReplyListRecyclerAdapter extends BaseRecyclerAdapter<ReplyListRecyclerAdapter.ViewHolder> {

    /**
     * Colour of the user-name spans, parsed once when the class loads.
     */
    private static final int COLOR_NAME = Color.parseColor("#1E88E5");

    /**
     * Shared with the caller: doAction removes deleted replies from this same list object.
     */
    private final List<Reply> data;

    /**
     * Only trims getItemCount; the data list still holds every reply.
     */
    private int maxVisibleCount;
    private boolean isActionVisible;
    private boolean isActionVisiblePart;
    private OnDynamicActionListener onActionListener;

    public ReplyListRecyclerAdapter(Context context, List<Reply> data) {
        super(context);
        this.data = data;
    }

    /**
     * Zero or less shows every reply.
     */
    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public void setActionVisible(boolean actionVisible) {
        isActionVisible = actionVisible;
    }

    public void setActionVisiblePart(boolean actionVisiblePart) {
        isActionVisiblePart = actionVisiblePart;
    }

    public void setOnActionListener(OnDynamicActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Either flag gives avatar, name and time; only isActionVisible adds the delete entry and the
     * reply and like bar.
     */
    private boolean isFull() {
        return isActionVisible || isActionVisiblePart;
    }

    @Override
    public int getItemCount() {
        int size = BaseUtils.getListSize(data);
        // Caps the rows shown, so 5 replies with a maximum of 3 give 3 rows; the later replies
        // stay in data but are never bound.
        if (maxVisibleCount > 0 && size > maxVisibleCount) {
            return maxVisibleCount;
        }
        return size;
    }

    @Override
    public Reply getItem(int position) {
        // Indexes data directly; getItemCount never reports more rows than data holds.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_reply_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Reply temp = getItem(position);
        User user = temp.getUser();
        User toUser = temp.getToUser();
        // Built afresh for each bind, so spans never carry over between reused rows.
        SpannableStringBuilder body = new SpannableStringBuilder();
        if (isFull()) {
            // A reply without a user passes a null address. The context is cast to
            // BaseFrameActivity here and to BaseActivity below, so it must be castable to both.
            ImageLoader.loadAvatar((BaseFrameActivity) context, user != null ? user.getAvatar() : null, holder.img_avatar);
            DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
            holder.tv_time.setText(temp.getCreatedTime());
            // The author already appears above in the full layout, so the body names only the
            // addressee: the reply_to text, a space, the addressee's name and a full-width colon.
            if (toUser != null) {
                body.append(context.getString(R.string.reply_to)).append(' ');
                appendUser(body, toUser);
                body.append('：');
            }
            holder.img_avatar.setVisibility(View.VISIBLE);
            holder.layout_user.setVisibility(View.VISIBLE);
        } else {
            // 张三 回复 李四：内容
            appendUser(body, user);
            if (toUser != null) {
                body.append(' ').append(context.getString(R.string.reply_to)).append(' ');
                appendUser(body, toUser);
            }
            // The colon is added even when the user is null, so a reply with no author starts with
            // just the colon.
            body.append('：');
            holder.img_avatar.setVisibility(View.GONE);
            holder.layout_user.setVisibility(View.GONE);
        }
        // A null body leaves only the prefix.
        if (temp.getBody() != null) {
            body.append(temp.getBody());
        }
        holder.tv_body.setText(body);

        if (isActionVisible) {
            // The delete entry appears only for replies marked as deletable.
            holder.tv_action.setVisibility(temp.isCanDelete() ? View.VISIBLE : View.GONE);
            DynamicHelper.getInstance().setReplyViewStr(holder.tv_reply, temp.getCountReplies());
            DynamicHelper.getInstance().setLikeView((BaseActivity) context, holder.layout_like, holder.tv_like, holder.img_like, temp.getCountLikes(), temp.isLiked());
            holder.layout_bottom.setVisibility(View.VISIBLE);
        } else {
            // Set explicitly in both branches because holders are reused and the flags can change
            // through their setters.
            holder.tv_action.setVisibility(View.GONE);
            holder.layout_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the user's name as a link that reports the user to the listener.
     */
    private void appendUser(SpannableStringBuilder builder, final User user) {
        if (user == null) {
            return;
        }
        // The span covers exactly the appended nickname, from the old length to the new length.
        int start = builder.length();
        builder.append(user.getNickname());
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Marks the tap so the text view's own click does not also report the content.
                widget.setTag(R.id.tv_name, Boolean.TRUE);
                if (onActionListener != null) {
                    // Reports the user captured at bind time instead of looking up the reply
                    // again; true tells the listener the tap came from a name inside the text,
                    // unlike the avatar and name views, which pass false.
                    onActionListener.onUserClick(user, true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Fixed colour with no underline, overriding the default link styling of the
                // paint.
                ds.setColor(COLOR_NAME);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The like changes at once; the row redraws again when the server answers. NetHelper undoes
     * the local change on failure.
     */
    private void doLike(final Reply reply) {
        reply.doLike();
        // indexOf finds the row again at each refresh, so the right row is redrawn even if rows
        // shifted while the request was pending.
        notifyItemChanged(data.indexOf(reply));
        NetHelper.getInstance().doReplyLike((BaseActivity) context, reply, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(data.indexOf(reply));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(data.indexOf(reply));
            }
        }, null);
    }

    /**
     * Opens the reply's action popup; on a confirmed delete it removes the reply from data and
     * from the screen, then tells the listener.
     */
    private void doAction(final Reply reply) {
        DynamicHelper.getInstance().showPopActionRating((BaseActivity) context, reply, new DynamicHelper.OnDataChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                // The position is found at delete time rather than captured at tap time, because
                // earlier deletions may have shifted rows; a reply that is already gone gives -1
                // and the removal is skipped.
                int position = data.indexOf(reply);
                if (position >= 0) {
                    data.remove(position);
                    notifyItemRemoved(position);
                }
                // The listener is told even when the reply was no longer in the list.
                if (onActionListener != null) {
                    onActionListener.onReplyDeleteSuccess(reply);
                }
            }
        });
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_avatar;
        View layout_user;
        TextView tv_name;
        TextView tv_time;
        TextView tv_action;
        TextView tv_body;
        View layout_bottom;
        TextView tv_reply;
        View layout_like;
        ImageView img_like;
        TextView tv_like;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            layout_user = itemView.findViewById(R.id.layout_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            tv_body = (TextView) itemView.findViewById(R.id.tv_body);
            layout_bottom = itemView.findViewById(R.id.layout_bottom);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            layout_like = itemView.findViewById(R.id.layout_like);
            img_like = (ImageView) itemView.findViewById(R.id.img_like);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);

            // LinkMovementMethod lets the name spans receive taps; without it
            // ClickableSpan.onClick would never run.
            tv_body.setMovementMethod(LinkMovementMethod.getInstance());
            tv_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is consumed here and cleared, so the next plain tap on the body
                    // reports the content again; R.id.tv_name serves only as the tag key.
                    if (Boolean.TRUE.equals(v.getTag(R.id.tv_name))) {
                        v.setTag(R.id.tv_name, null);
                        return;
                    }
                    Reply reply = getReply();
                    if (reply != null && onActionListener != null) {
                        onActionListener.onRatingContentClick(reply);
                    }
                }
            });
            // Shared by the avatar and the name view, which appear only in the full layouts.
            View.OnClickListener onUserClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply reply = getReply();
                    if (reply != null && onActionListener != null) {
                        onActionListener.onUserClick(reply.getUser(), false);
                    }
                }
            };
            img_avatar.setOnClickListener(onUserClickListener);
            tv_name.setOnClickListener(onUserClickListener);
            // tv_action is visible only for deletable replies in the action layout, so this runs
            // only there.
            tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply reply = getReply();
                    if (reply != null) {
                        doAction(reply);
                    }
                }
            });
            // The reply and like controls sit in layout_bottom, which is shown only when
            // isActionVisible is set.
            tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply reply = getReply();
                    if (reply != null && onActionListener != null) {
                        onActionListener.onActionReplyClick(reply);
                    }
                }
            });
            layout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply reply = getReply();
                    if (reply != null) {
                        doLike(reply);
                    }
                }
            });
        }

        Reply getReply() {
            int position = getAdapterPosition();
            // Positions go stale after removals or while an update is pending; this range check
            // turns them into null, so every listener above ignores the tap. The upper bound is
            // getItemCount, which respects maxVisibleCount.
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return getItem(position);
        }
    }
}
