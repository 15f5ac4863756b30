/*
 * Backs a user search screen with single- or multi-choice selection. initAdapter creates the
 * result list, the selection list and the adapter, and must run before doSearch or any item click.
 * doSearch replaces the results from the network while keeping picks, because selectedList
 * outlives each search and reseeds each fetched user's flag. Item clicks update both the flags and
 * selectedList under limitCount, and doSubmit returns the selection as JSON to the caller.
 */
package top.ejj.jwh.module.user.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.search.adapter.UserSearchRecyclerAdapter;
import top.ejj.jwh.module.user.search.view.IUserSearchView;
import top.ejj.jwh.utils.net.NetHelper;

public class UserSearchPresenter implements IUserSearchPresenter, BaseData {

    private IUserSearchView userSearchView;

    private UserSearchRecyclerAdapter userAdapter;
    private List<User> userList;
    private List<User> selectedList;
    private int limitCount;

    /**
     * The empty-result icon and message are resolved once here and reused by refreshNullData.
     */
    private String tipsNullData;
    private int resNullData;

    public UserSearchPresenter(IUserSearchView userSearchView) {
        this.userSearchView = userSearchView;

        resNullData = R.mipmap.icon_null_data;
        tipsNullData = userSearchView.getBaseActivity().getString(R.string.tips_user_search_null_data);
    }

    @Override
    public void onBackPressed() {
        BaseActivity activity = userSearchView.getBaseActivity();
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_user_search_close);
        String left = activity.getString(R.string.yes);
        String right = activity.getString(R.string.no);
        // Closing goes through finishEdit with the strings for title, message and the yes/no
        // buttons.
        activity.finishEdit(true, title, content, left, right);
    }

    @Override
    public void setLimitCount(int limitCount) {
        // Zero or negative means no limit (see checkNumLimit), and 1 switches refreshDataSelected
        // into single-choice mode.
        this.limitCount = limitCount;
    }

    @Override
    public void initAdapter() {
        userList = new ArrayList<>();
        selectedList = new ArrayList<>();
        userAdapter = new UserSearchRecyclerAdapter(userSearchView.getBaseActivity(), userList);
        userSearchView.setAdapter(userAdapter);
        RecyclerViewHelper.getInstance().setItemClickListener(userAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                refreshDataSelected(holder.getAdapterPosition());
            }
        });
    }

    private void refreshDataSelected(int position) {
        User user = userList.get(position);
        // Single-choice: tapping the already selected row does nothing, so a lone pick can't be
        // cleared by tapping it. Otherwise only the tapped user is flagged, and the whole list is
        // redrawn.
        if (limitCount == 1) {
            if (user.isSelected()) {
                return;
            }
            for (User userTemp : userList) {
                if (!userTemp.equals(user)) {
                    userTemp.setSelected(false);
                } else {
                    userTemp.setSelected(true);
                }
            }
            userAdapter.notifyDataSetChanged();
            selectedList.clear();
            selectedList.add(user);
        } else {
            user.setSelected(!user.isSelected());
            // Add first, then check: checkNumLimit looks at the size after adding, and on failure
            // both the flag and the list entry are rolled back.
            if (user.isSelected()) {
                selectedList.add(user);
                if (!checkNumLimit()) {
                    user.setSelected(false);
                    selectedList.remove(user);
                }
            } else {
                selectedList.remove(user);
            }
            userAdapter.notifyItemChanged(position);
        }
        // Submit is enabled exactly when at least one user is selected.
        userSearchView.refreshSubmitEnable(!BaseUtils.isEmptyList(selectedList));
    }

    private boolean checkNumLimit() {
        if (limitCount <= 0) {
            return true;
        } else if (selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(userSearchView.getBaseActivity().getString(R.string.tips_limit_num_checked, String.valueOf(limitCount)));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void doSearch() {
        userSearchView.showProgress();
        NetHelper.getInstance().doUserSearch(userSearchView.getBaseActivity(), null, null, userSearchView.getInputContent(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                userList.clear();
                // Matching earlier picks relies on User.equals through contains, since the fetched
                // objects are new instances.
                List<User> userListTemp = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);
                if (!BaseUtils.isEmptyList(userListTemp)) {
                    for (User user : userListTemp) {
                        user.setSelected(selectedList.contains(user));
                    }
                    userList.addAll(userListTemp);
                }
                userAdapter.notifyDataSetChanged();
                // Runs after the adapter refresh so the empty-state overlay matches the list.
                refreshNullData();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload from the failure UI simply repeats the search with the current input.
                doSearch();
            }
        });
    }

    private void refreshNullData() {
        if (BaseUtils.isEmptyList(userList)) {
            userSearchView.showError(resNullData, tipsNullData);
        } else {
            userSearchView.dismissError();
        }
    }

    @Override
    public void doSubmit() {
        BaseActivity activity = userSearchView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Selected users go out as a JSON array string under "UserList" inside the "Bundle" extra,
        // so callers must read both keys to decode them.
        bundle.putString("UserList", JSON.toJSONString(selectedList));
        intent.putExtra("Bundle", bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
