/*
 * Routes an activity's launching intent to share, chat or push handling. dispatchIntent runs three
 * independent checks in that order, and every check that matches runs its handler. Shares are
 * recognized by the intent action, while chat and push are recognized by substrings of the data
 * Uri's path. Chat links open either the chat tab of MainActivity or a single conversation built
 * from the Uri's query parameters and last path segment.
 */
package top.ejj.jwh.utils;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.module.push.meta.PushMeta;
import top.ejj.jwh.module.share.view.ShareTargetActivity;

public class IntentDispatchHelper implements BaseData {
    // 推送内容
    public static final String KEY_PUSH_CONTENT = "databody";
    // 推送跳转Uri
    public static final String URI_PUSH = "xgscheme://com.xg.push/notify_detail";

    public static IntentDispatchHelper getInstance() {
        return InstanceHolder.instance;
    }

    private IntentDispatchHelper() {

    }

    /**
     * The checks are separate ifs, not else-ifs, so an intent matching more than one check
     * triggers more than one handler.
     */
    public void dispatchIntent(BaseActivity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // 分享
        if (isShareIntent(intent)) {
            doShare(activity, intent);
        }
        // 社交
        if (isIMIntent(intent)) {
            doIM(activity, intent);
        }
        // 推送
        if (isPushIntent(intent)) {
            doPush(activity, intent);
        }

    }

    /**
     * 判断Intent是否为分享跳入
     *
     * @param intent Intent
     */
    private boolean isShareIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        // Both single and multiple sends count as shares.
        return !BaseUtils.isEmptyString(action) && (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action));
    }

    /**
     * 分享跳转
     *
     * @param activity activity
     * @param intent   intent
     */
    private void doShare(BaseActivity activity, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_SEND is handled; an ACTION_SEND_MULTIPLE intent passes isShareIntent but
        // leads to no page here.
        if (Intent.ACTION_SEND.equals(action)) {
            String title = intent.getStringExtra(Intent.EXTRA_TITLE);
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream Uri becomes a string, or null when no stream was attached.
            String photo = uri == null ? null : uri.toString();
            LogUtil.i("title：" + title);
            LogUtil.i("text：" + text);
            LogUtil.i("Uri：" + photo);
            // 跳转页面
            try {
                JSONObject shareJSON = new JSONObject();
                shareJSON.put("title", title);
                shareJSON.put("text", text);
                shareJSON.put("photo", photo);
                // In org.json, putting a null value removes the key, so the JSON passed on has no
                // "url" entry; null title, text or photo are likewise left out.
                shareJSON.put("url", null);
                ShareTargetActivity.startActivity(activity, shareJSON, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断Intent是否为IM跳入
     *
     * @param intent Intent
     */
    private boolean isIMIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String uriPath = uri.getPath();
            if (!BaseUtils.isEmptyString(uriPath)) {
                // Any path containing "conversationlist" also contains "conversation", so the
                // first test alone decides the result.
                return uriPath.contains("conversation") || uriPath.contains("conversationlist");
            }
        }
        return false;
    }

    /**
     * IM判断跳转页面
     *
     * @param activity activity
     * @param intent   intent
     */
    private void doIM(BaseActivity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String uriPath = uri.getPath();
        // The list case must be tested first, since every list path also contains "conversation";
        // swapping the order would send list links to jumpConversation.
        if (uriPath.contains("conversationlist")) {
            // 会话列表
            MainActivity.startActivity(activity.getApplication(), R.id.rb_chat);

        } else if (uriPath.contains("conversation")) {
            // 会话
            jumpConversation(activity, intent);
        }
    }

    private void jumpConversation(BaseActivity activity, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String targetId = uri.getQueryParameter("targetId");
        String title = uri.getQueryParameter("title"); // 会话界面的标题

        // 会话类型取路径最后一段
        String pathStr = uri.getPath();
        // For a path such as "/conversation/private" this gives "private"; a path with no "/"
        // gives the whole path, because lastIndexOf returns -1.
        String conversationType = pathStr.substring(pathStr.lastIndexOf("/") + 1);

        IMHelper helper = IMHelper.getInstance();
        helper.startCustomConversation(activity, conversationType, targetId, title);
    }

    /**
     * 判断Intent是否为Push跳入
     *
     * @param intent Intent
     */
    private boolean isPushIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            String uriPath = uri.getPath();
            if (!BaseUtils.isEmptyString(uriPath)) {
                return uriPath.contains("notify_detail");
            }
        }
        return false;
    }

    /**
     * Push判断跳转页面
     *
     * @param activity activity
     * @param intent   intent
     */
    private void doPush(BaseActivity activity, Intent intent) {
        String dataBodyStr = intent.getStringExtra(KEY_PUSH_CONTENT);
        // An absent or empty push body ends handling here.
        if (BaseUtils.isEmptyString(dataBodyStr)) {
            return;
        }
        // fastjson maps the JSON body's fields onto a PushMeta.
        PushMeta pushMeta = JSON.parseObject(dataBodyStr, PushMeta.class);
    }

    private static class InstanceHolder {
        private static final IntentDispatchHelper instance = new IntentDispatchHelper();
    }
}
