/*
 * Operations the reply detail screen calls on its presenter: reading and setting the reply, the
 * shared action listener, list setup, paged loading and sending a reply.
 */
package top.ejj.jwh.module.dynamic.reply.detail.presenter;

import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

/**
 * Description: 动态详情回复
 */
public interface IReplyDetailPresenter {
    boolean isEdit();

    Reply getReply();

    void setReply(Reply reply);

    OnDynamicActionListener getOnDynamicActionListener();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doSendReply(String body);


}
