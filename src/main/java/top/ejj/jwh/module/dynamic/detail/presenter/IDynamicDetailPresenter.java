/*
 * Declares what the dynamic-detail screen asks of its presenter. It holds the dynamic and the
 * target reply id, reports edits, wires the adapters, and loads and pages data. It also covers
 * user actions: joining, choosing a label, voting on a poll option and sending a reply, plus
 * forwarding the activity's result.
 */
package top.ejj.jwh.module.dynamic.detail.presenter;

import android.content.Intent;

import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;

public interface IDynamicDetailPresenter {

    boolean isEdit();

    Dynamic getDynamic();

    void setDynamic(Dynamic dynamic);

    void setReplyId(String replyId);

    OnDynamicActionListener getOnDynamicActionListener();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doJoinUser();

    void doJoin();

    void doLabelSelected(int labelId);

    void doVote(DynamicPoll.Option option);

    void doSendReply(String body);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
