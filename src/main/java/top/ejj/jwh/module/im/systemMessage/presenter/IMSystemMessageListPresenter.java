/*
 * Drives the paged system-message list. It builds an adapter over a shared list, loads pages from
 * the server using a last-id cursor, and sends each tapped item to the matching screen.
 * initAdapter must run before any load, because loadData's callback writes to the messageList and
 * adapter that it creates. downRefreshData resets the cursor and sets the refresh flag so the next
 * page replaces the list, while loadMoreData appends pages only while the server reports more.
 * Every tap also asks the server to mark the message read; on success the row is updated and a
 * reset action is broadcast.
 */
package top.ejj.jwh.module.im.systemMessage.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.im.group.view.activity.IMGroupDetailActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupJoinExamineActivity;
import top.ejj.jwh.module.im.systemMessage.meta.IMSystemMessageData;
import top.ejj.jwh.module.im.systemMessage.meta.IMSystemMessageMeta;
import top.ejj.jwh.module.im.systemMessage.presenter.base.ISystemMessageListPresenter;
import top.ejj.jwh.module.im.systemMessage.view.adapter.IMSystemMessageListAdapter;
import top.ejj.jwh.module.im.systemMessage.view.base.ISystemMessageListView;
import top.ejj.jwh.module.im.use.view.WelcomeUseActivity;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.module.im.visitor.view.VisitorAndRecommendActivity;
import top.ejj.jwh.utils.net.NetHelper;

public class IMSystemMessageListPresenter implements ISystemMessageListPresenter {

    ISystemMessageListView listView;
    IMSystemMessageListAdapter adapter;
    /**
     * Cursor sent with each request. For example, downRefreshData sends "0"; if the reply carries
     * lastId "57" and hasMore true, the next loadMoreData sends "57" and appends the results.
     */
    String lastId;
    /**
     * hasMore gates loadMoreData. refresh stays set until loadMoreData clears it, so a reload
     * after a failed refresh still replaces the list.
     */
    boolean hasMore, refresh;
    /**
     * The adapter holds this same instance, so the list is changed in place and never replaced.
     */
    List<IMSystemMessageMeta> messageList;

    public IMSystemMessageListPresenter(ISystemMessageListView listView) {
        this.listView = listView;
    }

