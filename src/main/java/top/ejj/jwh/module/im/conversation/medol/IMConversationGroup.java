/*
 * A serializable holder for one group hit. It keeps the app and RongCloud group ids, the group
 * name, the avatar, the last content, the time, and superGroup as a raw int, with getters and
 * setters only. IMConversationMeta has the same int superGroup field.
 */
package top.ejj.jwh.module.im.conversation.medol;

import java.io.Serializable;

/**
 * A group hit of the remote conversation search (group[] of /committee/im/search/contacts).
 * groupId is the app's group id, groupIdRC the RongCloud group id that opens the chat.
 */
public class IMConversationGroup implements Serializable {

    String groupId;
    String groupIdRC;
    String groupName;
    String avatar;
    String content;
    String time;
    /**
     * An int, not a boolean, so any value other than 0 or 1 passes through unchanged.
     */
    int superGroup;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupIdRC() {
        return groupIdRC;
    }

    public void setGroupIdRC(String groupIdRC) {
        this.groupIdRC = groupIdRC;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public int getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(int superGroup) {
        this.superGroup = superGroup;
    }
}
