/*
 * Contract for the group list screen: the presenter sets the type choices, reads the current type
 * through getType, attaches the main and search adapters, and switches between the search,
 * no-match and result states. It also opens a group's detail by id and type, shows or hides the
 * error state, and reports paged loading.
 */
package top.ejj.jwh.module.im.group.view.base;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.im.group.meta.GroupTypeMeta;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupListRecyclerAdapter;

public interface IMGroupListView extends IBaseView {

    void setViewType(List<GroupTypeMeta> list);

    int getType();

    void setAdapter(LRecyclerViewAdapter recycleAdapter);

    void showSearchView();

    void showSearchNone();

    void showSearchList();

    void setSearchAdapter(IMGroupListRecyclerAdapter adapter);

    void showGroupDetail(String id, int type);

    @Override
    void showError(int resNullData, CharSequence tipsNullData);

    @Override
    void dismissError();

    void refreshLoadMoreState(boolean isHaveMore);

    void loadSuccess();

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack);
}
