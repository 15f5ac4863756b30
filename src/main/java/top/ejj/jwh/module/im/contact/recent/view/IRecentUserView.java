/*
 * Display operations the presenter calls on its screen: installing the main and search adapters,
 * reporting load success, failure and whether more pages remain, and switching the search title
 * bar, result list and empty-result text.
 */
package top.ejj.jwh.module.im.contact.recent.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;

@SuppressWarnings("all")
public interface IRecentUserView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack);

    void showSearchView();

    void setSearchAdapter(BaseRecyclerAdapter searchAdapter);

    void showSearchList();

    void showSearchNone();

}
