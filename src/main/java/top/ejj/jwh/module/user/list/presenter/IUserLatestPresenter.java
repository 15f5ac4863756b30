/*
 * Contract for a paged latest-users list: adapter setup, refresh, next page.
 */
package top.ejj.jwh.module.user.list.presenter;

public interface IUserLatestPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

}
