/*
 * View contract that lets the share presenter enable the submit button and set its label.
 */
package top.ejj.jwh.module.share.view;

import top.ejj.jwh.IBaseView;

public interface IShareTargetView extends IBaseView {

    /**
     * 刷新提交按钮
     */
    void refreshSubmit(boolean enabled, String count);
}
