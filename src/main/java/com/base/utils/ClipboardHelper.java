/*
 * Wraps the system clipboard behind a lazily created singleton. init must receive a Context before
 * copy or paste, because the ClipboardManager is fetched from that context on first use and then
 * cached. copy writes plain text and confirms with a toast; paste reads the first item back as
 * text.
 */
package com.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.base.R;

/**
 * 剪贴板帮助类
 */

public class ClipboardHelper {

    public static ClipboardHelper getInstance() {
        return HelperHolder.instance;
    }

    private static class HelperHolder {
        private final static ClipboardHelper instance = new ClipboardHelper();
    }

    // 剪贴板管理器
    private ClipboardManager clipboardManager;
    private Context context;

    private ClipboardHelper() {
    }

    /**
     * The system service is looked up only once, under the instance lock; later calls reuse the
     * cached manager.
     */
    private ClipboardManager initClipboardManager() {
        synchronized (this) {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }
        return clipboardManager;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    /**
     把文本数据复制到剪贴板
     */
    public void copy(String content) {
        initClipboardManager();
        ClipData clip = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(clip);
        ToastHelper.getInstance().showShort(R.string.copy_success);
    }

    /**
     以文本形式获取剪贴板上的第一条数据
     */
    public CharSequence paste() {
        initClipboardManager();
        if (!clipboardManager.hasPrimaryClip()) {// 如果没有数据，就直接返回
            return null;
        } else {
            ClipData clip = clipboardManager.getPrimaryClip();
            // A primary clip can be present with zero items, so the count is checked before
            // reading index 0.
            if (clip != null && clip.getItemCount() > 0) {
                // 非文本数据通过coerceToText转换为文本
                return clip.getItemAt(0).coerceToText(context);
            }
        }
        return null;
    }
}
