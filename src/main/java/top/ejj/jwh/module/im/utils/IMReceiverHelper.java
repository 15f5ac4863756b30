/*
 * Inspects a received Rong message and handles only text messages whose extra field holds a JSON
 * object. It logs the raw extra and content, parses the extra, and logs its "type" value. Any
 * other content type, an empty extra or unparsable JSON ends the call after at most the raw log
 * line. One shared instance is reached through getInstance.
 */
package top.ejj.jwh.module.im.utils;

import com.base.BaseData;
import com.base.utils.BaseUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;

public class IMReceiverHelper implements BaseData {
    private static final String TYPE_NOTICE = "notice";

    public static IMReceiverHelper getInstance() {
        return InstanceHolder.instance;
    }

    private IMReceiverHelper() {
        super();
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily, and JVM class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final IMReceiverHelper instance = new IMReceiverHelper();
    }

    /**
     * 监听融云接收消息
     *
     * @param message 收到的消息实体
     */

    public void onReceiverMessage(BaseActivity activity, Message message) {
        // extra stays null unless a TextMessage carries a JSON object string, which is what the
        // early return below relies on.
        JSONObject extra = null;
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            String extras = textMessage.getExtra();
            String content = textMessage.getContent();
            LogUtil.i("IMHelper onReceived extra：" + extras + " content：" + content);
            if (!BaseUtils.isEmptyString(extras)) {
                try {
                    extra = new JSONObject(extras);
                } catch (JSONException e) {
                    // A malformed extra is only printed; extra remains null and the method returns
                    // at the null check.
                    e.printStackTrace();
                }
            }
        }
        if (extra == null) {
            return;
        }
        // optString gives an empty string when "type" is absent, so a JSON extra without that key
        // still reaches the log line.
        String type = extra.optString("type");
        LogUtil.i("type：" + type);
    }

}
