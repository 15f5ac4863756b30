/*
 * View side of the nearby-user screen, adding list, load-more and search display calls to
 * IBaseView; NearbyUserActivity implements it and NearbyUserPresenter drives it.
 */
package top.ejj.jwh.module.im.contact.nearby.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;

public interface INearbyView extends IBaseView {
    void loadFailure(String lastId, NetResponseInfo respInfo, NetRequestFailCallBack failCallBack);

    void loadSuccess();

    void refreshLoadMoreState(boolean more);

    /**
     * Receives the plain adapter together with its LRecyclerViewAdapter wrapper.
     */
    void setAdapter(BaseRecyclerAdapter recyclerViewAdapter, LRecyclerViewAdapter adapter);

    void showSearchView();

    void setSearchAdapter(BaseRecyclerAdapter searchAdapter);

    void showSearchList();

    void showSearchNone();
}
