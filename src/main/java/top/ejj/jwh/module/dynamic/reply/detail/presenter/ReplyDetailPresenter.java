/*
 * Drives the reply detail screen by holding one parent Reply, paging its child replies from the
 * network into replyList and pushing each change to the view through IReplyDetailView. The view
 * must call initAdapter before any load, because refreshData and doSendReply use replyList and
 * replyListAdapter. Paging state lives in lastId and hasMore, which each successful response
 * overwrites. replySend is the target of the next sent reply. One OnDynamicActionListener serves
 * clicks from the header and the list items, and isEdit records changes so the activity can return
 * the updated reply.
 */
package top.ejj.jwh.module.dynamic.reply.detail.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.reply.adapter.ReplyListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.detail.view.IReplyDetailView;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * Description: 动态详情回复
 */
public class ReplyDetailPresenter implements IReplyDetailPresenter, BaseData {
    private IReplyDetailView replyDetailView;
    private Reply reply;
    private OnDynamicActionListener onDynamicActionListener;

    private ReplyListRecyclerAdapter replyListAdapter;
    private LRecyclerViewAdapter rvAdapter;
    private List<Reply> replyList;
    /**
     * Paging cursor sent with each list request; "0" starts from the first page, and later values
     * come from the server's lastId.
     */
    private String lastId;
    /**
     * Stays false until a response reports more pages, so before the first load loadMoreData only
     * reports that there is nothing more.
     */
    private boolean hasMore;
    /**
     * Set after a like, a child delete or a sent reply; the activity reads it on back to decide
     * whether to return the reply.
     */
    private boolean isEdit;
    /**
     * Reply that the next doSendReply answers; setReply points it at the parent, and
     * onActionReplyClick points it at a clicked reply.
     */
    private Reply replySend;

    /**
     * Builds the shared action listener once; the activity is captured as final so the delete
     * callbacks can set its result and finish it.
     */
    public ReplyDetailPresenter(IReplyDetailView replyDetailView) {
        this.replyDetailView = replyDetailView;
        final BaseActivity activity = replyDetailView.getBaseActivity();
        onDynamicActionListener = new OnDynamicActionListener() {
            @Override
            public void onUserClick(User user, boolean isReply) {
                super.onUserClick(user, isReply);
                replyDetailView.getBaseActivity().doUserInfo(user);
            }

            @Override
            public void onDeleteClick(final Reply reply) {
                super.onDeleteClick(reply);
                // Deleting the shown reply ends the screen: the deleted reply goes back as JSON
                // under "Reply" inside "Bundle" with result code 1000, unlike the back path, which
                // uses RESULT_OK.
                DynamicHelper.getInstance().showDialogDeleteRating(activity, reply, new DynamicHelper.OnDataChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Reply", JSON.toJSONString(reply));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1000, intent);

                        activity.finish();

                    }
                });
            }

