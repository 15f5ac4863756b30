/*
 * Contract for a presenter of labelled user lists. It can run in a selection mode with a count
 * limit and tip text, accept a header view, and provide a text watcher used for search and cancel.
 * Hosts talk to it through the request and response listener types.
 */
package top.ejj.jwh.module.user.list.presenter;

import android.text.TextWatcher;
import android.view.View;

import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;

public interface IUserListLabelPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void setOnResponseListener(OnResponseListener onResponseListener);

    OnRequestListener getOnRequestListener();

    void setMode(boolean select);

    void setShowSelectedState(boolean isShow);

    void setLimitCount(int limitCount);

    void setLimitTips(String limitTips);

    void addHeaderView(View header);

    TextWatcher getInputTextWatcher();

    void doSearch();

    void doCancel();

}
