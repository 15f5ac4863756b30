// Stand-in for RongCloud push io.rong.push.notification.PushNotificationMessage (on-device replacement of the cloud SDK).
package io.rong.push.notification;

/** What a chat notification shows: who sent it and to whom. */
public class PushNotificationMessage {
    private String conversationType;
    private String targetId;
    private String targetUserName;
    private String senderId;
    private String senderName;
    private String objectName;

    public PushNotificationMessage(String conversationType, String targetId, String targetUserName, String senderId, String senderName, String objectName) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.senderId = senderId;
        this.senderName = senderName;
        this.objectName = objectName;
    }

    /**
     * The conversation type is held and returned as a String here. RongCloud's class returns a
     * RongPushClient.ConversationType enum from this getter.
     */
    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getObjectName() {
        return objectName;
    }
}
