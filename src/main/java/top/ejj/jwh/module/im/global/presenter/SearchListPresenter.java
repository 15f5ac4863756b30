package top.ejj.jwh.module.im.global.presenter;

/**
 * 搜索列表页面 Presenter
 * 功能：
 * 1.搜索框取消状态监听 cancel search
 * 2.恢复原有事件
 */
public interface SearchListPresenter {

    /**
     * 初始化Adapter
     */
    void initAdapter();

    /**
     * 加载数据
     *
     */
    void loadData();

    /**
     * 取消搜索
     */
    void cancelSearch();

    /**
     * 恢复搜索前的页面
     */
    void restoreSearchState();
}
