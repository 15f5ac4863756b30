/*
 * Callbacks the presenter uses to drive the reply detail screen: attaching the two adapters,
 * ending or failing a load, and redrawing the title, header, like state, empty state and input
 * hint from a Reply.
 */
package top.ejj.jwh.module.dynamic.reply.detail.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.module.dynamic.reply.adapter.ReplyListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

/**
 * Description: 动态详情回复
 */
public interface IReplyDetailView extends IBaseView {

    void setReplyAdapter(ReplyListRecyclerAdapter replyListAdapter);

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    /**
     * lastId is the cursor of the failed request; failCallBack retries that same request.
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    void refreshTitle(Reply reply);

    void refreshView(Reply reply);

    void refreshLike(Reply reply);

    void refreshNullData(boolean isNullData);

    void refreshReplyInput(Reply reply);

    void doSendReplySuccess();
}
