/*
 * Handles taps in the RongIM conversation list. Two fixed target ids open dedicated activities
 * when their portraits are tapped, system-type conversations only show a toast, and every other
 * conversation is marked read and opened through IMHelper. Handlers return true to suppress the
 * SDK default and false to keep it, and both long-press handlers always keep it. The portrait
 * redirects cast the context straight to BaseActivity, so it must be one.
 */
package top.ejj.jwh.module.im.utils.listener;

import android.content.Context;
import android.view.View;

import com.base.utils.ToastHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.module.im.notification.view.activity.IMNotificationActivity;
import top.ejj.jwh.module.im.systemMessage.view.activity.SystemMessageListActivity;
import top.ejj.jwh.module.im.utils.IMHelper;

/**
 * 融云消息列表的点击事件和头像点击监听器。
 */
public class IMConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    /**
     * 监听MessageList的头像点击事件。
     * @param context          上下文
     * @param conversationType 会话类型
     * @param targetId         被点击的Conversation的targetId
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        // targetId must be non-null; any id other than these two falls through to the SDK default.
        if (targetId.equals("notice")) {
            IMNotificationActivity.startActivity((BaseActivity) context, IMNotificationActivity.OPEN_TYPE_TWO);
            return true;
        } else if (targetId.equals("system")) {
            SystemMessageListActivity.startActivity((BaseActivity) context);
            return true;
        }
        return false;
    }

    /**
     * 监听MessageList的头像长按事件。
     * @param context          上下文
     * @param conversationType 会话类型
     * @param targetId         被点击的Conversation的targetId
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    /**
     * 监听MessageList的Item长按事件。
     * @param context         上下文
     * @param view            被点击的View对象
     * @param uiConversation  被点击的Conversation实体对象
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * 监听MessageList的Item点击事件。
     * @param context         上下文
     * @param view            被点击的View对象
     * @param uiConversation  被点击的Conversation实体对象
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        Conversation.ConversationType conversationType = uiConversation.getConversationType();

        // Comparing ordinals gives the same result as comparing the enum constants; system
        // conversations are consumed here with a toast and never opened.
        if (conversationType.ordinal() == Conversation.ConversationType.SYSTEM.ordinal()) {
            ToastHelper.getInstance().showShort("列表中有新的系统消息入口呦");
            return true;
        }

        // The local count is reset so the list item shows zero at once, and
        // clearMessagesUnreadStatus clears the SDK's stored unread state; the null callback
        // ignores its result.
        uiConversation.setUnReadMessageCount(0);
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, uiConversation.getConversationTargetId(), null);
        // The type is passed by its name string, together with the target id and title, so
        // IMHelper opens its own conversation screen instead of the SDK default.
        IMHelper.getInstance().startCustomConversation(context, conversationType.getName(), uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
        return true;
    }
}
