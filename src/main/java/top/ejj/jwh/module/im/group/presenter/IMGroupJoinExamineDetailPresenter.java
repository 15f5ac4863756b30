/*
 * Drives the screen for one group-join verification request: it loads the request by verifyPageId
 * and groupId, shows the invited users, and sends the confirmation. downRefreshData resets paging
 * and calls loadData, which passes a parsed IMGroupVerifyRes to handleData; loadMoreData reuses
 * loadData with the saved cursor. handleData shows fewer than five invited users as separate
 * inflated item views and larger lists through the recycler adapter, then always passes the result
 * to the view. initAdapter must run before a load succeeds, because handleData writes into the
 * userList it creates. doConfirmVerify sends the confirmation and reports the outcome back to the
 * view.
 */
package top.ejj.jwh.module.im.group.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupJoinUserData;
import top.ejj.jwh.module.im.group.meta.IMGroupVerifyData;
import top.ejj.jwh.module.im.group.meta.IMGroupVerifyRes;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupJoinUserAdapter;
import top.ejj.jwh.module.im.group.view.base.IMGroupJoinExamineView;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupJoinExamineDetailPresenter implements IExamineDetailPresenter {

    /**
     * verifyPageId and groupId go into both network calls; lastId is the paging cursor sent with
     * each load, where "0" asks for the first page.
     */
    String verifyPageId, groupId, lastId;
    /**
     * refresh makes handleData clear userList before appending, and hasMore decides whether
     * loadMoreData sends another request.
     */
    boolean hasMore, refresh;
    List<IMUser> userList;
    List<IMGroupJoinUserData> userDataList;
    /**
     * Holds the item views built for a short user list; it is cleared and rebuilt from the whole
     * userList on each such load.
     */
    List<View> itemViewList;
    IMGroupJoinUserAdapter adapter;

    IMGroupJoinExamineView joinExamineView;

    /**
     * Only the view and two lists are set here; userList and the adapter exist only after
     * initAdapter.
     */
    public IMGroupJoinExamineDetailPresenter(IMGroupJoinExamineView joinExamineView) {
        this.joinExamineView = joinExamineView;
        userDataList = new ArrayList<>();
        itemViewList = new ArrayList<>();
    }

    @Override
    public void initAdapter() {
        userList = new ArrayList<>();
        adapter = new IMGroupJoinUserAdapter(joinExamineView.getBaseActivity(), userList);
        // A tapped row is looked up by the holder's real position; when an IMUser is found, its
        // id, avatar and name are copied into a User for doUserInfo.
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, holder -> {
            IMGroupJoinUserAdapter.ViewHolder temp = (IMGroupJoinUserAdapter.ViewHolder) holder;
            IMUser user = adapter.getItem(temp.getRealPosition());
            if (user != null) {
                User user1 = new User();
                user1.setId(user.getUser_id());
                user1.setAvatar(user.getAvatar());
                user1.setName(user.getUsername());
                joinExamineView.getBaseActivity().doUserInfo(user1);
            }
        });
        // The base adapter is wrapped in an LRecyclerViewAdapter and gets a reference to that
        // wrapper before the view receives it.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        joinExamineView.setAdapter(rvAdapter);
    }

    @Override
    public void setVerifyPageId(String verifyPageId) {
        this.verifyPageId = verifyPageId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void downRefreshData() {
        joinExamineView.showProgress();
        // Restarting from cursor "0" with refresh set makes handleData replace userList instead of
        // appending to it.
        lastId = "0";
        refresh = true;
        loadData();
    }

    @Override
    public void loadData() {
        // Uses the current lastId and refresh; a response without res and a network failure both
        // end in showError.
        NetHelper.getInstance().getGroupJoinVerify(joinExamineView.getBaseActivity(), verifyPageId, groupId, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupVerifyData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupVerifyData.class);
                if (data != null && data.getRes() != null) {
                    IMGroupVerifyRes res = data.getRes();
                    handleData(res);
                } else {
                    joinExamineView.showError();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                joinExamineView.showError();
            }
        }, null);
    }

    /**
     * Users are handled only for invite requests with a non-empty user list; in every case the
     * result reaches setViewData at the end.
     */
    private void handleData(IMGroupVerifyRes res) {
        boolean isInvite = false;
        if (res.getInviteType() == IMGroupVerifyRes.TYPE_EXAMINE_GROUP_JOIN_INVITE) {
            isInvite = true;
        }
        if (isInvite) {
            if (!BaseUtils.isEmptyList(res.getUserList())) {
                if (refresh) {
                    userList.clear();
                }
                userList.addAll(res.getUserList());
                // Fewer than five users are shown as single item views instead of the list
                if (userList.size() < 5) {
                    // This branch leaves lastId, hasMore and the adapter as they were, so a later
                    // loadMoreData depends on values from an earlier list-sized load.
                    itemViewList.clear();
                    int size = userList.size();
                    for (int i =0; i<size; i++) {
                        IMUser user = userList.get(i);
                        if (user != null) {
                            View itemView = joinExamineView.getBaseActivity().getLayoutInflater().inflate(R.layout.im_item_group_join_user, null, false);
                            if (!BaseUtils.isEmptyString(user.getAvatar())) {
                                ImageLoader.loadAvatar(joinExamineView.getBaseActivity(), user.getAvatar(), (ImageView) itemView.findViewById(R.id.item_user_avatar));
                            }
                            if (!BaseUtils.isEmptyString(user.getUsername())) {
                                // Names longer than three characters keep their first two
                                // characters plus "...": "Alexander" becomes "Al...", while "Ann"
                                // is shown whole.
                                if (user.getUsername().length() > 3) {
                                    String name = user.getUsername().substring(0, 2) + "...";
                                    ((TextView) itemView.findViewById(R.id.item_user_name)).setText(name);
                                } else {
                                    ((TextView) itemView.findViewById(R.id.item_user_name)).setText(user.getUsername());
                                }
                            }
                            // Gaps of 23dp separate neighbours: with 2 users the second gets a
                            // left margin; with 3 the first gets a right margin, the third a left
                            // one, and the middle none; with 4 every user after the first gets a
                            // left margin; a single user gets none.
                            switch (size) {
                                case 2:
                                    if (i == 1) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(SizeUtils.dpToPx(23), 0, 0, 0);
                                        itemView.setLayoutParams(layoutParams);
                                    }
                                    break;
                                case 3:
                                    if (i == 0) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(0, 0, SizeUtils.dpToPx(23), 0);
                                        itemView.setLayoutParams(layoutParams);
                                    }
                                    if (i == 2) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(SizeUtils.dpToPx(23), 0, 0, 0);
                                        itemView.setLayoutParams(layoutParams);
                                    }
                                    break;
                                case 4:
                                    if (i > 0) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(SizeUtils.dpToPx(23), 0, 0, 0);
                                        itemView.setLayoutParams(layoutParams);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // A tapped item view opens the same profile as a tapped row in the
                            // recycler list.
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (user != null) {
                                        User user1 = new User();
                                        user1.setId(user.getUser_id());
                                        user1.setAvatar(user.getAvatar());
                                        user1.setName(user.getUsername());
                                        joinExamineView.getBaseActivity().doUserInfo(user1);
                                    }
                                }
                            });
                            itemViewList.add(itemView);
                        }
                    }
                    joinExamineView.setUserListView(itemViewList);
                } else {
                    // The list path stores the next cursor and hasMore, redraws the adapter, and
                    // clears the short-list views by passing null.
                    lastId = res.getLastId();
                    hasMore = res.isHasMore();
                    adapter.notifyDataSetChanged();
                    joinExamineView.setUserListView(null);
                    joinExamineView.refreshLoadMoreState(hasMore);
                    joinExamineView.loadSuccess();
                }
            }
        }
        // Runs even when the request is not an invite or no users came back, so the view always
        // gets res and the isInvite flag.
        joinExamineView.setViewData(res, isInvite);
    }

    @Override
    public void loadMoreData() {
        // hasMore is set only in handleData's list branch; until then it stays false, and the
        // load-more footer is simply told there is nothing more.
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            joinExamineView.refreshLoadMoreState(false);
        }
    }

    @Override
    public void doConfirmVerify() {
        // Sends the confirmation for verifyPageId and groupId; this request does not use the
        // paging fields.
        NetHelper.getInstance().doConfirmVerify(joinExamineView.getBaseActivity(), verifyPageId, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupVerifyData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupVerifyData.class);
                if (data != null && data.getRes() != null) {
                    IMGroupVerifyRes res = data.getRes();
                    // Both outcomes set the button to the confirmed text, but only a done result
                    // reports verifyPageId through setDoneResult and shows the success toast.
                    if (res.isDone()) {
                        joinExamineView.setDoneResult(verifyPageId);
                        joinExamineView.setBtnText(joinExamineView.getBaseActivity().getString(R.string.im_text_group_join_confirmed));
                        ToastHelper.getInstance().showShort(joinExamineView.getBaseActivity().getString(R.string.im_toast_group_invite_success));
                    } else {
                        joinExamineView.setBtnText(joinExamineView.getBaseActivity().getString(R.string.im_text_group_join_confirmed));
                    }
                    if (!BaseUtils.isEmptyString(res.getWords())) {
                        joinExamineView.setNoticeText(res.getWords());
                    }
                    // The screen closes after any parsed result, after the optional notice words
                    // are set.
                    joinExamineView.finishActivity();
                } else {
                    // Without a result the button state is set back to true and a failure toast is
                    // shown; a network failure only sets the button state, with no toast.
                    joinExamineView.setBtnState(true);
                    ToastHelper.getInstance().showShort(joinExamineView.getBaseActivity().getString(R.string.im_toast_group_invite_fail_1));
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                joinExamineView.setBtnState(true);
            }
        }, null);
    }
}
