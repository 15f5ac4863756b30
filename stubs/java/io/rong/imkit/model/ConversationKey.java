// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.ConversationKey (on-device replacement of the cloud SDK).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class ConversationKey {
    private final String targetId;
    private final Conversation.ConversationType type;

    private ConversationKey(String targetId, Conversation.ConversationType type) {
        this.targetId = targetId;
        this.type = type;
    }

    public static ConversationKey obtain(String targetId, Conversation.ConversationType type) {
        return new ConversationKey(targetId, type);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getType() {
        return type;
    }

    public String getKey() {
        return targetId + type.getName();
    }
}
