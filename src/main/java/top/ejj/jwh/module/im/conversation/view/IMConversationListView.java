/*
 * View contract that adds closeView, clearSearch and showSearchView to ISearchListView.
 */
package top.ejj.jwh.module.im.conversation.view;

import top.ejj.jwh.module.im.global.view.ISearchListView;

public interface IMConversationListView extends ISearchListView {

    void closeView();

    void clearSearch();

    void showSearchView();
}
