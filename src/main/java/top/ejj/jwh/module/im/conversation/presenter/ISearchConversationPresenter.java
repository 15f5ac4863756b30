/*
 * Search presenter contract that adds search-view setup and a keyword search to
 * SearchListPresenter.
 */
package top.ejj.jwh.module.im.conversation.presenter;

import top.ejj.jwh.module.im.global.presenter.SearchListPresenter;

public interface ISearchConversationPresenter extends SearchListPresenter {

    void initSearchState();
    void searchConversation(String keyWord);
}
