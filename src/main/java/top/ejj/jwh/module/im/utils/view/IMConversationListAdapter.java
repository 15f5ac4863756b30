/*
 * Puts local header rows ahead of the SDK's conversations: a notice row always at position 0, and
 * a system-message row at position 1 once setSystemMessage has been called. getCount and getItem
 * shift positions by the header count so the inherited data keeps its own indexing. Header rows
 * change only through setNoticeMessage and setSystemMessage. Group rows get a category prefix from
 * the list given to setTagList.
 */
package top.ejj.jwh.module.im.utils.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.utils.BaseUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.systemMessage.view.activity.SystemMessageListActivity;

/**
 * 会话列表：第0行固定为小区公告，收到系统消息后第1行为系统消息入口，其后为融云会话；
 * 群会话标题前显示群分类
 */
public class IMConversationListAdapter extends ConversationListAdapter {
    /**
     * targetId “notice”/“system” 与 IMHelper 的用户信息、列表头像点击处理一致
     */
    private final UIConversation noticeConversation = new UIConversation(Conversation.ConversationType.PRIVATE, "notice");
    /**
     * Null until the first setSystemMessage; that null keeps the header count at 1.
     */
    private UIConversation systemConversation;
    /**
     * Never null: setTagList swaps a null argument for an empty list, so getGroupTag can loop
     * without checking.
     */
    private List<IMGroupInfoMeta> tagList = new ArrayList<>();

    public IMConversationListAdapter(Context context) {
        super(context);
        noticeConversation.setUIConversationTitle("小区公告");
    }

    public void setNoticeMessage(String newMessage, long time, int unread) {
        setMessage(noticeConversation, newMessage, time, unread);
    }

    public void setSystemMessage(String newMessage, long time, int unread) {
        if (systemConversation == null) {
            systemConversation = new UIConversation(Conversation.ConversationType.PRIVATE, "system");
            systemConversation.setUIConversationTitle("系统消息");
        }
        setMessage(systemConversation, newMessage, time, unread);
    }

    /**
     * @param time 秒级时间戳
     */
    private void setMessage(UIConversation conversation, String newMessage, long time, int unread) {
        conversation.setConversationContent(newMessage);
        // Converted to milliseconds; for example, a time of 90 becomes 90000.
        conversation.setUIConversationTime(time * 1000);
        conversation.setUnReadMessageCount(unread);
        // Header rows live outside the inherited data, so the list must be told to redraw
        // explicitly.
        notifyDataSetChanged();
    }

    public void setTagList(List<IMGroupInfoMeta> tagList) {
        this.tagList = tagList == null ? new ArrayList<IMGroupInfoMeta>() : tagList;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return systemConversation == null ? 1 : 2;
    }

    @Override
    public int getCount() {
        return super.getCount() + getHeaderCount();
    }

    @Override
    public UIConversation getItem(int position) {
        if (position == 0)
            return noticeConversation;
        if (position == 1 && systemConversation != null)
            return systemConversation;
        // Example: with both headers, position 2 maps to inherited item 0; with only the notice
        // row, position 1 maps to item 0.
        return super.getItem(position - getHeaderCount());
    }

    @Override
    protected void bindView(View v, int position, final UIConversation data) {
        super.bindView(v, position, data);
        if (data == systemConversation) {
            // 系统消息入口打开系统消息列表，而非会话
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SystemMessageListActivity.startActivity((BaseActivity) view.getContext());
                }
            });
        } else {
            // 复用的行视图去掉系统消息入口的点击，交回列表的条目点击
            v.setOnClickListener(null);
            v.setClickable(false);
        }
        // The title is set after the superclass binds the row and is built from the plain
        // conversation title, so the prefix appears once per bind; a group without a matching tag
        // keeps its plain title.
        if (data != null && data.getConversationType() == Conversation.ConversationType.GROUP) {
            String tag = getGroupTag(data.getConversationTargetId());
            if (!BaseUtils.isEmptyString(tag)) {
                ((TextView) v.findViewById(R.id.rc_conversation_title)).setText("[" + tag + "]" + data.getUIConversationTitle());
            }
        }
    }

    private String getGroupTag(String targetId) {
        for (IMGroupInfoMeta meta : tagList) {
            // Matches on the group's third-party id and returns the first match's category name;
            // null when nothing matches or the target id is null.
            if (meta != null && targetId != null && targetId.equals(meta.getGroupId3rd())) {
                return meta.getCategory_name();
            }
        }
        return null;
    }
}
