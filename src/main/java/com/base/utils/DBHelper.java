/*
 * Reads and writes a private SharedPreferences file named "base_data" through the application that
 * xUtils' x.app() returns. Each method fetches the preferences anew, and every write uses commit,
 * so it finishes on the calling thread before returning.
 */
package com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * 本地键值存储(SharedPreferences)，应用内任意位置可用；需先调用x.Ext.init(application)
 */
public class DBHelper {
    private static final String DB_NAME = "base_data";

    private DBHelper() {
    }

    /**
     * Nothing is cached here; each call goes through x.app(), which must already be initialized.
     */
    private static SharedPreferences getPreferences() {
        return x.app().getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * value为null时删除该项
     */
    public static void putStringData(String key, String value) {
        if (value == null) {
            // commit writes synchronously and returns a success flag, which is ignored here.
            getPreferences().edit().remove(key).commit();
        } else {
            getPreferences().edit().putString(key, value).commit();
        }
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBooleanData(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a non-int value; the default is
     * returned only when the key is absent.
     */
    public static int getIntData(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putIntData(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
