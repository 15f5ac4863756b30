// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.MessageContent (on-device, in-memory replacement of the cloud SDK).
package io.rong.imlib.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Body of a message. A type registered with RongIM.registerMessageType carries @MessageTag and a
 * public (byte[]) constructor that reads what encode() wrote.
 */
public abstract class MessageContent implements Parcelable {

    private MentionedInfo mentionedInfo;
    private UserInfo userInfo;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Words that RongIMClient.searchMessages matches; null when the type is not searchable. */
    public List<String> getSearchableWord() {
        return null;
    }
}
