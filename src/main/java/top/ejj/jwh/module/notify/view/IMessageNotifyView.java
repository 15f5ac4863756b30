/*
 * Lets a presenter enable the notification switch row and set its state.
 */
package top.ejj.jwh.module.notify.view;

import top.ejj.jwh.IBaseView;

/**
 * Message Notify View
 */

public interface IMessageNotifyView extends IBaseView{

    void refreshViewEnable(boolean isEnable);

    void refreshToggleState(boolean isOn);
}
