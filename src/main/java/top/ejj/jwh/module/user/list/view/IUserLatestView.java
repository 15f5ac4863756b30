/*
 * Contract the latest-user screen implements so its presenter can attach the list adapter and
 * report load success, remaining pages and load failures.
 */
package top.ejj.jwh.module.user.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;

public interface IUserLatestView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo info, NetRequestFailCallBack failCallBack);
}
