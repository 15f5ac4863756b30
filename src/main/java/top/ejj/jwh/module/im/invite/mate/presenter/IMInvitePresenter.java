/*
 * Contact-list presenter extended for invites with keyword search, submit, a set of users who
 * cannot be picked, and a selection cap.
 */
package top.ejj.jwh.module.im.invite.mate.presenter;

import com.base.model.User;

import java.util.List;

import top.ejj.jwh.module.im.contact.group.presenter.ContactListPresenter;

public interface IMInvitePresenter extends ContactListPresenter {

    void doSearch(String keyword);

    void doSubmit();

    void setNotOptionalUserList(List<User> notOptionalUserList);

    void setLimitCount(int limitCount);
}
