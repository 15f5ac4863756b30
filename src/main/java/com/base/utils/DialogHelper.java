/*
 * Shows dialogs for an activity through one cached CustomDialog per activity, kept in a static map
 * keyed by the activity. The many show overloads fill in defaults such as a null title, a null
 * content view and the localized cancel and sure labels. Each ends in createDialog plus one
 * CustomDialog show call, so a second show on the same activity reuses the same dialog. dismiss
 * only hides the dialog, while cancel also cancels it and drops the map entry. Otherwise an entry
 * stays in the map, holding its activity, until cancel is called for it.
 */
package com.base.utils;

import android.view.View;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * dialog工具类，每个activity对应一个dialog
 */

public class DialogHelper {

    public static DialogHelper getInstance() {
        return DialogHelperHolder.instance;
    }

    private static class DialogHelperHolder {
        private static final DialogHelper instance = new DialogHelper();
    }

    private DialogHelper() {
    }

    /**
     * Entries are added by createDialog and removed only by cancel.
     */
    private static final Map<BaseFrameActivity, CustomDialog> dialogMap = new HashMap<>();

    /**
     * Returns null when no dialog has been created for this activity, or when it was cancelled;
     * dismiss and cancel treat null as nothing to do.
     */
    private CustomDialog getDialog(BaseFrameActivity context) {
        synchronized (this) {
            return dialogMap.get(context);
        }
    }

    /**
     * Looks up the cache first, then creates and stores a dialog only when none is cached, so
     * repeated show calls on one activity get the same instance.
     */
    private CustomDialog createDialog(BaseFrameActivity context) {
        CustomDialog dialog = getDialog(context);
        synchronized (this) {
            if (dialog == null) {
                dialog = new CustomDialog(context);
                dialogMap.put(context, dialog);
            }
        }
        return dialog;
    }

    /**
     * 显示失败（网络相关）信息
     */
    public void showNetFailure(final BaseFrameActivity activity, NetResponseInfo responseInfo) {
        // Shows the response message with a single sure button that closes the dialog; touching
        // outside does not dismiss it.
        showOneButtonDefault(activity, responseInfo.getMessage(), false);
    }

