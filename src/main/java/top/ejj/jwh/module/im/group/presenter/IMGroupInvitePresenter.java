/*
 * Drives the invite screen for an IM group: it fills a list of communities from the network and,
 * on click, opens the page for inviting users from that community. The group id, limit, selected
 * users and a JSONObject are handed in through setters before use; the JSONObject is only checked
 * for null and decides which form of each launch call is used. initAdapter must run before
 * autoRefreshData, because refreshData clears and fills the list and notifies the adapter that
 * initAdapter builds.
 */
package top.ejj.jwh.module.im.group.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.im.conversation.presenter.IMInvitePresenter;
import top.ejj.jwh.module.im.conversation.view.IMInviteView;
import top.ejj.jwh.module.im.group.view.activity.IMGroupListSelectActivity;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupInviteUserAdapter;
import top.ejj.jwh.module.im.invite.mate.view.activity.IMMateInviteActivity;
import top.ejj.jwh.module.user.invite.view.UserInviteActivity;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupInvitePresenter implements IMInvitePresenter, BaseData {

    /**
     * The screen that supplies the activity, receives the adapter and shows progress.
     */
    private IMInviteView inviteView;

    /**
     * Created in initAdapter and handed to the adapter; refreshData changes this same list in
     * place, so the adapter keeps seeing it.
     */
    private List<Community> communityList;
    private IMGroupInviteUserAdapter communityListAdapter;
    String imGroupId;
    /**
     * Only its null-ness is read in this class; when it is non-null, each launch call takes an
     * extra trailing argument.
     */
    private JSONObject jsonObject;


    /**
     * Stays 0 until setLimit is called; it is passed on unchanged to each launched screen.
     */
    int limitCount;
    /**
     * Stays null until setSelected is called, and is passed as is to the colleague and group
     * pickers.
     */
    List<User> selectedUsers;

    public IMGroupInvitePresenter(IMInviteView inviteView) {
        this.inviteView = inviteView;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = inviteView.getBaseActivity();
        communityList = new ArrayList<>();
        communityListAdapter = new IMGroupInviteUserAdapter(activity, communityList);
        communityListAdapter.setHasIcon(true);
        // The clicked row is resolved through getAdapterPosition, so the community passed on
        // matches the current list, not the position at bind time.
        RecyclerViewHelper.getInstance().setItemClickListener(communityListAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // With a JSONObject set the launch adds the trailing value 23; otherwise the
                // shorter overload is used with the same community, group id and limit.
                if(jsonObject != null){
                    UserInviteActivity.startActivity(activity, communityListAdapter.getItem(holder.getAdapterPosition()), imGroupId, limitCount, 23);
                }else {
                    UserInviteActivity.startActivity(activity, communityListAdapter.getItem(holder.getAdapterPosition()), imGroupId, limitCount);
                }
            }
        });
        inviteView.setAdapter(communityListAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Shows progress first, then starts the request; onReload calls back into this method, so
        // a retry shows progress again as well.
        inviteView.showProgress();
        getData();
    }

    private void getData(){
        // Success hands the response's data object to refreshData; onFailure does nothing here,
        // while the reload callback retries the whole load.
        NetHelper.getInstance().getCommunityList(inviteView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo netResponseInfo) {
                refreshData(netResponseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo netResponseInfo) {
            }

        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    /**
     * Rebuilds the list from the "communities" entry of the data object, parsed as Community items
     * with fastjson.
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // Clearing first means a reply that parses to no communities leaves an empty list instead
        // of stale rows.
        communityList.clear();
        List<Community> communityListTemp = JSON.parseArray(dataObj.optString("communities"), Community.class);
        if (!BaseUtils.isEmptyList(communityListTemp)) {
            communityList.addAll(communityListTemp);
        }
        // Called on every success, including the empty case, so the view always matches the
        // cleared or refilled list.
        communityListAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the colleague picker with the current selection and limit, adding the trailing 23 only
     * when a JSONObject is set.
     */
    @Override
    public void doColleague() {
        if(jsonObject != null){
            IMMateInviteActivity.startActivity(inviteView.getBaseActivity(), selectedUsers, limitCount, 23);
        }else {
            IMMateInviteActivity.startActivity(inviteView.getBaseActivity(), selectedUsers, limitCount);
        }
    }

    /**
     * Opens the group picker only when a JSONObject is set; with none set this call does nothing.
     */
    @Override
    public void doGroup() {
        if(jsonObject != null){
            IMGroupListSelectActivity.startActivity(inviteView.getBaseActivity(), selectedUsers, limitCount, 23);
        }
    }

    @Override
    public void setSelected(List<User> userList) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show up in the next launch.
        selectedUsers = userList;
    }

    @Override
    public void setIMGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    @Override
    public void setJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public void setLimit(int limit) {
        this.limitCount = limit;
    }
}
