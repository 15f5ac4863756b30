package top.ejj.jwh.module.notify.presenter;

/**
 * Reacts to the user flipping the message notification switch.
 */
public interface IMessageNotifyPresenter {

    /**
     * 开关状态更改
     *
     * @param state true 开 false 关
     */
    void onMessageNotifyStateChange(boolean state);
}
