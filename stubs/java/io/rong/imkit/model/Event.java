// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.Event (on-device replacement of the cloud SDK).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** Events posted on RongContext's event bus. */
public class Event {

    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
