/*
 * Contract for picking users to add to a group, built on ContactListPresenter: a search by query,
 * a submit step, a cap on how many may be chosen, and a list of users that cannot be chosen.
 */
package top.ejj.jwh.module.im.group.presenter;

import com.base.model.User;

import java.util.List;

import top.ejj.jwh.module.im.contact.group.presenter.ContactListPresenter;

public interface IGroupSelectPresenter extends ContactListPresenter {

    /**
     * 搜索事件
     */
    void doSearch(String query);

    /**
     * 选择完成
     */
    void doSubmit();

    /**
     * 设置选择限制
     */
    void setLimitCount(int size);

    /**
     * 设置不可选择的人
     */
    void setNotOptionalUserList(List<User> userList);

}
