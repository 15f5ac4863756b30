/*
 * Callbacks the feedback list presenter uses on its screen: attaching the wrapped adapter, ending
 * a load, updating the load-more footer and reporting a failed request with a retry callback.
 */
package top.ejj.jwh.module.feedback.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;

public interface IFeedbackListView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack netRequestFailCallBack);
}
