/*
 * Presenter contract for the neighborhood screen: holds the community, builds the adapters, and
 * loads data or user searches.
 */
package top.ejj.jwh.module.neighborhood.presenter;

import top.ejj.jwh.model.Community;

public interface INeighborhoodPresenter {

    /**
     * 获取社区
     */
    Community getCommunity();

    void setCommunity(Community community);

    void initAdapter();

    /**
     * 自动刷新数据
     */
    void autoRefreshData();

    /**
     * 下拉刷新数据
     */
    void downRefreshData();

    /**
     * 执行搜索
     */
    void doSearch();
}
