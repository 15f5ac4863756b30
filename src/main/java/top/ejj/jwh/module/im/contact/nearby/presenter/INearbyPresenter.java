/*
 * Contract the nearby-user screen drives: loading the main list, and opening, running and clearing
 * a user search.
 */
package top.ejj.jwh.module.im.contact.nearby.presenter;

public interface INearbyPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void initSearchAction();

    void clearSearchResult();

    void doSearchUser(String searchCnt);

    void initSearchAdapter();

    void restoreError();

}