    @Override
    public void initAdapter() {
        messageList = new ArrayList<>();
        adapter = new IMSystemMessageListAdapter(listView.getBaseActivity(), messageList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The cast assumes the adapter only creates its own ViewHolder type.
                final IMSystemMessageListAdapter.ViewHolder temp = (IMSystemMessageListAdapter.ViewHolder) holder;
                // meta may be null; the holder is still stored, but nothing else happens.
                final IMSystemMessageMeta meta = adapter.getItem(temp.getRealPosition());

                // The holder is stored so the read-status callback can update this row; a second
                // tap before that reply arrives replaces it.
                adapter.setTempHolder(temp);
                if (meta != null) {
                    // The read request goes out for every non-null item, whatever its type, before
                    // any navigation.
                    IMSystemMessageListPresenter.this.resetReadState(meta.getVerifyPageId());//设置此条信息已阅读,更新界面
                    if (meta.getGroupVerifyUsing() == IMSystemMessageMeta.MESSAGE_TYPE_IS_GROUP_EXAMINE) {//群组审核
                        if (meta.getIsVerifed() == 0) { // 0 等待审核 ,1是审核通过,-1拒绝
                            // Stored before the review screen is opened for a result, so the
                            // adapter keeps the row that launched it.
                            adapter.setTempViewHolder(holder);
                            IMGroupJoinExamineActivity.startActivity(IMSystemMessageListPresenter.this.listView.getBaseActivity(), meta.getVerifyPageId(), meta.getGroupId(), IMCodeUtil.REQUEST_CODE_IM_GROUP_JOIN_EXAMINE);
                        } else if (meta.getIsVerifed() == 1) {
                            // 审核通过
                            IMGroupDetailActivity.startActivity(IMSystemMessageListPresenter.this.listView.getBaseActivity(), meta.getGroupId());
                        }
                    } else {//非群组审核
                        int type = meta.getType();
                        // Cases that read action_json do nothing when it is null or the value they
                        // need is empty, and codes without a case are ignored.
                        switch (type) {
                            case 100:
                                if (meta.getAction_json() != null && !BaseUtils.isEmptyString(meta.getAction_json().getGroupID())) {
                                    String id = meta.getAction_json().getGroupID();
                                    if (!BaseUtils.isEmptyString(id)) {
                                        IMGroupDetailActivity.startActivity(IMSystemMessageListPresenter.this.listView.getBaseActivity(), id);
                                    }
                                }
                                break;
                            case 300:
                            case 301:
                                if (meta.getAction_json() != null && !BaseUtils.isEmptyString(meta.getAction_json().getFeedId())) {
                                  Dynamic dynamic= new Dynamic();
                                  dynamic.setId(meta.getAction_json().getFeedId());
                                  dynamic.setType(meta.getAction_json().getType());
                                }
                                break;
                            case 202:
                                if (meta.getAction_json() != null && !BaseUtils.isEmptyString(meta.getAction_json().getUrl())) {
                                    IMSystemMessageListPresenter.this.listView.getBaseActivity().doViewWeb(meta.getAction_json().getUrl());
                                }
                                break;
                            case 800:
                                // This case and the next need no payload and open their screens
                                // directly.
                                VisitorAndRecommendActivity.startActivity(IMSystemMessageListPresenter.this.listView.getBaseActivity());
                                break;
                            case 900:
                                WelcomeUseActivity.startActivity(IMSystemMessageListPresenter.this.listView.getBaseActivity());
                                break;
                            case 600:
                                if (meta.getAction_json() != null && !BaseUtils.isEmptyString(meta.getAction_json().getToUserId())) {
                                    User user = new User();
                                    user.setId(meta.getAction_json().getToUserId());
                                    IMSystemMessageListPresenter.this.listView.getBaseActivity().doUserInfo(user);
                                }
                                break;
                        }
                    }
                }
            }
        });

        // The base adapter is wrapped in LRecyclerViewAdapter and keeps a reference to the
        // wrapper; the view is given the wrapper.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        listView.setAdapter(rvAdapter);
    }

    /**
     * 设置此条信息已读
     */
    private void resetReadState(final String verifyPageId) {
        // On failure nothing happens: the row keeps its state and no broadcast is sent.
        NetHelper.getInstance().setNoticeReadStatus(listView.getBaseActivity(), verifyPageId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                adapter.resetTempHolderState(verifyPageId);
                Intent intent = new Intent();
                // Tells receivers registered for this action to refresh; the extra is a fixed
                // text.
                intent.setAction("com.hhx.ejj.action.reset");
                intent.putExtra("msg", "简单的消息");
                listView.getBaseActivity().sendBroadcast(intent);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    @Override
    public void downRefreshData() {
        // Shows progress, restarts the cursor at "0" and sets refresh so that the first page
        // replaces the old items.
        listView.showProgress();
        lastId = "0";
        refresh = true;
        loadData();
    }

    @Override
    public void loadData() {
        NetHelper.getInstance().getSystemMessageList(listView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A null result or an empty verifyList leaves the list, the cursor and hasMore
                // unchanged. An empty page during load-more therefore keeps hasMore true, and an
                // empty refresh keeps the old items.
                IMSystemMessageData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMSystemMessageData.class);
                if (data != null && data.getRes() != null && !BaseUtils.isEmptyList(data.getRes().getVerifyList())) {
                    IMSystemMessageListPresenter.this.lastId = data.getRes().getLastId();
                    IMSystemMessageListPresenter.this.hasMore = data.getRes().isHasMore();
                    List<IMSystemMessageMeta> tempList = data.getRes().getVerifyList();
                    if (IMSystemMessageListPresenter.this.refresh) {
                        IMSystemMessageListPresenter.this.messageList.clear();
                    }
                    IMSystemMessageListPresenter.this.messageList.addAll(tempList);
                }

                // The adapter is notified even when nothing changed; the error state is then shown
                // only if the list is still empty.
                adapter.notifyDataSetChanged();

                if (BaseUtils.isEmptyList(messageList)) {
                    IMSystemMessageListPresenter.this.listView.showError();
                } else {
                    listView.dismissError();
                }
                IMSystemMessageListPresenter.this.listView.refreshLoadMoreState(IMSystemMessageListPresenter.this.hasMore);
                listView.loadSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The view receives the current cursor with the failure. Reload retries with the
                // same lastId and refresh flag.
                IMSystemMessageListPresenter.this.listView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        IMSystemMessageListPresenter.this.loadData();
                    }
                });
            }
        }, null);
    }

    @Override
    public void loadMoreData() {
        // When there are no more pages, no request is sent and the view is told to stop offering
        // load-more.
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            listView.refreshLoadMoreState(false);
        }
    }

    @Override
    public void refreshListState(String messageId) {
        // Passes messageId to the adapter, which updates the matching row.
        adapter.refreshListState(messageId);
    }
}
