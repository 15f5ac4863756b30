/*
 * Calls the group list presenter makes on its screen: installing the main and search adapters and
 * switching the list, empty and search panels.
 */
package top.ejj.jwh.module.im.contact.group.view;

import com.base.adapter.BaseRecyclerAdapter;

import top.ejj.jwh.IBaseView;

public interface IMContactGroupView extends IBaseView {

    void setListAdapter(BaseRecyclerAdapter adapter);

    void setSearchAdapter(BaseRecyclerAdapter adapter);

    void showEmptyView();

    void showListView();

    void hideSearchView();

    void showListSearchView();

    void showEmptySearchView();

    void restoreSearchView();
}
