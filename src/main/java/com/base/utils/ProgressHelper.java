/*
 * Keeps one SFProgressDialog per activity and creates it the first time show is called for that
 * activity. Each show updates the message and the touch-outside flag. It displays the dialog only
 * if the dialog is not already showing and the activity is running. The dismiss method hides the
 * dialog but keeps it for reuse, while cancel also cancels it and removes it from the map.
 */
package com.base.utils;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.view.SFProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * ProgressDialog的助手类
 */
public class ProgressHelper {
    /**
     * An instance field held by the singleton, keyed by activity instance. Entries stay until
     * cancel removes them.
     */
    private Map<BaseFrameActivity, SFProgressDialog> progressDialogMap = new HashMap<>();

    public static ProgressHelper getInstance() {
        return ProgressHelperHolder.instance;
    }

    private ProgressHelper() {
    }

    private static class ProgressHelperHolder {
        private static final ProgressHelper instance = new ProgressHelper();
    }

    /**
     * Description: 获取加载对话框
     */
    private SFProgressDialog getProgress(BaseFrameActivity action) {
        SFProgressDialog progressDialog = null;
        synchronized (this) {
            // Recreates the map if it is null, so later puts and gets never see a null map.
            if (progressDialogMap == null) {
                progressDialogMap = new HashMap<>();
            }
            progressDialog = progressDialogMap.get(action);
        }
        return progressDialog;
    }

    /**
     * Description: 创建加载对话框
     */
    private SFProgressDialog createProgress(BaseFrameActivity action) {
        SFProgressDialog progressDialog = getProgress(action);
        synchronized (this) {
            if (progressDialog == null) {
                // Created with the activity as its context, so each activity gets its own dialog.
                progressDialog = SFProgressDialog.createProgressDialog(action);
                progressDialogMap.put(action, progressDialog);
            }
        }
        return progressDialog;
    }

    /**
     * Description: 弹出加载对话框
     */
    public void show(BaseFrameActivity action) {
        show(action, true);
    }

    /**
     * Description: 弹出加载对话框
     */
    public void show(BaseFrameActivity action, boolean isCanCancelOut) {
        // Default message comes from the data_loading string resource.
        show(action, action.getString(R.string.data_loading), isCanCancelOut);
    }

    /**
     * Description: 弹出加载对话框
     *
     * @param message         对话框上显示的文本
     * @param isCanCancelOut 是否可点击退出
     */
    public void show(BaseFrameActivity action, String message, boolean isCanCancelOut) {
        SFProgressDialog progressDialog = createProgress(action);
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            //设置点击外部是否可以取消
            progressDialog.setCanceledOnTouchOutside(isCanCancelOut);
            // Calling show on a dialog that is already visible only updates its message and cancel
            // flag. A dialog for an activity that is not running is configured but not shown.
            if (!progressDialog.isShowing() && BaseUtils.isActivityRunning(action)) {
                progressDialog.show();
            }
        }
    }

    /**
     * Description: 取消加载对话框
     */
    public void dismiss(BaseFrameActivity action) {
        SFProgressDialog progressDialog = getProgress(action);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Description: 取消加载对话框并销毁
     */
    public void cancel(BaseFrameActivity action) {
        SFProgressDialog progressDialog = getProgress(action);
        if (progressDialog != null) {
            // Hides the dialog, then cancels it, then drops the entry so the next show builds a
            // new dialog.
            dismiss(action);
            progressDialog.cancel();
            if (progressDialogMap != null) {
                progressDialogMap.remove(action);
            }
        }
    }

}
