// Stand-in for RongCloud IMKit 2.x io.rong.imkit.mention.IMentionedInputListener (on-device replacement of the cloud SDK).
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    /** "@" was typed in the input of a conversation; true when the app picks the member itself. */
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
