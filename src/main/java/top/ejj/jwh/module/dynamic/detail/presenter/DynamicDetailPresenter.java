/*
 * Drives the dynamic detail screen. It loads a Dynamic with its replies, share users and like
 * users from the network, pushes each part to IDynamicDetailView, and handles the user's actions
 * on it. initAdapter must run before any data arrives, because the refresh paths write into the
 * lists and adapters it creates. getData fetches the first page and rebuilds the Dynamic, loadData
 * appends later reply pages using lastId as a cursor, and both funnel into refreshData. One
 * OnDynamicActionListener routes taps from the view and the rating adapter to dialogs, network
 * calls and other screens, and successful changes set isEdit for the caller to read.
 */
package top.ejj.jwh.module.dynamic.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.adapter.MediaListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.detail.adapter.DynamicVoteListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.detail.view.IDynamicDetailView;
import top.ejj.jwh.module.dynamic.interfaces.OnDynamicActionListener;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.DynamicBuy;
import top.ejj.jwh.module.dynamic.model.DynamicPoll;
import top.ejj.jwh.module.dynamic.reply.adapter.DynamicRatingListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.reply.detail.view.ReplyDetailActivity;
import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.media.utils.MediaUtils;
import top.ejj.jwh.module.user.list.adapter.UserListSimpleRecyclerAdapter;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 动态 Presenter
 */
public class DynamicDetailPresenter implements IDynamicDetailPresenter, BaseData {
    /**
     * The view supplies the host activity and receives the refresh calls; it is fixed at
     * construction.
     */
    private IDynamicDetailView dynamicDetailView;
    private OnDynamicActionListener onDynamicActionListener;
    /**
     * Shared by the solve popup and the user-picker result in onActivityResult, so both paths end
     * in the same refresh.
     */
    private DynamicHelper.OnSolvedResultListener onSolvedResultListener;

    /**
     * Sent with the dynamic in the detail request; it stays null unless setReplyId was called
     * first.
     */
    private String replyId;
    private Dynamic dynamic;
    /**
     * These lists are never replaced after initAdapter; refreshes clear and refill them in place
     * and then notify their adapters.
     */
    private List<Reply> ratingList;
    private List<User> userShareList;
    private List<User> userLikeList;
    private MediaListRecyclerAdapter mediaAdapter;
    private List<DynamicPoll.Option> voteOptionList;
    private DynamicVoteListRecyclerAdapter voteAdapter;
    private DynamicRatingListRecyclerAdapter ratingListAdapter;
    private UserListSimpleRecyclerAdapter userShareListAdapter;
    private UserListSimpleRecyclerAdapter userLikeListAdapter;
    /**
     * There is one wrapper per tab, and doLabelSelected swaps which one the view shows.
     */
    private LRecyclerViewAdapter rvAdapter;
    private LRecyclerViewAdapter rvShareAdapter;
    private LRecyclerViewAdapter rvLikeAdapter;

    /**
     * Paging cursor: "0" before a full reload, then the lastId from the latest response, which
     * loadData sends to fetch the next page.
     */
    private String lastId;
    /**
     * Taken from the latest response; when false, loadMoreData makes no request and only calls
     * refreshLoadMoreState(false).
     */
    private boolean hasMore;
    /**
     * View id of the selected tab; it is 0 until doLabelSelected runs, which lands in the
     * rating-list default case of refreshNullData.
     */
    private int labelId;
    /**
     * Target of the next doSendReply: null posts a new rating on the dynamic, otherwise a reply to
     * this rating.
     */
    private Reply reply;
    private boolean isEdit;//判断是否发生过数据改变

