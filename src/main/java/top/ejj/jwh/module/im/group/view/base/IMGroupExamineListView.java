/*
 * Contract a group review list screen implements so its presenter can attach a paged adapter,
 * switch load-more on or off, and report a load success or failure with a retry callback.
 */
package top.ejj.jwh.module.im.group.view.base;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;

public interface IMGroupExamineListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter recycleAdapter);

    void refreshLoadMoreState(boolean isHaveMore);

    void loadSuccess();

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack requestFailCallBack);
}
