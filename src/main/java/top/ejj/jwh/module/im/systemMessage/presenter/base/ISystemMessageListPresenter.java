/*
 * Presenter contract for the system message list: the inherited load-more operations plus marking
 * one message's join request as handled by its verify page id.
 */
package top.ejj.jwh.module.im.systemMessage.presenter.base;

import top.ejj.jwh.module.im.group.presenter.ILoadMoreListPresenter;

public interface ISystemMessageListPresenter extends ILoadMoreListPresenter {

    void refreshListState(String verifyPageId);


}
