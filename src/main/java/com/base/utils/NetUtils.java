/*
 * Reports whether the active network is connected and is Wi-Fi; a missing connectivity service or
 * no active network both give false.
 */
package com.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtils {

    private NetUtils() {
    }

    /**
     * 当前是否已连接wifi
     */
    public static boolean isNetworkWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Mobile data, Ethernet, or a Wi-Fi link that is still connecting all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
