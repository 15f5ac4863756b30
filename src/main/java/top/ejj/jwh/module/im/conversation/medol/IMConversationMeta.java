package top.ejj.jwh.module.im.conversation.medol;

import java.io.Serializable;

/**
 * One row of the conversation search list, built from a person or a group hit. chatId is the
 * RongCloud id the row opens; group says which conversation type that is.
 */
public class IMConversationMeta implements Serializable {

    String userId;
    String chatId;
    String name;
    String avatar;
    String content;
    String time;
    boolean group;
    int superGroup;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(int superGroup) {
        this.superGroup = superGroup;
    }
}
