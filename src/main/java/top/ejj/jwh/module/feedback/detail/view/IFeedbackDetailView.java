/*
 * Callbacks the feedback detail presenter uses to drive its screen: attaching the inner and outer
 * adapters, ending loads or showing failures with a retry, filling the header, toggling the empty
 * state and handling the reply input.
 */
package top.ejj.jwh.module.feedback.detail.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.dynamic.reply.adapter.ReplyListRecyclerAdapter;
import top.ejj.jwh.module.feedback.model.Feedback;

public interface IFeedbackDetailView extends IBaseView {

    void setReplyAdapter(ReplyListRecyclerAdapter adapter);

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    void refreshView(Feedback feedback);

    void refreshNullData(boolean isNullData);

    void refreshReplyInput(Feedback feedback);

    void doSendReplySuccess();

}