    /**
     * 只提示，带重新加载按钮
     */
    public void showNetFailureReload(final BaseFrameActivity activity, NetResponseInfo responseInfo, final NetRequestFailCallBack failCallBack) {
        String contentStr = responseInfo.getMessage();
        String leftStr = activity.getString(R.string.cancel_loading);
        String rightStr = activity.getString(R.string.reload);
        // Both buttons dismiss first and then notify the callback, which may be null. Touching
        // outside does not close this dialog, so the user must pick cancel-loading or reload.
        showTwoButton(activity, contentStr, leftStr, rightStr, false, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                dismiss(activity);
                if (failCallBack != null) {
                    failCallBack.onCancelLoading();
                }
            }

            // Left empty, since this listener only acts on the left and right buttons.
            @Override
            public void onCenterButtonClick(View view) {

            }

            @Override
            public void onRightButtonClick(View view) {
                dismiss(activity);
                if (failCallBack != null) {
                    failCallBack.onReload();
                }
            }
        });
    }


    public void showMenuList(BaseFrameActivity context, String[] menuArray, boolean isCancelTouchOutside,final OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        CustomDialog dialog = createDialog(context);
        // The menu is shown with a null title, and the item listener is passed straight through to
        // the dialog.
        dialog.showMenuList(context, null, menuArray, isCancelTouchOutside, onRecyclerViewItemClickListener);
    }

    /**
     * 单按钮，点击dismiss
     *
     */
    public void showOneButtonDefault(BaseFrameActivity context, String contentStr, boolean isCancelTouchOutside) {
        showOneButtonDefault(context, null, contentStr, isCancelTouchOutside);
    }

    /**
     * 单按钮，点击dismiss
     *
     */
    public void showOneButtonDefault(final BaseFrameActivity context, String titleStr, String contentStr, boolean isCancelTouchOutside) {
        // The sure button only dismisses and runs no caller callback; use showOneButton with a
        // listener to react to the click.
        showOneButton(context, titleStr, contentStr, context.getString(R.string.sure), isCancelTouchOutside, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                dismiss(context);
            }

            @Override
            public void onCenterButtonClick(View view) {

            }

            @Override
            public void onRightButtonClick(View view) {

            }
        });
    }

    /**
     * 单按钮，添加点击listener
     *
     */
    public void showOneButton(BaseFrameActivity context, String contentStr, String leftStr, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        showOneButton(context, null, contentStr, leftStr, isCancelTouchOutside, listener);
    }

    /**
     * 单按钮，添加点击listener
     *
     */
    public void showOneButton(BaseFrameActivity context, String titleStr, String contentStr, String leftStr, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        CustomDialog dialog = createDialog(context);
        // Passes null as the content view, so this variant takes text content only.
        dialog.showOneButton(titleStr, contentStr, null, leftStr, isCancelTouchOutside, listener);
    }

    /**
     * 显示双按钮，左边取消，右边确定
     *
     * @param listener 按钮点击事件
     */
    public void showTwoButtonDefault(BaseFrameActivity context, String contentStr, boolean isButtonSameBg, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        showTwoButtonDefault(context, null, contentStr, isButtonSameBg, isCancelTouchOutside, listener);
    }

    /**
     * 显示双按钮，左边取消，右边确定
     *
     * @param listener 按钮点击事件
     */
    public void showTwoButtonDefault(BaseFrameActivity context, String titleStr, String contentStr, boolean isButtonSameBg, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        // Fills the left and right labels from the cancel and sure string resources of the given
        // activity.
        showTwoButton(context, titleStr, contentStr, context.getString(R.string.cancel), context.getString(R.string.sure), isButtonSameBg, isCancelTouchOutside, listener);
    }

    /**
     * 添加点击listener
     *
     * @param listener 按钮点击事件
     */
    public void showTwoButton(BaseFrameActivity context, String contentStr, String leftStr, String rightStr, boolean isButtonSameBg, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        showTwoButton(context, null, contentStr, leftStr, rightStr, isButtonSameBg, isCancelTouchOutside, listener);
    }

    /**
     * 添加点击listener
     *
     * @param listener 按钮点击事件
     */
    public void showTwoButton(BaseFrameActivity context, String titleStr, String contentStr, String leftStr, String rightStr, boolean isButtonSameBg, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        // Each text-only two-button overload ends here with a null content view; only the full
        // overload below accepts a custom view.
        showTwoButton(context, titleStr, contentStr, null, leftStr, rightStr, isButtonSameBg, isCancelTouchOutside, listener);
    }

    /**
     * 添加点击listener
     *
     * @param listener 按钮点击事件
     */
    public void showTwoButton(BaseFrameActivity context, String titleStr, String contentStr, View contentView, String leftStr, String rightStr, boolean isButtonSameBg, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        CustomDialog dialog = createDialog(context);
        dialog.showTwoButton(titleStr, contentStr, contentView, leftStr, rightStr, isButtonSameBg, isCancelTouchOutside, listener);
    }

    /**
     * 添加点击listener
     *
     * @param listener 按钮点击事件
     */
    public void showThreeButton(BaseFrameActivity context, String contentStr, String leftStr, String centerStr, String rightStr, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        showThreeButton(context, null, contentStr, leftStr, centerStr, rightStr, isCancelTouchOutside, listener);
    }

    /**
     * 添加点击listener
     *
     * @param listener 按钮点击事件
     */
    public void showThreeButton(BaseFrameActivity context, String titleStr, String contentStr, String leftStr, String centerStr, String rightStr, boolean isCancelTouchOutside, OnDialogButtonClickListener listener) {
        CustomDialog dialog = createDialog(context);
        dialog.showThreeButton(titleStr, contentStr, null, leftStr, centerStr, rightStr, isCancelTouchOutside, listener);
    }

    /**
     * 当前activity隐藏dialog
     */
    public void dismiss(BaseFrameActivity context) {
        CustomDialog dialog = getDialog(context);
        // Hides only a dialog that exists and is showing, so calling this twice, or for an
        // activity without a dialog, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss(context);
        }
    }

    /**
     * 当前activity取消dialog
     */
    public void cancel(BaseFrameActivity context) {
        CustomDialog dialog = getDialog(context);
        if (dialog != null) {
            // Hides through dismiss before cancelling, then removes the entry, so the next show on
            // this activity builds a new CustomDialog.
            dismiss(context);
            dialog.cancel();
            if (dialogMap != null) {
                dialogMap.remove(context);
            }
        }
    }
}
