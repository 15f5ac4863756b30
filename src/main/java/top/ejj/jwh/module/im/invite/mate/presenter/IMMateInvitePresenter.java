/*
 * Lets the user pick committee mates to invite and returns them to the calling activity.
 * initAdapter creates three lists with their adapters (selected, all mates, search results) and
 * must run before loadData or doSearch. Those two fetch from the server and fill the mate list or
 * the search list. A tap in either list goes through refreshDataSelected, which keeps
 * selectedList, the selected flags and the submit state in step and enforces limitCount. Users who
 * cannot be picked are marked only while a reply is handled, so setNotOptionalUserList must be
 * called before loading. doSubmit asks for confirmation and then finishes with the selection as
 * JSON.
 */
package top.ejj.jwh.module.im.invite.mate.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.invite.mate.view.activity.IMMateInviteView;
import top.ejj.jwh.module.im.invite.mate.view.adapter.IMMateInviteRecyclerAdapter;
import top.ejj.jwh.module.user.invite.adapter.UserSelectedRecyclerAdapter;
import top.ejj.jwh.module.user.mate.model.MateListRes;
import top.ejj.jwh.utils.net.NetHelper;

public class IMMateInvitePresenter implements IMInvitePresenter {

    /**
     * The screen this presenter drives; it also supplies the activity used for strings, network
     * calls and the result.
     */
    IMMateInviteView mateInviteView;

    private UserSelectedRecyclerAdapter selectedAdapter;
    private IMMateInviteRecyclerAdapter mateListAdapter;
    private IMMateInviteRecyclerAdapter mateSearchAdapter;
    private List<User> mateList;
    private List<User> selectedList;
    private List<User> mateSearchList;
    /**
     * Icon and text shown when a search returns no users, resolved once in the constructor.
     */
    private int resNullData;
    private String tipsNullData;
    /**
     * Users shown but not pickable. Entries whose ids match are given setGroup(true), and
     * refreshDataSelected then ignores taps on them.
     */
    private List<User> notOptionalUserList;

    /**
     * Maximum number of selected users; zero or a negative value means no limit.
     */
    private int limitCount;

    public IMMateInvitePresenter(IMMateInviteView mateInviteView) {
        this.mateInviteView = mateInviteView;
        this.resNullData = R.mipmap.icon_null_data;
        this.tipsNullData = mateInviteView.getBaseActivity().getString(R.string.tips_user_search_null_data);
    }

