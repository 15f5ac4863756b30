/*
 * Hooks into the Rong push receiver to log notification arrivals and third-party channel state,
 * and does nothing else.
 */
package top.ejj.jwh.module.push.receiver;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.xutils.common.util.LogUtil;

public class IMNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        LogUtil.i("onNotificationMessageArrived Sender："+pushNotificationMessage.getSenderName()+" Target："+pushNotificationMessage.getTargetUserName());
        // Arrival is only logged, and false is returned for every message, as it is for clicks
        // below.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    /**
     * 当使用第三方推送通道时，会触发该回调方法
     * @param pushType 第三方推送方通道名称
     * @param action 接收到推送消息的动作类型
     * @param resultCode 接收到推送操作的处理状态码
     */
    @Override
    public void onThirdPartyPushState(String pushType, String action, long resultCode) {
        // The base implementation runs first; the channel name, action and result code are logged
        // only afterwards.
        super.onThirdPartyPushState(pushType, action, resultCode);
        LogUtil.e("pushType is: " + pushType + ", action is :"+  action + ", resultCode=" + resultCode);
    }
}