            @Override
            public void onActionClick(final Reply reply) {
                super.onActionClick(reply);
                // Gives the same result and finish as onDeleteClick, reached through the action
                // popup instead of the delete dialog.
                DynamicHelper.getInstance().showPopActionRating(activity, reply, new DynamicHelper.OnDataChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Reply", JSON.toJSONString(reply));
                        intent.putExtra("Bundle", bundle);

                        activity.setResult(1000, intent);
                        activity.finish();

                    }
                });
            }

            @Override
            public void onLikeClick(Reply reply) {
                super.onLikeClick(reply);
                doRatingLike(reply);
                // isEdit is set at once, whatever the like request later returns.
                isEdit = true;
            }

            @Override
            public void onActionReplyClick(Reply reply) {
                super.onActionReplyClick(reply);
                // Later sends go to this reply until setReply resets the target.
                replySend = reply;
                replyDetailView.refreshReplyInput(replySend);
            }

            @Override
            public void onReplyDeleteSuccess(Reply replyDelete) {
                super.onReplyDeleteSuccess(replyDelete);
                // Removes the child from the parent's model, then redraws the title count and the
                // empty state from replyList.
                reply.doDeleteReply(replyDelete);
                replyDetailView.refreshTitle(reply);
                replyDetailView.refreshNullData(BaseUtils.isEmptyList(replyList));
                isEdit = true;
            }
        };
    }

    /**
     * Updates the model and redraws before the request is sent; success and failure both redraw
     * again from whatever state the model then holds.
     */
    private void doRatingLike(final Reply reply) {
        reply.doLike();
        replyDetailView.refreshLike(reply);

        NetHelper.getInstance().doReplyLike(replyDetailView.getBaseActivity(), reply, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                replyDetailView.refreshLike(reply);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                replyDetailView.refreshLike(reply);
            }
        }, null);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public Reply getReply() {
        return reply;
    }

    @Override
    public void setReply(Reply reply) {
        // The reply is stored before the view reads it. replySend defaults to the parent, so text
        // sent without picking a child answers the parent.
        this.reply = reply;
        replyDetailView.refreshTitle(reply);
        replyDetailView.refreshView(reply);
        replyDetailView.refreshLike(reply);
        replySend = reply;
        replyDetailView.refreshReplyInput(replySend);
    }

    @Override
    public OnDynamicActionListener getOnDynamicActionListener() {
        return onDynamicActionListener;
    }

    @Override
    public void initAdapter() {
        // The only list the child adapter shows; refreshData fills it in place, so the adapter
        // keeps seeing the same object.
        replyList = new ArrayList<>();

        replyListAdapter = new ReplyListRecyclerAdapter(replyDetailView.getBaseActivity(), replyList);
        replyListAdapter.setActionVisible(true);
        replyListAdapter.setOnActionListener(onDynamicActionListener);
        replyDetailView.setReplyAdapter(replyListAdapter);

        // The outer pull-to-refresh list wraps an adapter built with a null list. Its visible
        // content is the header the activity adds in setAdapter, and that header holds the child
        // list.
        rvAdapter = new LRecyclerViewAdapter(new ReplyListRecyclerAdapter(replyDetailView.getBaseActivity(), null));
        replyDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        replyDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resetting the cursor to "0" makes refreshData treat the next response as a first page.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // The next page is requested only when the last response set hasMore; otherwise the view
        // is told to stop loading more.
        if (hasMore) {
            loadData();
        } else {
            replyDetailView.refreshLoadMoreState(false);
        }
    }

    /**
     * Requests a page with the current lastId. On failure the view gets that cursor and a reload
     * callback that calls getData again.
     */
    private void getData() {
        NetHelper.getInstance().loadReplyList(replyDetailView.getBaseActivity(), null, reply, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                replyDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Same request as getData, used for later pages. A reload retries loadData with the unchanged
     * cursor, since lastId changes only on success.
     */
    private void loadData() {
        NetHelper.getInstance().loadReplyList(replyDetailView.getBaseActivity(), null, reply, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                replyDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // This check must run before lastId is overwritten below. On a first page the old list is
        // handed to the reply and cleared, so a refresh replaces rows instead of appending them.
        if (BaseUtils.isLoadRefresh(lastId)) {
            reply.setReplies(replyList);
            replyList.clear();
        }

        reply.setCountReplies(dataObj.optInt("countReplies"));
        replyDetailView.refreshTitle(reply);

        // Example: a response with lastId "57" and hasMore true makes the next loadMoreData send
        // "57" as the cursor.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        // A missing or empty replies array adds no rows, yet the count, cursor, empty state and
        // load-complete signal are still updated.
        JSONArray jsonArray = dataObj.optJSONArray("replies");
        List<Reply> replyListTemp = null;
        if (jsonArray != null) {
            replyListTemp = JSON.parseArray(jsonArray.toString(), Reply.class);
        }

        if (!BaseUtils.isEmptyList(replyListTemp)) {
            replyList.addAll(replyListTemp);
        }

        replyListAdapter.notifyDataSetChanged();

        replyDetailView.refreshNullData(BaseUtils.isEmptyList(replyList));

        replyDetailView.loadSuccess();
    }

    @Override
    public void doSendReply(final String body) {
        // Sends body to replySend, which may be the parent or a child reply picked earlier.
        replyDetailView.showProgress();

        NetHelper.getInstance().doDynamicReply(replyDetailView.getBaseActivity(), null, replySend, body, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Parses the server's data object as the new Reply and adds it to the parent, then
                // tells the adapter a row was inserted at position 0.
                reply.doAddReply(JSON.parseObject(responseInfo.getDataObj().toString(), Reply.class));
                replyListAdapter.notifyItemInserted(0);
                replyDetailView.refreshTitle(reply);
                replyDetailView.doSendReplySuccess();
                // A reply was just added, so the empty view is hidden without checking replyList.
                replyDetailView.refreshNullData(false);
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload resends the same body to the current replySend.
                doSendReply(body);
            }
        });
    }


}
