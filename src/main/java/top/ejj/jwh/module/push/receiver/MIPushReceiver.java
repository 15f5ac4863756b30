package top.ejj.jwh.module.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.rong.push.RongPushClient;

import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.module.push.meta.PushRongMeta;

/**
 * Mi Push 接收器
 */

public class MIPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        String mMessage = miPushMessage.getContent();
        LogUtil.i("onReceivePassThroughMessage:" + mMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        String mMessage = miPushMessage.getContent();
        LogUtil.i("onNotificationMessageArrived:" + mMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        String mMessage = miPushMessage.getContent();
        LogUtil.i("onNotificationMessageClicked:" + mMessage);
        // This is a plain substring test on the raw content; messages with no packageName anywhere
        // in them produce no navigation.
        if (mMessage.contains("packageName")) {
            PushRongMeta pushRongMeta = JSON.parseObject(mMessage, PushRongMeta.class);
            if (pushRongMeta != null) {
                String pushTypeName = this.getPushTypeName(pushRongMeta.getChannelType());
                String packageName;
                // An empty package name in the payload falls back to this app's own package, so
                // the link always has a host.
                if (!BaseUtils.isEmptyString(pushRongMeta.getPackageName())) {
                    packageName = pushRongMeta.getPackageName();
                } else {
                    packageName = context.getPackageName();
                }

                String targetId = pushRongMeta.getFromUserId();
                String targetName = pushRongMeta.getFromUserName();
                // A missing sender ID aborts with IllegalArgumentException, since the link cannot
                // name a conversation without it.
                if (context == null || TextUtils.isEmpty(targetId)) {
                    throw new IllegalArgumentException();
                }

                Uri uri = Uri.parse("rong://" + packageName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(pushTypeName.toLowerCase(Locale.US))
                        .appendQueryParameter("targetId", targetId)
                        .appendQueryParameter("title", targetName)
                        .build();
                Intent intent = new Intent(context, MainActivity.class);
                // The flag is needed because this context belongs to a receiver, not an activity,
                // and starting an activity from a non-activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Compares the numeric channel type with each conversation type's enum ordinal in turn and
     * returns the name of the first match. A value that matches none of them, such as a negative
     * number, falls back to the private type's name.
     */
    private String getPushTypeName(int channelType) {
        if (channelType == RongPushClient.ConversationType.NONE.ordinal()) {
            return RongPushClient.ConversationType.NONE.getName();
        } else if (channelType == RongPushClient.ConversationType.PRIVATE.ordinal()) {
            return RongPushClient.ConversationType.PRIVATE.getName();
        } else if (channelType == RongPushClient.ConversationType.DISCUSSION.ordinal()) {
            return RongPushClient.ConversationType.DISCUSSION.getName();
        } else if (channelType == RongPushClient.ConversationType.GROUP.ordinal()) {
            return RongPushClient.ConversationType.GROUP.getName();
        } else if (channelType == RongPushClient.ConversationType.CHATROOM.ordinal()) {
            return RongPushClient.ConversationType.CHATROOM.getName();
        } else if (channelType == RongPushClient.ConversationType.CUSTOMER_SERVICE.ordinal()) {
            return RongPushClient.ConversationType.CUSTOMER_SERVICE.getName();
        } else if (channelType == RongPushClient.ConversationType.SYSTEM.ordinal()) {
            return RongPushClient.ConversationType.SYSTEM.getName();
        } else if (channelType == RongPushClient.ConversationType.APP_PUBLIC_SERVICE.ordinal()) {
            return RongPushClient.ConversationType.APP_PUBLIC_SERVICE.getName();
        } else if (channelType == RongPushClient.ConversationType.PUBLIC_SERVICE.ordinal()) {
            return RongPushClient.ConversationType.PUBLIC_SERVICE.getName();
        } else {
            return channelType == RongPushClient.ConversationType.PUSH_SERVICE.ordinal() ? RongPushClient.ConversationType.PUSH_SERVICE.getName() : RongPushClient.ConversationType.PRIVATE.getName();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        LogUtil.i("onCommandResult:" + command);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        LogUtil.i("onReceiveRegisterResult:" + command);
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String token = null;
        // The token is the first command argument when any are present; otherwise it stays null.
        if(arguments != null && arguments.size() > 0){
            token = arguments.get(0);
        }
        // Only a register command with result code 0 logs the token; failures and other commands
        // log just the command name.
        if ("register".equals(command) && miPushCommandMessage.getResultCode() == 0L) {
            LogUtil.i("onReceiveRegisterResult:" + token);
        }
    }
}
