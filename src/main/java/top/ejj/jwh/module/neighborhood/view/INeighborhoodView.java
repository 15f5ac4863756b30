package top.ejj.jwh.module.neighborhood.view;

import com.base.adapter.BaseRecyclerAdapter;

import top.ejj.jwh.IBaseView;

/**
 * View contract for the neighborhood screen: the presenter pushes three adapters, refresh state
 * and search visibility through it, and reads the search text back through getInputContent.
 */
public interface INeighborhoodView extends IBaseView {

    /**
     * 初始化适配器
     *
     * @param parentAdapter 父类项适配器
     * @param childAdapter  子项适配器
     * @param searchAdapter 搜索适配器
     */
    void setAdapter(BaseRecyclerAdapter parentAdapter, BaseRecyclerAdapter childAdapter, BaseRecyclerAdapter searchAdapter);

    /**
     * 刷新完成
     */
    void refreshFinish();

    /**
     * 刷新有无数据
     *
     * @param isNullData true 无数据 false 有数据
     */
    void refreshNullData(boolean isNullData);

    /**
     * 刷新搜索的显示隐藏
     *
     * @param isSearch true 显示 false 隐藏
     */
    void refreshSearchVisible(boolean isSearch);

    /**
     * 滚动list到指定position出
     *
     * @param position 滚动到position
     */
    void scrollToPosition(int position);

    /**
     * 获取输入框的值
     *
     * @return 输入框的值
     */
    String getInputContent();
}
