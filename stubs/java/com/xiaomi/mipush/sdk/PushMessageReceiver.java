package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Xiaomi push's (com.xiaomi.mipush.sdk) PushMessageReceiver. The Xiaomi push service can't be
 * reached here; a broadcast to the receiver hands it a message or a command result: extra
 * {@link #EXTRA_TYPE} is one of the TYPE_ values, with a MiPushMessage in {@link #EXTRA_MESSAGE} or a
 * MiPushCommandMessage in {@link #EXTRA_COMMAND}.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_TYPE = "mipush_type";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_COMMAND = "command";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_COMMAND.equals(type)) {
            MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
            if (command == null) {
                return;
            }
            onCommandResult(context, command);
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            return;
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, message);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
