/*
 * Screen actions for the committee dashboard; the implementation needs setCommittee called before
 * initAdapter.
 */
package top.ejj.jwh.module.committee.rank.presenter;

import top.ejj.jwh.model.Committee;

public interface ICommitteeRankPresenter
{
    void setCommittee(Committee committee);

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void doUserCountAll();

    void doUserCountNew();

    void doUserCountParty();

    void doRank();

    void doTime();
}
