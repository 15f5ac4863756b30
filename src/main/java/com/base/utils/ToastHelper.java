/*
 * Shows messages through a single shared Toast, built from the context given to init and centered
 * on screen. Each show method sets the text and duration on that toast and shows it. Before init
 * supplies a non-null context, every show call does nothing, because getToast returns null.
 */
package com.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具
 */
public class ToastHelper {
    /**
     * Set by init and held by the singleton for as long as the process lives; it must be set
     * before any toast can appear.
     */
    private Context context;
    private Toast toast;

    public static ToastHelper getInstance() {
        return ToastHelperHolder.instance;
    }

    private ToastHelper() {
    }

    private static class ToastHelperHolder {
        private static final ToastHelper instance = new ToastHelper();
    }

    /**
     * Description: 初始化对象
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Description: 获取吐司对话框
     */
    @SuppressLint("ShowToast")
    private Toast getToast(Context context) {
        if (toast == null) {
            synchronized (this) {
                // With a null context the toast stays null, and the next call tries to create it
                // again.
                if (toast == null && context != null) {
                    toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                    toast.setGravity(android.view.Gravity.CENTER, 0, 0);
                }
            }
        }
        return toast;
    }

    /**
     * Description: 弹出短时长的toast
     */
    public void showShort(CharSequence msg) {
        toast = getToast(context);
        if (toast != null) {
            // Updates the one shared Toast instead of creating a new Toast for each message.
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Description: 弹出短时长的toast
     */
    public void showShort(int resId) {
        toast = getToast(context);
        if (toast != null) {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Description: 弹出长时长的toast
     */
    public void showLong(CharSequence msg) {
        toast = getToast(context);
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Description: 弹出长时长的toast
     */
    public void showLong(int resId) {
        toast = getToast(context);
        if (toast != null) {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Description: 取消toast
     */
    public void cancel() {
        // Hides the current toast but keeps the instance, so later show calls reuse it.
        if (toast != null) {
            toast.cancel();
        }
    }
}
