package top.ejj.jwh.module.im.conversation.presenter;

/**
 * Contract for the IM group list screen: paged loading by type, refreshing one group's state, and
 * a search list kept apart from the main list.
 */
public interface IIMGroupListPresenter {

    /**
     * 初始化
     */
    void initAdapter();

    /**
     * 自动刷新
     */
    void autoRefreshData();

    /**
     * 下拉刷新
     */
    void downRefreshData();

    /**
     * type 变化了
     */
    void onTypeChange();


    /**
     * 上拉加载
     */
    void loadMoreData();

    /**
     * 刷新群组状态
     * @param iMGroupId 群id
     */
    void refreshGroupState(String iMGroupId);

    /**
     * 初始化搜索动作
     */
    void initSearchAction();

    /**
     * 清空搜索列表
     */
    void clearSearchResult();

    /**
     * 搜索群组
     * @param s 用户输入的文字
     */
    void doSearchGroup(String s);

    /**
     * 初始化搜索适配器
     */
    void initSearchAdapter();

    /**
     * 重置空数据状态
     */
    void restoreError();
}
