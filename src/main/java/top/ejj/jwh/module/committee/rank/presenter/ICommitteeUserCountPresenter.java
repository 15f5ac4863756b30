/*
 * Screen actions for the community user-count page: setup and loading.
 */
package top.ejj.jwh.module.committee.rank.presenter;

public interface ICommitteeUserCountPresenter
{
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();
}
