/*
 * Contract the plain user list screen implements: the presenter sets title and search hint,
 * installs list and search adapters, and toggles refresh, empty, search and slogan states.
 */
package top.ejj.jwh.module.user.list.view;

import com.base.adapter.BaseRecyclerAdapter;

import top.ejj.jwh.IBaseView;

public interface IUserListView extends IBaseView {
    String TYPE_PARTY = "Party";

    String getInputContent();

    void setAdapter(BaseRecyclerAdapter userAdapter, BaseRecyclerAdapter searchAdapter);

    void refreshFinish();

    void refreshView(String title, String hintSearch);

    void refreshNullData(boolean isNullData);

    void refreshSearchVisible(boolean isSearch);

    void refreshSloganVisible(boolean isVisible);
}