    @Override
    public void initAdapter() {

        final BaseActivity activity = mateInviteView.getBaseActivity();

        selectedList = new ArrayList<>();
        selectedAdapter = new UserSelectedRecyclerAdapter(activity, selectedList);

        mateList = new ArrayList<>();
        mateListAdapter = new IMMateInviteRecyclerAdapter(activity, mateList);

        RecyclerViewHelper.getInstance().setItemClickListener(mateListAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The tap position is mapped back to the adapter's item, so the toggle acts on the
                // same User the row shows.
                refreshDataSelected(mateListAdapter.getItem(holder.getAdapterPosition()));
            }
        });

        mateSearchList = new ArrayList<>();
        mateSearchAdapter = new IMMateInviteRecyclerAdapter(activity, mateSearchList);

        RecyclerViewHelper.getInstance().setItemClickListener(mateSearchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                refreshDataSelected(mateSearchAdapter.getItem(holder.getAdapterPosition()));
            }
        });

        // Hands all three adapters to the view and sets the submit state for the still-empty
        // selection.
        mateInviteView.setAdapter(selectedAdapter, mateListAdapter, mateSearchAdapter);
        mateInviteView.refreshSubmit(selectedList);
    }

    @Override
    public void loadData() {

        mateInviteView.showProgress();

        // Fetches mates for the current user. A failed response shows the empty view, and the
        // reload callback retries the whole load.
        NetHelper.getInstance().getCommitteeMates(mateInviteView.getBaseActivity(), BaseInfo.me.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                refreshData(responseInfo.getDataObj());

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                mateInviteView.showEmptyView();

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                loadData();
            }
        });

    }

    @Override
    public void cancelSearch() {

    }

    @Override
    public void restoreSearchState() {
    }

    @Override
    public void doSubmit() {

        BaseActivity activity = mateInviteView.getBaseActivity();

        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_mate_invite_submit);

        // In the confirm dialog, the left button only closes it; the right button closes it and
        // returns the selection.
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                finishResult();
            }
        });
    }

    @Override
    public void doSearch(String keyword) {

        mateInviteView.showProgress();

        // Searches the current user's mates by keyword; a successful reply replaces the search
        // list.
        NetHelper.getInstance().searchCommitteeMates(mateInviteView.getBaseActivity(), BaseInfo.me.getId(), keyword, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                refreshSearchData(responseInfo.getDataObj());

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {

        // A null payload returns before the adapter is notified, so the list stays as it was.
        if (dataObj == null) return;

        MateListRes res = JSON.parseObject(dataObj.toString(), MateListRes.class);
        // Parsed with fastjson into MateListRes. A missing or empty res list shows the empty view
        // and leaves mateList unchanged.
        if (res != null && !BaseUtils.isEmptyList(res.getRes())) {

            handleLoadData(res.getRes());

        } else {
            mateInviteView.showEmptyView();
        }

        mateListAdapter.notifyDataSetChanged();
    }

    private void refreshSearchData(JSONObject dataObj) {

        if (dataObj == null) return;

        // Old results are cleared first, so a search with no matches ends with an empty list, the
        // no-match view and the null-data error.
        mateSearchList.clear();

        MateListRes res = JSON.parseObject(dataObj.toString(), MateListRes.class);
        if (res != null && !BaseUtils.isEmptyList(res.getRes())) {

            handleSearchData(res.getRes());

        } else {
            mateInviteView.showSearchNoneView();
        }

        mateSearchAdapter.notifyDataSetChanged();

        // The search list is made visible whether or not anything matched.
        mateInviteView.refreshSearchVisible(true);

        refreshNullData();
    }

    private void handleSearchData(List<User> searchList) {

        mateSearchList.clear();
        //不可选
        if (!BaseUtils.isEmptyList(notOptionalUserList)) {
            // Marks locked users by comparing ids. The nested loops cost the number of results
            // times the number of locked users.
            for (User tempUser : searchList) {
                for (User unSelectUser : notOptionalUserList) {
                    if (tempUser != null && unSelectUser != null && BaseUtils.equalsString(tempUser.getId(), unSelectUser.getId())) {
                        tempUser.setGroup(true);
                    }
                }
            }
        }

        // Users already picked are flagged as selected by id, so freshly parsed search results
        // show earlier picks as checked.
        if (!BaseUtils.isEmptyList(selectedList)) {

            for (User tempUser : searchList) {
                for (User unSelectUser : selectedList) {
                    if (tempUser != null && unSelectUser != null && BaseUtils.equalsString(tempUser.getId(), unSelectUser.getId())) {
                        tempUser.setSelected(true);
                    }
                }
            }
        }

        mateSearchList.addAll(searchList);
        // The adapter is pointed at mateSearchList, which now holds the marked results.
        mateSearchAdapter.setList(mateSearchList);
    }

    private void handleLoadData(List<User> userList) {

        mateList.clear();
        //不可选
        if (!BaseUtils.isEmptyList(notOptionalUserList)) {
            for (User tempUser : userList) {
                for (User unSelectUser : notOptionalUserList) {
                    if (tempUser != null && unSelectUser != null && BaseUtils.equalsString(tempUser.getId(), unSelectUser.getId())) {
                        tempUser.setGroup(true);
                    }
                }
            }
        }

        // The field and the adapter share the parsed list, so later toggles in refreshUserInList
        // change the rows on screen. Only locked users are marked here, not earlier picks.
        mateList = userList;
        mateListAdapter.setList(mateList);
    }

    /**
     * Called after each search reply: shows the null-data error when the search list is empty and
     * clears it otherwise.
     */
    private void refreshNullData() {

        if (BaseUtils.isEmptyList(mateSearchList)) {

            mateInviteView.showError(resNullData, tipsNullData);

        } else {

            mateInviteView.dismissError();
        }
    }

    /**
     * 刷新用户选中状态
     */
    private void refreshDataSelected(User user) {

        if (user.isGroup()) {
        } else if (!user.isSelected()) {
            selectedList.add(user);
            refreshUserStatus(user);
            if (!checkNumLimit()) {
                refreshUserStatus(user);
                selectedList.remove(user);
            }
        } else {
            refreshUserStatus(user);
            selectedList.remove(user);
        }

        // All three adapters and the submit state are refreshed after every tap, including a tap
        // on a locked user.
        mateListAdapter.notifyDataSetChanged();
        mateSearchAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        mateInviteView.refreshSubmit(selectedList);
    }

    /**
     * 刷新用户状态
     */
    private void refreshUserStatus(User user) {
        // Flips the matching entry in the full list and in the search list; calling it twice
        // restores the earlier state.
        refreshUserInList(mateList, user);
        refreshUserInList(mateSearchList, user);
    }

    /**
     * @param userList 待修改列表
     * @param user     修改源数据
     * @return true 成功  false 失败
     */
    private boolean refreshUserInList(List<User> userList, User user) {

        // Matches with User.equals and stops at the first hit; the result tells whether a match
        // was found.
        for (User userTemp : userList) {
            if (userTemp.equals(user)) {
                userTemp.setSelected(!userTemp.isSelected());
                return true;
            }
        }
        return false;
    }

    /**
     * 人数限制
     */
    private boolean checkNumLimit() {
        // The check runs after the add, so a size above the limit means the new pick is one too
        // many; for example, a limit of 5 rejects the sixth pick.
        if (limitCount <= 0) return true;
        if (selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(mateInviteView.getBaseActivity().getString(R.string.tips_user_invite_limit_num_checked, String.valueOf(limitCount)));
            return false;
        }
        return true;
    }

    private void finishResult() {

        final BaseActivity activity = mateInviteView.getBaseActivity();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the selection as a JSON array string under UserList, inside the Bundle
        // extra.
        bundle.putString("UserList", JSON.toJSONString(selectedList));
        intent.putExtra("Bundle", bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void setNotOptionalUserList(List<User> notOptionalUserList) {
        this.notOptionalUserList = notOptionalUserList;
    }

    @Override
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
