// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIConversation (on-device replacement of the cloud SDK).
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

/** A row of the conversation list: the conversation with the title, portrait and summary to show. */
public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private Uri iconUrl;
    private CharSequence conversationContent;
    private long uiConversationTime;
    private int unReadMessageCount;
    private boolean isTop;
    private Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;

    public UIConversation(Conversation.ConversationType conversationType, String conversationTargetId) {
        this.conversationType = conversationType;
        this.conversationTargetId = conversationTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public CharSequence getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(CharSequence conversationContent) {
        this.conversationContent = conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long time) {
        this.uiConversationTime = time;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(Conversation.ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
