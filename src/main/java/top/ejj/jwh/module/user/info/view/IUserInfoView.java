/*
 * Callbacks the profile presenter uses to read the dynamic title and update the profile screen.
 */
package top.ejj.jwh.module.user.info.view;

import com.base.model.User;

import top.ejj.jwh.IBaseView;

public interface IUserInfoView extends IBaseView {

    CharSequence getDynamicTitle();

    void refreshViewEnable(boolean isEnable);

    void refreshUser(User user);
}
