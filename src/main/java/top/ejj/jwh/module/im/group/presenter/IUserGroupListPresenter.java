/*
 * Names the group-user-list presenter contract under this package, adding no methods.
 */
package top.ejj.jwh.module.im.group.presenter;

import top.ejj.jwh.module.im.gag.presenter.IGroupUserListPresenter;

public interface IUserGroupListPresenter extends IGroupUserListPresenter {

}
