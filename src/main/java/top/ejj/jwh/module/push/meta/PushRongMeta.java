/*
 * Holds the details sent with a chat message push: conversation type, package name, sender id and
 * sender name. It has getters and setters only, and no logic.
 */
package top.ejj.jwh.module.push.meta;

import java.io.Serializable;

/**
 * 融云经小米推送送达的消息：会话类型（ConversationType的序号）、包名和发送者
 */
public class PushRongMeta implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances compatible with this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as an int ordinal, so its meaning depends on the order of ConversationType's
     * constants. It defaults to 0 when unset.
     */
    private int channelType;
    private String packageName;
    private String fromUserId;
    private String fromUserName;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
}
