/*
 * Carries out the settings screen's actions, starting each target activity from the view's
 * activity. Help opens an IM private chat. Logout is split in two: the view first asks for
 * confirmation and only then calls doLogoutSuccess to clear the session.
 */
package top.ejj.jwh.module.setting.presenter;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.ToastHelper;

import top.ejj.jwh.R;
import top.ejj.jwh.module.about.view.AboutActivity;
import top.ejj.jwh.module.blacklist.view.BlacklistActivity;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.module.notify.view.MessageNotifyActivity;
import top.ejj.jwh.module.setting.view.ISettingView;

public class SettingPresenter implements ISettingPresenter {

    private ISettingView settingView;

    public SettingPresenter(ISettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void doMessageNotify() {
        MessageNotifyActivity.startActivity(settingView.getBaseActivity());
    }

    @Override
    public void doAbout() {
        AboutActivity.startActivity(settingView.getBaseActivity());
    }

    @Override
    public void doHelp() {
        // 打开与反馈账号的私聊，测试环境与正式环境账号不同
        if (BaseData.IS_TEST) {
            // Both branches use the feedback screen's title string for the chat; only the target
            // account differs.
            IMHelper.getInstance().startPrivateConversation(settingView.getBaseActivity(), "test188", settingView.getBaseActivity().getString(R.string.title_activity_feedback_publish));
        } else {
            IMHelper.getInstance().startPrivateConversation(settingView.getBaseActivity(), "prod110865", settingView.getBaseActivity().getString(R.string.title_activity_feedback_publish));
        }
    }

    @Override
    public void doBlacklistManagement() {
        BlacklistActivity.startActivity(settingView.getBaseActivity());
    }

    @Override
    public void doLogout() {
        // Only shows the confirmation dialog; nothing is cleared until the view calls
        // doLogoutSuccess.
        settingView.showLogoutDialog();
    }

    @Override
    public void doLogoutSuccess() {
        // Local login state is cleared first, then the IM session, and only then come the toast
        // and the jump to the main screen's homepage tab.
        BaseInfo.doExitLogin();
        IMHelper.getInstance().logout();

        ToastHelper.getInstance().showShort(R.string.tips_logout_success);
        MainActivity.startActivity(settingView.getBaseActivity(), R.id.rb_homepage);
    }

}
