/*
 * Operations a user profile screen asks of its presenter: loading, menu actions, navigation and
 * edit state.
 */
package top.ejj.jwh.module.user.info.presenter;

import com.base.model.User;

public interface IUserInfoPresenter {

    User getUser();

    void setUser(User user);

    void getData();

    void showPopAction();

    void doAvatar();

    void doDynamic();

    void doChat();

    boolean isEdit();
}
