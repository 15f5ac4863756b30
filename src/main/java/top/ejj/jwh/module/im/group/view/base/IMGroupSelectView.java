/*
 * Contract for a selection screen that shows picked items, the full list and search results
 * through three adapters, and toggles search visibility and the empty states.
 */
package top.ejj.jwh.module.im.group.view.base;

import com.base.adapter.BaseRecyclerAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;

/**
 * 群组成员
 */
public interface IMGroupSelectView extends IBaseView {

    void refreshSubmit(List selectedList);

    void setAdapter(BaseRecyclerAdapter selectedAdapter, BaseRecyclerAdapter adapter, BaseRecyclerAdapter SearchAdapter);

    void refreshSearchVisible(boolean isVisible);

    void showEmptyView();

    void showSearchNoneView();
}
