/*
 * Screen actions for the ranking list: loading, paging, choosing a city and showing all rows.
 */
package top.ejj.jwh.module.committee.rank.presenter;

public interface ICommitteeRankListPresenter
{
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doCity();

    void doShowAll();
}
