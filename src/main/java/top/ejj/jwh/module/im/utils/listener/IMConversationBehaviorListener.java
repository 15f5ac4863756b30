/*
 * Routes click and long-press events from the RongIM conversation screen to optional callbacks
 * that a screen installs through the setters. Each handler that calls a callback then also calls
 * the ViewVisibleListener, if one is set, and returns true so the SDK skips its own default
 * handling; returning false leaves the event to the SDK. The callbacks are plain fields that can
 * be left null, in which case the matching event usually falls through to the SDK. The nested
 * interfaces are the contracts those callbacks implement.
 */
package top.ejj.jwh.module.im.utils.listener;

import android.content.Context;
import android.view.View;

import com.base.BaseData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import top.ejj.jwh.module.im.conversation.view.activity.ConversationActivity;

/**
 * 融云会话界面的点击事件和长按事件的监听器。
 */

public class IMConversationBehaviorListener implements RongIM.ConversationClickListener {

    /**
     * Every callback is optional; each handler checks the field it uses for null before calling
     * it.
     */
    UserAvatarClickListener userAvatarClickListener;
    UserAvatarLongClickListener userAvatarLongClickListener;
    LinkMessageClickListener linkMessageClickListener;
    ConversationMessageLongClickListener messageLongClickListener;
    ViewVisibleListener visibleListener;

    public void setUserAvatarClickListener(UserAvatarClickListener userAvatarClickListener) {
        this.userAvatarClickListener = userAvatarClickListener;
    }

    public void setUserAvatarLongClickListener(UserAvatarLongClickListener userAvatarLongClickListener) {
        this.userAvatarLongClickListener = userAvatarLongClickListener;
    }

    public void setMessageLongClickListener(ConversationMessageLongClickListener messageLongClickListener) {
        this.messageLongClickListener = messageLongClickListener;
    }

    public void setLinkMessageClickListener(LinkMessageClickListener linkMessageClickListener) {
        this.linkMessageClickListener = linkMessageClickListener;
    }

    public void setViewVisibleListener(ViewVisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    /**
     * 点击用户头像的事件监听器
     * @param context      上下文
     * @param type      会话类型
     * @param userInfo     被点击的会话的用户信息
     * @param targetId
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId) {
        // The system account id depends on BaseData.IS_TEST. A tap on that account's avatar is
        // never consumed, so it gets the SDK default, while any other avatar opens the user's home
        // page when a callback is set.
        String systemId = BaseData.IS_TEST ? "test0" : "prod0";
        // userInfo must not be null here, because getUserId() is called on it before the listener
        // check.
        if (!systemId.equals(userInfo.getUserId()) && userAvatarClickListener != null) {
            userAvatarClickListener.jumpUserHomePage(userInfo);
            if (visibleListener != null) {
                visibleListener.handleView();
            }
            return true;
        }
        return false;
    }

    /**
     * 长按用户头像的事件监听器
     * @param context      上下文
     * @param type      会话类型
     * @param userInfo     被点击的会话的用户信息
     * @param targetId
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId) {
        if (userAvatarLongClickListener != null) {
            userAvatarLongClickListener.onLongClick(userInfo);
            if (visibleListener != null) {
                visibleListener.handleView();
            }
            return true;
        }
        return false;
    }

    /**
     * 消息的点击事件
     * @param context      上下文
     * @param view         触发点击的 View
     * @param message      被点击的消息的实体信息
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false。
     */
    @Override
    public boolean onMessageClick(final Context context, View view, final Message message) {
        // Only notifies the visibility callback, and always returns false so the SDK still runs
        // its own message click handling.
        if (visibleListener != null) {
            visibleListener.handleView();
        }
        return false;
    }

    /**
     * Message 中的 URL 点击事件
     * @param context      上下文
     * @param link         被点击的 link
     * @param message      被点击的 link 所在的消息的实体信息
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        // Without a link callback the event is returned unhandled and the SDK deals with the link
        // itself.
        if (linkMessageClickListener != null) {
            linkMessageClickListener.jumpBrowserPage(link);
            if (visibleListener != null) {
                visibleListener.handleView();
            }
            return true;
        }
        return false;
    }

    /**
     * Message 长按事件
     * @param context      上下文
     * @param view         触发点击的 View
     * @param message      被长按的消息的实体信息
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true，否则返回 false。
     */
    @Override
    public boolean onMessageLongClick(final Context context, View view, Message message) {
        // Long presses are consumed whenever the context is a ConversationActivity, even when no
        // menu callback is set, so the SDK's own menu does not appear there; in any other context
        // the SDK handles the press.
        if (context instanceof ConversationActivity) {
            if (messageLongClickListener != null) {
                messageLongClickListener.showMenu(view, message);
                if (visibleListener != null) {
                    visibleListener.handleView();
                }
            }
            return true;
        }
        return false;
    }

    public interface UserAvatarClickListener {
        void jumpUserHomePage(UserInfo userInfo);
    }

    public interface UserAvatarLongClickListener {
        void onLongClick(UserInfo userInfo);
    }

    public interface ConversationMessageLongClickListener {
        void showMenu(View view, Message message);
    }

    public interface LinkMessageClickListener {
        void jumpBrowserPage(String url);
    }

    /**
     * Called after each event this class handles through a callback, and also on every message
     * click.
     */
    public interface ViewVisibleListener {
        void handleView();
    }

}
