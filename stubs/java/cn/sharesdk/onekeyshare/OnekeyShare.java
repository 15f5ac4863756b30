package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): WeChat, Moments and QQ are sign-in
 * services that can't be reached here, so nothing goes over the network.
 * <p>
 * show() takes the parameters set: with no platform set it first offers the three to choose from. A share
 * that lacks what the platform needs (something to share; for QQ a title and a title link) is reported to
 * the callback as an error. Otherwise, unless silent, the user confirms it in a dialog (分享) or cancels it
 * (取消, back); a confirmed share is reported as complete with the parameters that were shared.
 */
public class OnekeyShare {

    private static final String[] PLATFORM_NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ"};

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private boolean silent;
    private boolean disableSSO;
    private PlatformActionListener callback;

    /** Sign in through the web page rather than the platform's app (no app is called here either way). */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /** Silent: share without the confirmation dialog. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        if (platform == null) {
            if (!(context instanceof Activity)) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle("分享到")
                    .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            platform = PLATFORM_NAMES[which];
                            share(context);
                        }
                    })
                    .show();
            return;
        }
        share(context);
    }

    private static Platform toPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        return new Platform(name);
    }

    private static String labelOf(String name) {
        for (int i = 0; i < PLATFORM_NAMES.length; i++) {
            if (PLATFORM_NAMES[i].equals(name)) {
                return PLATFORM_LABELS[i];
            }
        }
        return name;
    }

    private boolean isEmpty(String key) {
        Object value = params.get(key);
        return value == null || value.toString().length() == 0;
    }

    /** What the platform needs but was not given, or null. */
    private String findMissing() {
        if (isEmpty("text") && isEmpty("imageUrl") && isEmpty("url") && isEmpty("titleUrl")) {
            return "no text, image or link to share";
        }
        if (QQ.NAME.equals(platform) && (isEmpty("title") || isEmpty("titleUrl"))) {
            return "QQ needs a title and a title link";
        }
        return null;
    }

    private void share(Context context) {
        final Platform target = toPlatform(platform);
        boolean known = false;
        for (String name : PLATFORM_NAMES) {
            known |= name.equals(platform);
        }
        if (!known) {
            reportError(target, new IllegalArgumentException("unknown platform: " + platform));
            return;
        }
        String missing = findMissing();
        if (missing != null) {
            reportError(target, new IllegalArgumentException(missing));
            return;
        }
        if (silent || !(context instanceof Activity)) {
            reportComplete(target);
            return;
        }
        StringBuilder message = new StringBuilder();
        for (String key : new String[]{"title", "text", "url"}) {
            if (!isEmpty(key)) {
                message.append(params.get(key)).append('\n');
            }
        }
        final boolean[] answered = {false};
        new AlertDialog.Builder(context)
                .setTitle("分享到" + labelOf(platform))
                .setMessage(message.toString().trim())
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        reportComplete(target);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        reportCancel(target);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!answered[0]) {
                            answered[0] = true;
                            reportCancel(target);
                        }
                    }
                })
                .show();
    }

    private void reportComplete(Platform target) {
        if (callback != null) {
            HashMap<String, Object> result = new HashMap<>(params);
            result.put("platform", platform);
            result.put("disableSSO", disableSSO);
            callback.onComplete(target, Platform.ACTION_SHARE, result);
        }
    }

    private void reportError(Platform target, Throwable throwable) {
        if (callback != null) {
            callback.onError(target, Platform.ACTION_SHARE, throwable);
        }
    }

    private void reportCancel(Platform target) {
        if (callback != null) {
            callback.onCancel(target, Platform.ACTION_SHARE);
        }
    }
}
