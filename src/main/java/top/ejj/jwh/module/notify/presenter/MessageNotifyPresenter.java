/*
 * Handles the message-push toggle. The constructor shows the current BaseInfo.me.isShowMessage()
 * value right away. A toggle change disables the view, shows progress and sends doMessageNotify
 * through NetHelper. On success or failure the toggle is reset from BaseInfo.me and the view is
 * enabled again. The reload callback runs the whole change again with the same state.
 */
package top.ejj.jwh.module.notify.presenter;

import com.base.BaseInfo;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.module.notify.view.IMessageNotifyView;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 消息推送设置
 */
public class MessageNotifyPresenter implements IMessageNotifyPresenter {

    private IMessageNotifyView messageNotifyView;

    public MessageNotifyPresenter(IMessageNotifyView messageNotifyView) {
        this.messageNotifyView = messageNotifyView;
        // The view must already be able to accept refreshToggleState when the presenter is built.
        messageNotifyView.refreshToggleState(BaseInfo.me.isShowMessage());
    }

    @Override
    public void onMessageNotifyStateChange(final boolean state) {
        messageNotifyView.refreshViewEnable(false);
        messageNotifyView.showProgress();
        NetHelper.getInstance().doMessageNotify(
                messageNotifyView.getBaseActivity()
                , new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // Both outcomes show the stored flag rather than the requested state, so
                        // the toggle always ends up matching BaseInfo.me.
                        messageNotifyView.refreshToggleState(BaseInfo.me.isShowMessage());
                        messageNotifyView.refreshViewEnable(true);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        messageNotifyView.refreshToggleState(BaseInfo.me.isShowMessage());
                        messageNotifyView.refreshViewEnable(true);
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A retry repeats every step, disabling the view and showing progress
                        // again before it resends.
                        onMessageNotifyStateChange(state);
                    }
                });
    }
}
