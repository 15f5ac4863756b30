/*
 * Drives the feedback detail screen: it holds the shown feedback and its reply list, loads both
 * from the network and pushes results to the view. A fresh load (downRefreshData sets the cursor
 * to "0") fetches the whole feedback and its first page of replies, while loadMoreData appends
 * pages from the lastId cursor; both end in refreshData, which rewrites the cursor, the hasMore
 * flag and the list. initAdapter has to run before data arrives and setFeedback before any
 * request, since requests send the feedback and results write into the list and adapter that
 * initAdapter builds.
 */
package top.ejj.jwh.module.feedback.detail.presenter;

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

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.reply.adapter.ReplyListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.feedback.detail.view.IFeedbackDetailView;
import top.ejj.jwh.module.feedback.interfaces.OnFeedbackActionListener;
import top.ejj.jwh.module.feedback.model.Feedback;
import top.ejj.jwh.utils.net.NetHelper;

public class FeedbackDetailPresenter implements IFeedbackDetailPresenter, BaseData {

    private IFeedbackDetailView feedbackDetailView;
    /**
     * Handles taps on the feedback itself: tapping the author opens the user info page, and the
     * reply action focuses the reply input.
     */
    private OnFeedbackActionListener onActionListener;
    /**
     * Becomes true after a successful reply and is never reset; the activity returns the feedback
     * as its result only when it is true.
     */
    private boolean isEdit;
    private Feedback feedback;
    private List<Reply> replyList;
    private ReplyListRecyclerAdapter replyListAdapter;
    /**
     * Paging cursor taken from the last response; "0" marks a fresh load that replaces the
     * feedback and restarts the list.
     */
    private String lastId;
    /**
     * Taken from the last response; false stops further load-more requests.
     */
    private boolean hasMore;

    public FeedbackDetailPresenter(final IFeedbackDetailView feedbackDetailView) {
        this.feedbackDetailView = feedbackDetailView;
        final BaseActivity activity = feedbackDetailView.getBaseActivity();
        onActionListener = new OnFeedbackActionListener() {
            @Override
            public void onUserClick(Feedback feedback, User user, boolean isReply) {
                super.onUserClick(feedback, user, isReply);
                activity.doUserInfo(user);
            }

            @Override
            public void onActionReplyClick(Feedback feedback) {
                super.onActionReplyClick(feedback);
                feedbackDetailView.refreshReplyInput(feedback);
            }
        };
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public Feedback getFeedback() {
        return feedback;
    }

    @Override
    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
        feedbackDetailView.refreshView(feedback);
    }

    @Override
    public OnFeedbackActionListener getOnFeedbackActionListener() {
        return onActionListener;
    }

    @Override
    public void initAdapter() {

        final BaseActivity activity = feedbackDetailView.getBaseActivity();

        replyList = new ArrayList<>();
        replyListAdapter = new ReplyListRecyclerAdapter(activity, replyList);
        replyListAdapter.setActionVisiblePart(true);
        replyListAdapter.setOnActionListener(new OnDynamicActionListener() {
            @Override
            public void onUserClick(User user, boolean isReply) {
                super.onUserClick(user, isReply);
                activity.doUserInfo(user);
            }
        });
        // The reply adapter goes into the recycler inside the header. The outer refreshable list
        // gets a separate adapter built with a null list, and that adapter carries the header.
        feedbackDetailView.setReplyAdapter(replyListAdapter);

        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(new ReplyListRecyclerAdapter(activity, null));
        feedbackDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        feedbackDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // With no more pages, no request is made and the view is told to end its load-more state.
        if (hasMore) {
            loadData();
        } else {
            feedbackDetailView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        NetHelper.getInstance().getFeedbackDetail(feedbackDetailView.getBaseActivity(), feedback, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Hands the view the current cursor together with a retry callback that reruns
                // this same request.
                feedbackDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        NetHelper.getInstance().loadFeedbackReplyList(feedbackDetailView.getBaseActivity(), feedback, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                feedbackDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // On a fresh load the parsed feedback replaces the old one and is given the shared
        // replyList, which is then emptied before the new page is added; the adapter keeps
        // pointing at that same list object.
        if (BaseUtils.isLoadRefresh(lastId)) {
            setFeedback(JSON.parseObject(dataObj.toString(), Feedback.class));
            feedback.setReplies(replyList);
            replyList.clear();
        }
        feedback.setCountReplies(dataObj.optInt("countReplies"));
        // The cursor and hasMore come from this response, so the next loadMoreData continues where
        // this page ended. Missing keys give an empty string and false.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<Reply> ratingListTemp = JSON.parseArray(dataObj.optString("replies"), Reply.class);
        // A null or empty replies array leaves the list unchanged, but the empty-state and
        // load-complete calls still run.
        if (!BaseUtils.isEmptyList(ratingListTemp)) {
            replyList.addAll(ratingListTemp);
        }
        replyListAdapter.notifyDataSetChanged();
        feedbackDetailView.refreshNullData(BaseUtils.isEmptyList(replyList));
        feedbackDetailView.loadSuccess();
    }

    @Override
    public void doSendReply(final String body) {
        feedbackDetailView.showProgress();
        NetHelper.getInstance().doFeedbackReply(feedbackDetailView.getBaseActivity(), feedback, body, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                replyListAdapter.notifyItemInserted(0);
                feedbackDetailView.doSendReplySuccess();
                feedbackDetailView.refreshNullData(false);
                ToastHelper.getInstance().showShort(R.string.send_success);
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSendReply(body);
            }
        });
    }
}
