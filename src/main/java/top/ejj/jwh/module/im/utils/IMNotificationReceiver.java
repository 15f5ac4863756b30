/*
 * Logs the sender name and target user name of each Rong push notification when it arrives and
 * again when it is tapped, and returns false from both callbacks.
 */
package top.ejj.jwh.module.im.utils;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.xutils.common.util.LogUtil;

/**
 * <b>描述：</b>自定义的接收通知信息类<br>
 */
public class IMNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        // Both names are joined into the log text as they are, so a missing name shows up as the
        // word "null" rather than causing an error.
        LogUtil.i("onNotificationMessageArrived Sender：" + pushNotificationMessage.getSenderName()
                + " Target：" + pushNotificationMessage.getTargetUserName());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        LogUtil.i("onNotificationMessageClicked Sender：" + pushNotificationMessage.getSenderName()
                + " Target：" + pushNotificationMessage.getTargetUserName());
        return false;
    }

}
