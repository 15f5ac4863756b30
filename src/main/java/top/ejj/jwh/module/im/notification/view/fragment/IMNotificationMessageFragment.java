/*
 * Shows the logged-in user's notifications in a list that supports pull-to-refresh and load-more,
 * and opens a screen chosen by the type of a tapped notification. A pull-down or loadData resets
 * the paging cursor lastId to "0" and fetches the first page. Scrolling to the end fetches the
 * next page from the cursor that the last response returned, for as long as hasMore is true. Each
 * response is merged into messageList, which the adapter displays, and the empty-state view is
 * shown or hidden based on that list. Tapping an item also reports it as read and, once the server
 * accepts, broadcasts the reset action that this fragment's own receiver listens for.
 */
package top.ejj.jwh.module.im.notification.view.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseFragment;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.im.conversation.view.fragment.IMConversationMessageFragment;
import top.ejj.jwh.module.im.group.view.activity.IMGroupDetailActivity;
import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;
import top.ejj.jwh.module.im.notification.model.NotificationData;
import top.ejj.jwh.module.im.notification.model.NotificationRes;
import top.ejj.jwh.module.im.notification.view.adapter.IMNotificationMessageAdapter;
import top.ejj.jwh.module.im.use.view.WelcomeUseActivity;
import top.ejj.jwh.module.im.visitor.view.VisitorAndRecommendActivity;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class IMNotificationMessageFragment extends BaseFragment {
    @BindView(R.id.rv_notification_message)
    LRecyclerView rvNotificationMessage;

    private int resNullData;
    private String tipsNullData;

    /**
     * Backing list shared with the adapter. It is created in initView, so initView must run before
     * any response or visibility change reaches refreshData or onVisibleToUser.
     */
    List<IMMarqueeMeta> messageList;
    IMNotificationMessageAdapter adapter;
    LRecyclerViewAdapter rvAdapter;
    IMConversationMessageFragment.RefreshMessageReceiver refreshMessageReceiver;
    /**
     * Paging cursor sent with each request. "0" asks for the first page, and each non-empty
     * response replaces it with the response's new last id.
     */
    String lastId = "0";
    /**
     * True when the next response should replace messageList instead of appending to it;
     * downRefreshData sets it and loadMoreData clears it.
     */
    boolean refresh = true;
    /**
     * Whether the server reported further pages; it starts false and only changes on a non-empty
     * response.
     */
    boolean hasMore;

    @Override
    public String getFragmentName() {
        return "通知";
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.im_fragment_notification_messages_list;
    }

    @Override
    public void initData(Bundle arguments) {
        // Registered here and unregistered in onDestroy on the same activity; the two calls must
        // stay paired, because unregistering a receiver that was never registered throws.
        refreshMessageReceiver = new IMConversationMessageFragment.RefreshMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("top.ejj.jwh.action.reset");
        activity.registerReceiver(refreshMessageReceiver,intentFilter);
    }
    public void downRefreshData() {
        // Nothing happens when no one is logged in, so the cursor and the refresh flag keep their
        // old values.
        if (BaseInfo.isLogin()) {
            lastId = "0";
            refresh = true;
            getData();
        }
    }

    private void getData() {
        if (BaseInfo.me != null) {
            // getData reads lastId now and, through refreshData, reads refresh when the response
            // arrives, so callers set both before calling.
            NetHelper.getInstance().getNotificationMessages(getBaseActivity(), lastId, new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    resetUnread();
                    refreshData(responseInfo.getDataObj());
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    // The retry callback calls getData again with the current lastId and refresh
                    // flag, which repeats the same page request.
                    loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });
                }
            }, null);
        }
    }

    private void resetUnread() {

    }

    private void refreshData(JSONObject dataObj) {
        // The response object is turned back into JSON text and parsed into NotificationData; a
        // null result or a null res skips the merge but still redraws the list and updates the
        // footer.
        NotificationData data = JSON.parseObject(dataObj.toString(), NotificationData.class);
        if (data != null && data.getRes() != null) {
            NotificationRes res = data.getRes();
            // An empty page changes nothing: lastId, hasMore and the current items stay as they
            // were, even on a pull-down refresh.
            if (!BaseUtils.isEmptyList(res.getDatalist())) {
                lastId = res.getNewLastId();
                hasMore = res.isHasMore();
                // Example: a pull-down with lastId "0" replaces the list with page one and stores
                // page one's new last id; a later load-more sends that id and appends page two
                // after page one.
                if (refresh) {
                    messageList.clear();
                }
                messageList.addAll(res.getDatalist());
            }
        }
        // The adapter is given messageList after every response, including one whose page was
        // empty.
        adapter.setList(messageList);
        if (BaseUtils.isEmptyList(messageList)) {
            showError(resNullData, tipsNullData);
        } else {
            dismissError();
        }
        // The footer state follows hasMore, which keeps its earlier value after an empty page.
        refreshLoadMoreState(hasMore);
        loadSuccess();
    }

    public void loadMoreData() {
        // When no more pages exist, the footer is switched to its no-more state and no request is
        // sent.
        if (hasMore) {
            refresh = false;
            getData();
        } else {
            refreshLoadMoreState(false);
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        loadData();
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
        // Empty-state icon and text, which refreshData and onVisibleToUser show whenever
        // messageList is empty.
        resNullData = R.mipmap.icon_im_empty_list;
        tipsNullData = getBaseActivity().getString(R.string.im_notification_message_none);

        rvNotificationMessage.setPullRefreshEnabled(true);
        rvNotificationMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                downRefreshData();
            }
        });
        rvNotificationMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        rvNotificationMessage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height is the line_width dimension, passed through SizeUtils.getAutoHeight.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvNotificationMessage.addItemDecoration(itemDecorationLinear);

        RefreshLoadMoreHelper.getInstance().setStyle(rvNotificationMessage);

        messageList = new ArrayList<>();
        adapter = new IMNotificationMessageAdapter(getContext(), messageList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMNotificationMessageAdapter.ViewHolder temp = (IMNotificationMessageAdapter.ViewHolder) holder;
                // The tapped holder's getRealPosition indexes the adapter's items; a null item
                // means the tap is ignored.
                IMMarqueeMeta meta = adapter.getItem(temp.getRealPosition());
                if (meta != null) {
                    // The holder is stored on the adapter so that the success callback in
                    // setReadState can update it by log id; every tap marks the item as read,
                    // whatever its type.
                    adapter.setTempHolder(temp);
                    setReadState(meta.getLogid());
                    // Each type opens its target only when action_json carries the id or URL that
                    // target needs; the visitor and welcome types need no data, and any other type
                    // only marks the item as read.
                    switch (meta.getType()) {
                        case IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_CREATE:
                            if (meta.getAction_json() != null) {
                                String groupID = meta.getAction_json().getGroupID();
                                if (!BaseUtils.isEmptyString(groupID)) {
                                    IMGroupDetailActivity.startActivity(getBaseActivity(), groupID);
                                }
                            }
                            break;
                        case IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_ANNOUNCEMENT:
                            if (meta.getAction_json() != null && !BaseUtils.isEmptyString(meta.getAction_json().getUrl()))
                                getBaseActivity().doViewWeb(meta.getAction_json().getUrl());
                            break;
                        case IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_LIKE:
                        case IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_COMMENT:
                            if (meta.getAction_json() != null) {
                                String feedId = meta.getAction_json().getFeedId();
                                if (!BaseUtils.isEmptyString(feedId)) {
                                    Dynamic dynamic = new Dynamic();
                                    dynamic.setId(feedId);
                                    dynamic.setType(meta.getAction_json().getType());
                                }
                            }
                            break;
                        case IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_REGISTER:
                            if (meta.getAction_json() != null && !BaseUtils.isEmptyString(meta.getAction_json().getToUserId())) {
                                User user = new User();
                                user.setId(meta.getAction_json().getToUserId());
                                activity.doUserInfo(user);
                            }
                            break;
                        case IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_VISITOR:
                            VisitorAndRecommendActivity.startActivity(getBaseActivity());
                            break;
                        case IMMarqueeMeta.TYPE_NOTIFICATION_MESSAGE_WELCOME_USE:
                            WelcomeUseActivity.startActivity(getBaseActivity());
                            break;
                    }
                }
            }
        });

        // The list adapter is wrapped in an LRecyclerViewAdapter, and the inner adapter is given a
        // reference to that wrapper.
        rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        rvNotificationMessage.setAdapter(rvAdapter);

    }

    private void setReadState(final String logid) {
        // On success, the adapter resets the stored holder for this log id and the reset action is
        // broadcast; the receiver registered in initData listens for that same action.
        NetHelper.getInstance().setNoticeReadStatus(activity, logid, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                adapter.resetTempHolderState(logid);
                Intent intents = new Intent();
                intents.setAction("top.ejj.jwh.action.reset");
                intents.putExtra("msg", "简单的消息");
                activity.sendBroadcast(intents);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);

    }

    @Override
    public void loadData() {
        downRefreshData();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            // On becoming visible, the empty-state view is matched to the current list, using the
            // same rule as refreshData.
            if (BaseUtils.isEmptyList(messageList)) {
                showError(resNullData, tipsNullData);
            } else {
                dismissError();
            }
        } else {
            // When the fragment is hidden, the empty-state view is always dismissed; the next
            // visible call shows it again if the list is still empty.
            dismissError();
        }
    }

    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvNotificationMessage);
    }

    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvNotificationMessage, hasMore);
    }

    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvNotificationMessage, responseInfo, failCallBack);
    }

    public void setVisible(boolean isVisible) {
    }

    public void resetNewState() {
        adapter.resetNewState();
    }


    public void restoreMessageList() {
        // Both the adapter's list and messageList are emptied, then the first page is fetched
        // again, so the list stays blank until the response arrives or while no one is logged in.
        adapter.clearList(new ArrayList<IMMarqueeMeta>());
        messageList.clear();
        downRefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(refreshMessageReceiver);
    }

}
