/*
 * Actions behind the settings screen: opening other screens, the help chat, and a two-step logout
 * that first asks and then finishes.
 */
package top.ejj.jwh.module.setting.presenter;

public interface ISettingPresenter {

    /**
     * 通知设置
     */
    void doMessageNotify();

    /**
     * 关于我们
     */
    void doAbout();

    /**
     * 帮助
     */
    void doHelp();

    /**
     * 黑名单管理
     */
    void doBlacklistManagement();

    /**
     * 退出登录
     */
    void doLogout();

    /**
     * 退出登录成功
     */
    void doLogoutSuccess();

}
