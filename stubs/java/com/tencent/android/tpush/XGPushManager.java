package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Tencent XG push's (com.tencent.android.tpush) XGPushManager. The push cloud can't be reached
 * here: registering hands back this device's token, made on the device the first time and kept in its
 * preferences; a clicked push notification is an activity intent carrying {@link #EXTRA_CUSTOM_CONTENT}.
 */
public class XGPushManager {

    /** Intent extra of an activity opened from a push notification: the push's custom content. */
    public static final String EXTRA_CUSTOM_CONTENT = "xg_push_custom_content";

    private static final String PREFS = "xg_push";
    private static final String KEY_TOKEN = "token";

    /** Hands this device's token to the callback, on the main thread, as the registration result. */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        if (XGPushConfig.debug) {
            Log.i("XGPush", "registerPush token：" + token);
        }
        if (callback == null) {
            return;
        }
        final String result = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, 0);
            }
        });
    }

    /** The push whose notification opened activity, or null when it was not opened from one. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        // A click is reported once, not again when the activity restarts with the same intent.
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        return new XGPushClickedResult(customContent);
    }
}