    /**
     * Builds both listeners up front; the host activity is read once here and captured by the
     * callbacks, so the view must already return it.
     */
    public DynamicDetailPresenter(final IDynamicDetailView dynamicDetailView) {
        this.dynamicDetailView = dynamicDetailView;
        final BaseActivity activity = dynamicDetailView.getBaseActivity();
        this.onDynamicActionListener = new OnDynamicActionListener() {
            @Override
            public void onRootClick(Reply rating) {
                super.onRootClick(rating);
                doReplyDetail(rating);
            }

            @Override
            public void onUserClick(Dynamic dynamic, User user, boolean isReply) {
                super.onUserClick(dynamic, user, isReply);
                activity.doUserInfo(user);
            }

            @Override
            public void onUserClick(Reply rating, User user, boolean isReply) {
                super.onUserClick(rating, user, isReply);
                // A tap on a reply's author, rather than the rating's, opens the reply detail
                // screen instead of the profile.
                if (!isReply)
                    activity.doUserInfo(user);
                else
                    doReplyDetail(rating);
            }

            @Override
            public void onActionClick(final Dynamic dynamic) {
                super.onActionClick(dynamic);
                // Deleting through the action popup ends the screen the same way as onDeleteClick,
                // while other edits from the popup only set isEdit.
                DynamicHelper.getInstance().showPopActionDynamic(activity, dynamic, new DynamicHelper.OnDataChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);
                        // The deleted dynamic goes back as JSON under Bundle/Dynamic with result
                        // code 1000, so the opening screen can tell which item was removed.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1000, intent);
                        activity.finish();
                    }

                    @Override
                    public void onDataChangeSuccess() {
                        super.onDataChangeSuccess();
                        isEdit = true;
                    }
                });
            }

            @Override
            public void onDeleteClick(final Dynamic dynamic) {
                super.onDeleteClick(dynamic);
                DynamicHelper.getInstance().showDialogDeleteDynamic(activity, dynamic, new DynamicHelper.OnDataChangeResultListener() {
                    @Override
                    public void onDeleteSuccess() {
                        super.onDeleteSuccess();
                        ToastHelper.getInstance().showShort(R.string.delete_success);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(1000, intent);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onUserContactClick(User user) {
                super.onUserContactClick(user);
                activity.doUserChat(user);
            }

            @Override
            public void onFileClick(Dynamic dynamic, List<MFile> mFileList, MFile mFile) {
                super.onFileClick(dynamic, mFileList, mFile);
                MediaUtils.doFileClick(activity, mFileList, mFile);
            }

            @Override
            public void onLikeUserClick(Dynamic dynamic) {
                super.onLikeUserClick(dynamic);
                activity.doViewWeb(dynamic.getLikesUrl());
            }

            @Override
            public void onSolveClick(Dynamic dynamic) {
                super.onSolveClick(dynamic);
                // Reads the onSolvedResultListener field at tap time; it is assigned later in the
                // constructor, but no tap can arrive before construction ends.
                DynamicHelper.getInstance().showPopSolveDynamic(activity, dynamic, onSolvedResultListener);
            }

            @Override
            public void onLikeClick(Dynamic dynamic) {
                super.onLikeClick(dynamic);
                doDynamicLike(dynamic);
                // isEdit is set at once, before the like request has returned.
                isEdit = true;
            }

            @Override
            public void onActionShareClick(final Dynamic dynamic) {
                super.onActionShareClick(dynamic);
                DynamicHelper.getInstance().doShare(activity, dynamic, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The share view and list are redrawn on failure as well as on success, so
                        // they show whatever the dynamic holds after doShare.
                        dynamicDetailView.refreshShare(dynamic);
                        userShareListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        dynamicDetailView.refreshShare(dynamic);
                        userShareListAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onActionRatingClick(Dynamic dynamic) {
                super.onActionRatingClick(dynamic);
                // Clearing the target makes the next doSendReply post a top-level rating.
                reply = null;
                dynamicDetailView.refreshReplyInput(null);
            }

            @Override
            public void onReplyDeleteSuccess(Reply replyDelete) {
                super.onReplyDeleteSuccess(replyDelete);
                // After the model drops the reply, the rating view and the empty state of the
                // current tab are refreshed.
                dynamic.doDeleteReply(replyDelete);
                dynamicDetailView.refreshRating(dynamic);
                refreshNullData();
                isEdit = true;
            }

            @Override
            public void onActionReplyClick(Reply rating) {
                super.onActionReplyClick(rating);
                // Remembers the rating so that doSendReply answers it, and shows it in the input.
                reply = rating;
                dynamicDetailView.refreshReplyInput(rating);
            }

            @Override
            public void onRatingContentClick(Reply rating, Reply reply) {
                super.onRatingContentClick(rating, reply);
                doReplyDetail(rating);
            }

            @Override
            public void onReplyAllClick(Reply rating) {
                super.onReplyAllClick(rating);
                doReplyDetail(rating);
            }
        };

        // On success the solve area is redrawn from the current dynamic and the screen counts as
        // edited.
        this.onSolvedResultListener = new DynamicHelper.OnSolvedResultListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                dynamicDetailView.refreshSolve(dynamic);
                isEdit = true;
            }
        };
    }

    /**
     * Opens the reply thread screen for one rating.
     */
    private void doReplyDetail(Reply reply) {
        ReplyDetailActivity.startActivity(dynamicDetailView.getBaseActivity(), reply);
    }

    /**
     * Optimistic like: the model is changed and redrawn before the request, then redrawn again
     * once the request succeeds or fails. It needs userLikeListAdapter from initAdapter.
     */
    private void doDynamicLike(final Dynamic dynamic) {
        dynamic.doLike();
        dynamicDetailView.refreshLike(dynamic);
        userLikeListAdapter.notifyDataSetChanged();
        NetHelper.getInstance().doDynamicLike(dynamicDetailView.getBaseActivity(), dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicDetailView.refreshLike(dynamic);
                userLikeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicDetailView.refreshLike(dynamic);
                userLikeListAdapter.notifyDataSetChanged();
            }
        }, null);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public Dynamic getDynamic() {
        return dynamic;
    }

    /**
     * Replaces the model and redraws each section from it; a null dynamic is stored but nothing is
     * redrawn.
     */
    @Override
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        refreshDynamic(dynamic);
    }

    @Override
    public void setReplyId(String replyId) {
        // Takes effect on the next getData call.
        this.replyId = replyId;
    }

    @Override
    public OnDynamicActionListener getOnDynamicActionListener() {
        return this.onDynamicActionListener;
    }

    /**
     * Creates all lists and adapters once. It must run before setDynamic or any load, because
     * refreshMedia, refreshData and the like path use these objects without null checks.
     */
    @Override
    public void initAdapter() {
        BaseActivity activity = dynamicDetailView.getBaseActivity();

        mediaAdapter = new MediaListRecyclerAdapter(activity, null);
        RecyclerViewHelper.getInstance().setItemClickListener(mediaAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Maps the tapped row straight to the dynamic's file list, so the adapter rows
                // must match getFiles() in order, as refreshMedia sets them.
                List<MFile> mFileList = dynamic.getFiles();
                onDynamicActionListener.onFileClick(dynamic, mFileList, mFileList.get(holder.getAdapterPosition()));
            }
        });
        dynamicDetailView.setMediaAdapter(mediaAdapter);

        voteOptionList = new ArrayList<>();
        voteAdapter = new DynamicVoteListRecyclerAdapter(activity, voteOptionList);
        voteAdapter.setOnActionListener(new DynamicVoteListRecyclerAdapter.OnActionListener() {
            @Override
            public void onSelected(DynamicPoll.Option option) {
                // The selection is handed to the view; the vote request itself is sent later
                // through doVote.
                dynamicDetailView.doSelectedVote(option);
            }
        });
        dynamicDetailView.setVoteAdapter(voteAdapter);

        userShareList = new ArrayList<>();
        userShareListAdapter = new UserListSimpleRecyclerAdapter(activity, userShareList);
        // The share and like wrappers are not handed to the view here; doLabelSelected installs
        // them when their tab is chosen.
        rvShareAdapter = new LRecyclerViewAdapter(userShareListAdapter);
        userShareListAdapter.setRvAdapter(rvShareAdapter);

        userLikeList = new ArrayList<>();
        userLikeListAdapter = new UserListSimpleRecyclerAdapter(activity, userLikeList);
        rvLikeAdapter = new LRecyclerViewAdapter(userLikeListAdapter);
        userLikeListAdapter.setRvAdapter(rvLikeAdapter);

        ratingList = new ArrayList<>();
        ratingListAdapter = new DynamicRatingListRecyclerAdapter(activity, ratingList);
        // The rating adapter reports taps through the same listener as the view, so rating actions
        // follow the routing above.
        ratingListAdapter.setOnActionListener(onDynamicActionListener);
        rvAdapter = new LRecyclerViewAdapter(ratingListAdapter);
        ratingListAdapter.setRvAdapter(rvAdapter);
        // The ratings wrapper is shown first, which matches labelId 0 falling to the rating case
        // in refreshNullData.
        dynamicDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        dynamicDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resetting the cursor to "0" lets refreshData, through isLoadRefresh, treat the response
        // as a first page and rebuild the dynamic and lists.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            dynamicDetailView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // Sends the current dynamic and replyId. refreshData reads the dynamic, shareUsers,
        // likedUsers, replies, lastId and hasMore from this response.
        NetHelper.getInstance().getDynamicDetail(dynamicDetailView.getBaseActivity(), dynamic, replyId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The current lastId goes to the view together with a reload callback that repeats
                // getData.
                dynamicDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Requests the replies after lastId; its response also goes through refreshData.
        NetHelper.getInstance().loadReplyList(dynamicDetailView.getBaseActivity(), dynamic, null, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * Merges one response into state. For a first page it rebuilds the dynamic, refills the share
     * and like users and empties ratingList. For every page it then takes lastId and hasMore from
     * the response and appends the replies, so a later page with three replies grows ratingList by
     * three.
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);
        if (BaseUtils.isLoadRefresh(lastId)) {
            // setDynamic swaps in the parsed dynamic and redraws its sections before the lists
            // below are filled.
            setDynamic(JSON.parseObject(dataObj.toString(), Dynamic.class));
            userShareList.clear();
            // A null or empty parse result leaves the share list cleared rather than failing.
            List<User> userShareListTemp = JSON.parseArray(dataObj.optString("shareUsers"), User.class);
            if (!BaseUtils.isEmptyList(userShareListTemp))
                userShareList.addAll(userShareListTemp);
            // The dynamic is given this presenter's list object, which the share adapter renders.
            dynamic.setShareUsers(userShareList);
            userShareListAdapter.notifyDataSetChanged();

            userLikeList.clear();
            List<User> userLikeListTemp = JSON.parseArray(dataObj.optString("likedUsers"), User.class);
            if (!BaseUtils.isEmptyList(userLikeListTemp))
                userLikeList.addAll(userLikeListTemp);
            dynamic.setLikedUsers(userLikeList);
            userLikeListAdapter.notifyDataSetChanged();

            // The dynamic is given ratingList before the list is cleared; the replies of this
            // response are appended to it below.
            dynamic.setReplies(ratingList);
            ratingList.clear();
        }
        // When the keys are absent, optString and optBoolean yield "" and false, and a false
        // hasMore stops further paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<Reply> ratingListTemp = JSON.parseArray(dataObj.optString("replies"), Reply.class);
        if (!BaseUtils.isEmptyList(ratingListTemp))
            ratingList.addAll(ratingListTemp);
        ratingListAdapter.notifyDataSetChanged();
        refreshNullData();
        dynamicDetailView.loadSuccess();
    }


    /**
     * Reports the empty state of the selected tab. For example, with labelId 0 the default case
     * checks ratingList, while on the like tab an empty userLikeList passes true even if ratings
     * exist.
     */
    private void refreshNullData() {
        switch (labelId) {
            default:
                dynamicDetailView.refreshNullData(BaseUtils.isEmptyList(ratingList));
                break;
            case R.id.layout_share_label:
                dynamicDetailView.refreshNullData(BaseUtils.isEmptyList(userShareList));
                break;
            case R.id.layout_like_label:
                dynamicDetailView.refreshNullData(BaseUtils.isEmptyList(userLikeList));
                break;
        }
    }

    /**
     * Redraws the shared sections first, then the type-specific one, and sets the title last.
     */
    private void refreshDynamic(Dynamic dynamic) {
        LogUtil.i("refreshDynamic：" + dynamic);
        if (dynamic == null)
            return;
        dynamicDetailView.refreshUser(dynamic.getUser());
        refreshMedia(dynamic.getFiles());
        dynamicDetailView.refreshBody(dynamic);
        dynamicDetailView.refreshSolve(dynamic);
        dynamicDetailView.refreshFinishState(dynamic);
        dynamicDetailView.refreshCountView(dynamic);
        dynamicDetailView.refreshShare(dynamic);
        dynamicDetailView.refreshRating(dynamic);
        dynamicDetailView.refreshLike(dynamic);

        // Type picks the title and the extra section. For example, null or "" becomes "default",
        // "poll" also rebuilds the vote options, and an unlisted type keeps the default title and
        // adds no section.
        String type = dynamic.getType();
        if (BaseUtils.isEmptyString(type))
            type = "default";
        int titleResId = R.string.title_dynamic_detail_default;
        switch (type) {
            case "default":
                titleResId = R.string.title_dynamic_detail_default;
                break;
            case "say":
                titleResId = R.string.title_dynamic_detail_say;
                dynamicDetailView.refreshSay(dynamic);
                break;
            case "buy":
                titleResId = R.string.title_dynamic_detail_buy;
                dynamicDetailView.refreshBuy(dynamic);
                dynamicDetailView.refreshBuyJoin(dynamic);
                break;
            case "idle":
                titleResId = R.string.title_dynamic_detail_idle;
                dynamicDetailView.refreshIdle(dynamic);
                break;
            case "help":
                titleResId = R.string.title_dynamic_detail_help;
                dynamicDetailView.refreshHelp(dynamic);
                break;
            case "poll":
                titleResId = R.string.title_dynamic_detail_poll;
                refreshPoll(dynamic);
                break;
        }
        dynamicDetailView.refreshTitle(titleResId);
    }

    private void refreshMedia(List<MFile> mFileListTemp) {
        // The adapter takes the dynamic's file list, which the item click handler in initAdapter
        // indexes by position.
        mediaAdapter.setData(mFileListTemp);
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Options are copied into voteOptionList only when a poll exists, but both poll views are
     * refreshed either way.
     */
    private void refreshPoll(Dynamic dynamic) {
        dynamicDetailView.refreshPoll(dynamic);
        DynamicPoll dynamicPoll = dynamic.getPoll();
        if (dynamicPoll != null) {
            voteOptionList.clear();
            voteOptionList.addAll(dynamicPoll.getOptions());
            voteAdapter.setDynamicPoll(dynamicPoll);
            voteAdapter.notifyDataSetChanged();
        }
        dynamicDetailView.refreshPollVote(dynamic);
    }

    /**
     * Handles results from screens opened here; a null Intent or a missing Bundle leaves
     * everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null)
            bundle = data.getBundleExtra("Bundle");

        if (requestCode == 12 && bundle != null) {
            Reply temp = JSON.parseObject(bundle.getString("Reply"), Reply.class);
            // The returned reply is located by List.indexOf, that is by Reply.equals, and it is
            // ignored if no row matches.
            int indexOf = ratingList.indexOf(temp);

            // RESULT_OK: the reply was edited, so the row is swapped in place.
            if (resultCode == Activity.RESULT_OK && indexOf >= 0) {
                ratingList.set(indexOf, temp);
                ratingListAdapter.notifyItemChanged(indexOf);
                isEdit = true;
            }
            // Result 1000, the same code this presenter sets on deletion, removes the reply from
            // the dynamic and the row from the list view.
            if (resultCode == 1000 && indexOf >= 0) {
                dynamic.doDeleteReply(temp);
                ratingListAdapter.notifyItemRemoved(indexOf);
                dynamicDetailView.refreshRating(dynamic);
                refreshNullData();
                isEdit = true;
            }
        }

        // Request 13 returns the chosen users as JSON. They are passed to doSolveDynamicUser,
        // which reports back through onSolvedResultListener.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK && bundle != null) {
            List<User> userList = JSON.parseArray(bundle.getString("UserList"), User.class);
            DynamicHelper.getInstance().doSolveDynamicUser(dynamicDetailView.getBaseActivity(), dynamic, userList, onSolvedResultListener);
        }
    }

    /**
     * Switches tabs, and the label, empty state and list wrapper all follow labelId. An id outside
     * the three labels updates the label and empty state but keeps the current wrapper.
     */
    @Override
    public void doLabelSelected(int labelId) {
        this.labelId = labelId;
        dynamicDetailView.refreshLabel(labelId);
        refreshNullData();

        switch (labelId) {
            case R.id.layout_rating_label:
                dynamicDetailView.setAdapter(rvAdapter);
                break;
            case R.id.layout_share_label:
                dynamicDetailView.setAdapter(rvShareAdapter);
                break;
            case R.id.layout_like_label:
                dynamicDetailView.setAdapter(rvLikeAdapter);
                break;
        }
    }

    /**
     * Sends a vote and, on success, updates the poll locally instead of reloading. For example, a
     * poll with 10 voters whose option had 4 ends at 11 and 5, with the current user added to the
     * voter list.
     */
    @Override
    public void doVote(final DynamicPoll.Option option) {
        dynamicDetailView.showProgress();
        NetHelper.getInstance().doDynamicVote(dynamicDetailView.getBaseActivity(), dynamic, option, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                DynamicPoll dynamicPoll = dynamic.getPoll();
                dynamicPoll.setPolled(true);
                List<User> userList = dynamicPoll.getUsers();
                // The voter list may be absent in parsed data, so a new one is created that holds
                // the current user.
                if (userList != null) {
                    userList.add(BaseInfo.me);
                } else {
                    userList = new ArrayList<>();
                    userList.add(BaseInfo.me);
                    dynamicPoll.setUsers(userList);
                }
                dynamicPoll.setCountUsers(dynamicPoll.getCountUsers() + 1);
                option.setCountUsers(option.getCountUsers() + 1);

                voteAdapter.notifyDataSetChanged();
                dynamicDetailView.refreshPollVote(dynamic);
                isEdit = true;
            }

            // A failed request makes no local change; the reload callback repeats the vote with
            // the same option.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doVote(option);
            }
        });
    }

    /**
     * Joins the group buy of the dynamic, and does nothing if it has none.
     */
    @Override
    public void doJoin() {
        DynamicBuy dynamicBuy = dynamic.getBuying();
        if (dynamicBuy == null)
            return;

        dynamicDetailView.showProgress();
        NetHelper.getInstance().doDynamicBuyJoin(dynamicDetailView.getBaseActivity(), dynamicBuy, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                BaseActivity activity = dynamicDetailView.getBaseActivity();
                DialogHelper.getInstance().showOneButtonDefault(activity,
                        activity.getString(R.string.title_dynamic_buy_joined_success),
                        activity.getString(R.string.content_dynamic_buy_joined_success), true);
                // The response may carry an updated buy record; when it parses to null the old
                // record is kept.
                DynamicBuy dynamicBuyTemp = JSON.parseObject(responseInfo.getDataObj().toString(), DynamicBuy.class);
                if (dynamicBuyTemp != null) {
                    dynamic.setBuying(dynamicBuyTemp);
                }
                dynamicDetailView.refreshFinishState(dynamic);
                dynamicDetailView.refreshBuyJoin(dynamic);
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doJoin();
            }
        });
    }

    /**
     * Opens the page of joined users only when at least one user has joined.
     */
    @Override
    public void doJoinUser() {
        DynamicBuy dynamicBuy = dynamic.getBuying();
        if (dynamicBuy == null)
            return;

        if (dynamicBuy.getCountUsers() > 0) {
            dynamicDetailView.getBaseActivity().doViewWeb(dynamicBuy.getUsersUrl());
        }
    }

    /**
     * Posts body as a new rating, or as a reply to the reply field when it is set. That field is
     * read both when the request is built and again in the callback.
     */
    @Override
    public void doSendReply(final String body) {
        dynamicDetailView.showProgress();
        NetHelper.getInstance().doDynamicReply(dynamicDetailView.getBaseActivity(), dynamic, reply, body, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Answering a rating redraws that rating's row; a new rating is reported as
                // inserted at position 0 and the rating view is refreshed.
                if (reply != null) {
                    ratingListAdapter.notifyItemChanged(ratingList.indexOf(reply));
                } else {
                    ratingListAdapter.notifyItemInserted(0);
                    dynamicDetailView.refreshRating(dynamic);
                }
                dynamicDetailView.doSendReplySuccess();
                refreshNullData();
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload repeats the send with the same body.
                doSendReply(body);
            }
        });
    }
}
