/*
 * Contract for a label-based user screen with a search box: the presenter reads the input,
 * installs adapters, toggles cancel, empty-data and search states, reports loads and scrolls the
 * list.
 */
package top.ejj.jwh.module.user.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.user.list.adapter.UserLabelRecyclerAdapter;
import top.ejj.jwh.module.user.list.adapter.UserListRecyclerAdapter;

public interface IUserListLabelView extends IBaseView {
    CleanEditText getInputView();

    String getInputContent();

    /**
     * Three adapters arrive together: the wrapper for the label list, the inner label adapter, and
     * the adapter for search results.
     */
    void setAdapter(LRecyclerViewAdapter userLabelAdapter, UserLabelRecyclerAdapter labelAdapter, UserListRecyclerAdapter searchAdapter);

    void refreshCancelEnable(boolean isEnable);

    void refreshCancelVisible(boolean isVisible);

    void refreshNullData(boolean isNullData);

    void refreshSearchVisible(boolean isSearch);

    void loadSuccess();

    void loadFailure(String lastId, NetResponseInfo info, NetRequestFailCallBack failCallBack);

    void scrollToPosition(int position);
}
