/*
 * View contract for the settings screen, adding a logout confirmation dialog.
 */
package top.ejj.jwh.module.setting.view;

import top.ejj.jwh.IBaseView;

public interface ISettingView extends IBaseView {

    /**
     * 显示退出登录弹窗
     */
    void showLogoutDialog();

}
