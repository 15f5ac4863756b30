/*
 * Contract for a user-list presenter that is filtered by a type string and supports search.
 */
package top.ejj.jwh.module.user.list.presenter;

public interface IUserListPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void setType(String type);

    void doSearch();

}
