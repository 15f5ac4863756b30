/*
 * Contract the list screen calls into: loading pages of the main list, and opening, running,
 * clearing and closing a user search.
 */
package top.ejj.jwh.module.im.contact.recent.presenter;

@SuppressWarnings("all")
public interface IRecentPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void initSearchAction();

    void clearSearchResult();

    void doSearchUser(String inputNumber);

    void initSearchAdapter();

    void restoreError();

}
