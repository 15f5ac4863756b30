/*
 * Popup show, dismiss, cancel and confirm callbacks; each does nothing by default.
 */
package com.base.interfaces;

/**
 * PopWindow相关方法监听接口
 */
public abstract class OnPopActionListener {

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onCancelClick() {
    }

    public void onSureClick() {
    }
}
