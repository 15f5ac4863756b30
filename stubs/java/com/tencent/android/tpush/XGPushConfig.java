package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for Tencent XG push's (com.tencent.android.tpush) XGPushConfig: push settings, kept for
 * XGPushManager. The push cloud and the vendor channels (Xiaomi, Huawei) can't be reached here.
 */
public class XGPushConfig {

    static boolean debug;
    static boolean huaweiDebug;
    static boolean otherPush;
    static String miPushAppId;
    static String miPushAppKey;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    public static void setHuaweiDebug(boolean huaweiDebug) {
        XGPushConfig.huaweiDebug = huaweiDebug;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    /** Whether vendor channels (Xiaomi, Huawei) may carry the pushes. */
    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }
}
