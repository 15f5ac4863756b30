/*
 * View side of the rating list: list attachment, load results, paging state, tab labels and the
 * reply input bar, all driven by RatingListPresenter.
 */
package top.ejj.jwh.module.dynamic.reply.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

public interface IRatingListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    /**
     * The retry callback is passed along so the view can offer a reload of the failed request.
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    void refreshType(String[] types);

    void refreshReplyInput(Reply rating);

    void doSendReplySuccess();
}
