/*
 * Presenter for the blacklist screen: it owns the user list and its adapter, loads the list over
 * the network, and keeps the empty-state view in step with it. initAdapter must run before getData
 * or onActivityResult, because both use the userList and userAdapter it creates. A result from a
 * user screen and a deletion reported by the adapter each remove an entry and then re-check the
 * empty state.
 */
package top.ejj.jwh.module.blacklist.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.blacklist.adapter.BlacklistRecyclerAdapter;
import top.ejj.jwh.module.blacklist.interfaces.OnDataChangeResultListener;
import top.ejj.jwh.module.blacklist.view.IBlacklistView;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 功能：黑名单presenter实现
 */
public class BlacklistPresenter implements IBlacklistPresenter, BaseData {

    private IBlacklistView blacklistView;

    private BlacklistRecyclerAdapter userAdapter;

    /**
     * This list is shared with the adapter by reference, so each change to it must be followed by
     * a matching notify call.
     */
    private List<User> userList;

    /**
     * Icon and text that refreshNullData shows when the list is empty; both are resolved once in
     * the constructor.
     */
    private int resNullData;
    private String tipsNullData;


    /**
     * 构造函数
     *
     * @param blacklistView view
     */
    public BlacklistPresenter(IBlacklistView blacklistView) {

        this.blacklistView = blacklistView;
        this.resNullData = R.mipmap.icon_null_data;
        this.tipsNullData = blacklistView.getBaseActivity().getString(R.string.null_data_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The only result handled is an OK result with request code 20 whose Bundle extra holds a
        // User JSON string under "User"; anything else returns early.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode != 20) {
            return;
        }

        if (data == null) {
            return;
        }

        Bundle bundleExtra = data.getBundleExtra("Bundle");
        if (bundleExtra == null) {
            return;
        }

        User user = JSON.parseObject(bundleExtra.getString("User"), User.class);
        if (user == null) {
            return;
        }

        // A user who is still blacklisted stays in the list; only a user taken off the blacklist
        // is removed.
        if (user.isBlack()) {
            return;
        }

        // indexOf matches by User.equals; a result of -1 means the user is not in the list, so
        // nothing changes.
        int position = userList.indexOf(user);
        if (position >= 0) {
            userList.remove(position);
            userAdapter.notifyItemRemoved(position);

            // 刷新没黑名单了
            refreshNullData();
        }
    }

    @Override
    public void initAdapter() {

        BaseActivity activity = blacklistView.getBaseActivity();
        userList = new ArrayList<>();
        userAdapter = new BlacklistRecyclerAdapter(activity, userList);
        // The adapter removes its own rows and reports them here, so the presenter only re-checks
        // the empty state.
        userAdapter.setOnDataChangeResultListener(new OnDataChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                // 刷新本页
                refreshNullData();
            }
        });

        blacklistView.setAdapter(userAdapter);
    }

    @Override
    public void getData() {
        blacklistView.showProgress();
        // Progress is shown before the request. onFailure does nothing here, and the fail
        // callback's reload simply repeats getData.
        NetHelper.getInstance().getBlacklist(blacklistView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    // 刷新数据
    private void refreshData(JSONObject dataObj) {

        // The list is cleared first and refilled only when parsing yields a non-empty list, so
        // otherwise the screen ends up empty and shows the empty state.
        userList.clear();

        List<User> userListTemp = JSON.parseArray(dataObj.optString("userBlacks"), User.class);
        if (!BaseUtils.isEmptyList(userListTemp)) {
            userList.addAll(userListTemp);
        }

        userAdapter.notifyDataSetChanged();
        refreshNullData();
    }

    // 刷新无数据
    private void refreshNullData() {
        // Shows or hides the empty-state view based on the current list; it is called after each
        // change to userList.
        if (BaseUtils.isEmptyList(userList)) {
            blacklistView.showError(resNullData, tipsNullData);
        } else {
            blacklistView.dismissError();
        }
    }

}
