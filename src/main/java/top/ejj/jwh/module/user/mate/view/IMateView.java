package top.ejj.jwh.module.user.mate.view;

import com.base.adapter.BaseRecyclerAdapter;

import top.ejj.jwh.IBaseView;

/**
 * @className: IMateView
 * @classDescription: 同事 View 接口
 */
public interface IMateView extends IBaseView {

    /**
     * 设置列表适配器
     *
     * @param recyclerAdapter RecyclerAdapter
     */
    void setListAdapter(BaseRecyclerAdapter recyclerAdapter);

    /**
     * 设置搜索列表适配器
     *
     * @param recyclerAdapter RecyclerAdapter
     */
    void setSearchAdapter(BaseRecyclerAdapter recyclerAdapter);

    /**
     * 显示为空
     */
    void showEmptyView();

    /**
     * 显示列表
     */
    void showListView();

    /**
     * 隐藏搜索界面
     */
    void hideSearchView();

    /**
     * 显示列表搜索
     */
    void showListSearchView();

    /**
     * 显示空搜索
     */
    void showEmptySearchView();

    /**
     * 恢复搜索状态
     */
    void restoreSearchView();

}
