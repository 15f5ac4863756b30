/*
 * Callbacks a group-list screen implements so its presenter can report load results, attach the
 * list adapter, toggle load-more, open a group's detail and switch among the search view, search
 * results and the empty-search state.
 */
package top.ejj.jwh.module.im.conversation.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.im.conversation.view.adapter.IMGroupListRecyclerAdapter;

public interface IMGroupListView extends IBaseView {
    int getType();

    /**
     * The failure callback is passed through so the screen can offer a retry.
     */
    void loadFailure(String msg, NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack);

    void loadSuccess();

    void setAdapter(LRecyclerViewAdapter lRecyclerViewAdapter);

    void refreshLoadMoreState(boolean isMore);

    void showGroupDetail(String groupID, int type);

    void setSearchAdapter(IMGroupListRecyclerAdapter adapter);

    void showSearchView();

    void showSearchNone();

    void showSearchList();
}
