/*
 * Loads the community list into a selectable adapter and starts the invite screens with the group
 * id, member limit and chosen users that the caller has set. initAdapter must run before
 * autoRefreshData, because the response handler clears and refills the list that the adapter owns.
 * The group id and limit are read only when a row is tapped or a colleague invite starts, so the
 * setters may be called before or after initAdapter.
 */
package top.ejj.jwh.module.im.conversation.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import top.ejj.jwh.module.im.conversation.view.IMInviteView;
import top.ejj.jwh.module.im.conversation.view.adapter.IMGroupInviteUserAdapter;
import top.ejj.jwh.module.im.invite.mate.view.activity.IMMateInviteActivity;
import top.ejj.jwh.module.user.invite.view.UserInviteActivity;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupInvitePresenter implements IMInvitePresenter {

    /**
     * The view supplies the host activity and receives the adapter.
     */
    private IMInviteView inviteView;
    private IMGroupInviteUserAdapter communityListAdapter;
    /**
     * Users already chosen, set through setSelected and passed on to the colleague invite screen.
     */
    List<User> selectedUsers;
    String imGroupId;
    private List<Community> communityList;
    /**
     * Member limit forwarded to both invite screens; it stays 0 until setLimit is called.
     */
    int limitCount;

    public IMGroupInvitePresenter(IMInviteView inviteView) {
        this.inviteView = inviteView;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = inviteView.getBaseActivity();
        // The adapter keeps a reference to this list, so refreshData changes it in place rather
        // than replacing it.
        communityList = new ArrayList<>();
        communityListAdapter = new IMGroupInviteUserAdapter(activity, communityList);
        communityListAdapter.setHasIcon(true);
        RecyclerViewHelper.getInstance().setItemClickListener(communityListAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The clicked community is looked up when the tap happens, so it matches the list
                // as it was after the latest refresh.
                UserInviteActivity.startActivity(activity, communityListAdapter.getItem(viewHolder.getAdapterPosition()),
                        imGroupId, limitCount);
            }
        });
        inviteView.setAdapter(communityListAdapter);
    }

    @Override
    public void autoRefreshData() {
        inviteView.showProgress();
        getData();
    }

    private void getData() {
        // A failed response does nothing here; only the reload action of the fail callback
        // retries, through autoRefreshData, which shows progress again.
        NetHelper.getInstance().getCommunityList(inviteView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        autoRefreshData();
                    }
                }
        );
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        communityList.clear();
        // The "communities" array is parsed into Community objects; if it is missing or empty, the
        // list stays cleared and the adapter shows no rows.
        List<Community> communityListTemp = com.alibaba.fastjson.JSON.parseArray(dataObj.optString("communities"), Community.class);
        if (!BaseUtils.isEmptyList(communityListTemp)) {
            communityList.addAll(communityListTemp);
        }
        communityListAdapter.notifyDataSetChanged();
    }


    @Override
    public void doColleague() {
        IMMateInviteActivity.startActivity(inviteView.getBaseActivity(),selectedUsers, limitCount);
    }

    @Override
    public void setSelected(List<User> userList) {
        selectedUsers = userList;
    }

    @Override
    public void setIMGroupId(String sessionId) {
        imGroupId = sessionId;
    }

    @Override
    public void setLimit(int limitCount) {
        this.limitCount = limitCount;
    }
}
