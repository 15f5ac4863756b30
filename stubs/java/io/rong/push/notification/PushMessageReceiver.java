// Stand-in for RongCloud push io.rong.push.notification.PushMessageReceiver (on-device replacement of the cloud SDK).
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/** Receives the chat notifications that RongIMClient broadcasts for received messages. */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_SENDER_ID = "senderId";
    public static final String EXTRA_OBJECT_NAME = "objectName";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_THIRD_PARTY_PUSH_STATE.equals(action)) {
            onThirdPartyPushState(intent.getStringExtra("pushType"), intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
            return;
        }
        PushNotificationMessage message = toMessage(intent);
        // Both callbacks' boolean results are ignored here. In RongCloud's SDK, false lets the SDK
        // show its default notification or open its default screen on a click, and true leaves
        // that to the app.
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(action)) {
            onNotificationMessageClicked(context, message);
        }
    }

    private static PushNotificationMessage toMessage(Intent intent) {
        String type = intent.getStringExtra(EXTRA_CONVERSATION_TYPE);
        String targetId = intent.getStringExtra(EXTRA_TARGET_ID);
        String senderId = intent.getStringExtra(EXTRA_SENDER_ID);
        String targetName = targetId;
        String senderName = senderId;
        RongIM im = RongIM.getInstance();
        UserInfo sender = senderId == null ? null : im.getUserInfo(senderId);
        if (sender != null) {
            senderName = sender.getName();
        }
        if (Conversation.ConversationType.GROUP.getName().equals(type) && targetId != null) {
            Group group = im.getGroupInfo(targetId);
            if (group != null) {
                targetName = group.getName();
            }
        } else if (targetId != null) {
            UserInfo target = im.getUserInfo(targetId);
            if (target != null) {
                targetName = target.getName();
            }
        }
        return new PushNotificationMessage(type, targetId, targetName, senderId, senderName, intent.getStringExtra(EXTRA_OBJECT_NAME));
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    /** A vendor push channel (Mi, HW) reported its state. */
    public void onThirdPartyPushState(String pushType, String action, long resultCode) {
        Log.i("RongPush", "third party push state " + pushType + " " + action + " " + resultCode);
    }
}
