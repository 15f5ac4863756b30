/*
 * Contract for the group list screen: it sets up list and search adapters, loads category tabs and
 * the groups of a chosen GroupTypeMeta, pages with pull-down and load-more calls, and refreshes
 * the state of one group by id.
 */
package top.ejj.jwh.module.im.group.presenter;

import top.ejj.jwh.module.im.group.meta.GroupTypeMeta;

public interface IIMGroupListPresenter {

    /**
     * 初始化
     */
    void initAdapter();

    /**
     * 初始化搜索界面
     */
    void initSearchAdapter();

    /**
     * 下拉加载
     */
    void downRefreshData();

    /**
     * 加载更多
     */
    void loadMoreData();

    /**
     * 切换tab
     */
    void onTypeChange();

    /**
     * 回退跳转
     */
    void restoreError();

    /**
     * 自动刷新
     */
    void autoRefreshData();

    /**
     * 获取群标签
     */
    void getGroupType();

    /**
     * 获取群列表
     */
    void getGroupData(GroupTypeMeta typeMeta);

    /**
     * 初始化group 搜索事件
     */
    void initSearchAction();

    /**
     * 清空搜索结果
     */
    void clearSearchResult();

    /**
     * 搜索事件
     */
    void doSearchGroup(String query);

    /**
     * 更新群状态
     * @param groupId
     */
    void refreshGroupState(String groupId);

}
