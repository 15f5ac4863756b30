/*
 * Actions the jurisdiction screen asks of its presenter: setup, refresh, committee page.
 */
package top.ejj.jwh.module.jurisdiction.presenter;

/**
 * 管辖范围Presenter接口
 *
 */

public interface IJurisdictionPresenter {
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void doNeighborhoodCommittee();
}
