/*
 * Presenter operations for the user-search screen: back, limit, adapter setup, search, submit.
 */
package top.ejj.jwh.module.user.search.presenter;

public interface IUserSearchPresenter {
    void onBackPressed();

    void setLimitCount(int limitCount);

    void initAdapter();

    void doSearch();

    void doSubmit();
}
