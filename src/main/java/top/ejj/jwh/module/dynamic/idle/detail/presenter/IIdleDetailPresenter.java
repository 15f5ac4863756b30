/*
 * Declares what the idle-item detail screen asks of its presenter: holding the dynamic and reply
 * id, the shared action listener, loading and paging replies, sharing, sending a reply, and
 * reporting whether anything was edited.
 */
package top.ejj.jwh.module.dynamic.idle.detail.presenter;

import android.content.Intent;

import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.model.Dynamic;

public interface IIdleDetailPresenter {

    boolean isEdit();

    Dynamic getDynamic();

    void setDynamic(Dynamic dynamic);

    void setReplyId(String replyId);

    OnDynamicActionListener getOnDynamicActionListener();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doShare();

    void doSendReply(String body);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
