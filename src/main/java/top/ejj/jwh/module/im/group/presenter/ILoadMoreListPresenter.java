/*
 * Shared list contract: set up the adapter once, then load data, refresh from the top or load the
 * next page.
 */
package top.ejj.jwh.module.im.group.presenter;

public interface ILoadMoreListPresenter {

    /**
     * 初始化
     */
    void initAdapter();

    /**
     * 获取数据
     */
    void loadData();

    /**
     * 刷新
     */
    void downRefreshData();

    /**
     * 加载
     */
    void loadMoreData();

}
