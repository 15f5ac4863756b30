/*
 * Shows the contact screen's list of communities and its share, neighbour, chat-group and
 * colleague entries, with ContactPresenter doing the work behind an IContactView. initAdapter must
 * run first because it creates the list and adapter that later calls use. Each refresh fetches the
 * community list through NetHelper. On success it updates the "latest" badge, refills the shared
 * communityList in place and re-enables the share entries. The share actions read that same list.
 * With one community they share it directly, and with more they first ask the user to pick one.
 */
package top.ejj.jwh.module.contact.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.contact.view.IContactView;
import top.ejj.jwh.module.im.contact.group.view.activity.IMContactGroupListActivity;
import top.ejj.jwh.module.jurisdiction.adapter.CommunityListRecyclerAdapter;
import top.ejj.jwh.module.neighborhood.view.NeighborhoodActivity;
import top.ejj.jwh.module.share.utils.ShareHelper;
import top.ejj.jwh.module.user.list.view.UserLatestActivity;
import top.ejj.jwh.module.user.mate.view.activity.CommitteeMateActivity;
import top.ejj.jwh.utils.CommunityHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class ContactPresenter implements IContactPresenter {

    /**
     * The screen being driven. It supplies the BaseActivity used as context for requests, dialogs
     * and navigation, and it receives every UI update.
     */
    private IContactView contactView;

    private CommunityListRecyclerAdapter communityListAdapter;
    /**
     * One list instance is handed to the adapter and only ever mutated in place, so the adapter
     * and the share methods always see the latest fetched communities.
     */
    private List<Community> communityList;

    public ContactPresenter(IContactView homeView) {
        this.contactView = homeView;
    }

    @Override
    public void initAdapter() {
        // Must be called before any refresh or share action, since refreshData and the doShare
        // methods dereference communityList and communityListAdapter.
        BaseActivity activity = contactView.getBaseActivity();
        communityList = new ArrayList<>();
        communityListAdapter = new CommunityListRecyclerAdapter(activity, communityList);
        communityListAdapter.setHasIcon(true);
        RecyclerViewHelper.getInstance().setItemClickListener(communityListAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The position is read when the click happens, so the community opened matches the
                // row currently shown, even after earlier refreshes.
                NeighborhoodActivity.startActivity(contactView.getBaseActivity(), communityListAdapter.getItem(viewHolder.getAdapterPosition()));
            }
        });

        contactView.setAdapter(communityListAdapter);
        // Share entries stay disabled until a fetch returns at least one community to share.
        contactView.setViewEnable(false);
    }

    @Override
    public void autoRefreshData() {
        contactView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        // Success runs refreshState before refreshData, and both read the same data object. A
        // reload from the failure screen goes back through autoRefreshData, so the progress
        // display is shown again.
        NetHelper.getInstance().getCommunityList(contactView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshState(responseInfo.getDataObj());
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure only the refresh indicator is stopped; the community list and badge
                // keep their previous values.
                contactView.refreshFinish();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    @Override
    public void refreshState(JSONObject jsonObject) {
        // optInt gives 0 when "latest" is absent or not a number, so a response without it clears
        // the badge count to 0.
        contactView.refreshNeighborJoinedState(jsonObject.optInt("latest"));
    }

    private void refreshData(JSONObject jsonObject) {
        LogUtil.i("refreshData");

        // The list is cleared before parsing. Example: 3 communities shown, then a response with
        // an empty array leaves an empty list, but the share entries keep their earlier enabled
        // state because they are only ever switched on here.
        communityList.clear();
        // The "communities" string is parsed by fastjson into Community objects, one per array
        // element.
        final List<Community> communityListTemp = JSON.parseArray(jsonObject.optString("communities"), Community.class);
        if (!BaseUtils.isEmptyList(communityListTemp)) {
            communityList.addAll(communityListTemp);
            contactView.setViewEnable(true);
        }
        communityListAdapter.notifyDataSetChanged();

        // The refresh indicator is stopped only after the adapter has been told about the new
        // contents.
        contactView.refreshFinish();
    }

    @Override
    public void doShareMobile() {
        if (BaseUtils.isEmptyList(communityList))
            return;

        // Example: one community shares at once with no dialog; two or more open the selection
        // dialog, and sharing waits for the user's choice.
        if (BaseUtils.getListSize(communityList) == 1) {
            doShareMobile(communityList.get(0));
        } else {
            CommunityHelper.getInstance().showCommunitySelect(contactView.getBaseActivity(), communityList, new CommunityHelper.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    super.onSelected(position);
                    // The selected position indexes communityList, the same list that was given to
                    // the dialog.
                    doShareMobile(communityList.get(position));
                }
            });
        }
    }

    private void doShareMobile(Community community) {
        try {
            // The community's sms field must hold a JSON object string; if parsing throws, the
            // error is printed and nothing is shared.
            ShareHelper.getInstance().shareSMS(contactView.getBaseActivity(), new JSONObject(community.getSms()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doShareWechat() {
        if (BaseUtils.isEmptyList(communityList))
            return;

        if (BaseUtils.getListSize(communityList) == 1) {
            doShareWechat(communityList.get(0));
        } else {
            CommunityHelper.getInstance().showCommunitySelect(contactView.getBaseActivity(), communityList, new CommunityHelper.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    super.onSelected(position);
                    doShareWechat(communityList.get(position));
                }
            });
        }
    }

    private void doShareWechat(Community community) {
        try {
            // WeChat and QQ sharing both build their payload from the share field, while SMS uses
            // the sms field.
            ShareHelper.getInstance().shareWechat(contactView.getBaseActivity(), new JSONObject(community.getShare()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doShareQQ() {
        if (BaseUtils.isEmptyList(communityList))
            return;

        if (BaseUtils.getListSize(communityList) == 1) {
            doShareQQ(communityList.get(0));
        } else {
            CommunityHelper.getInstance().showCommunitySelect(contactView.getBaseActivity(), communityList, new CommunityHelper.OnSelectedListener() {
                @Override
                public void onSelected(int position) {
                    super.onSelected(position);
                    doShareQQ(communityList.get(position));
                }
            });
        }
    }

    private void doShareQQ(Community community) {
        try {
            ShareHelper.getInstance().shareQQ(contactView.getBaseActivity(), new JSONObject(community.getShare()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These three actions only open another screen and do not depend on the community list being
     * loaded.
     */
    @Override
    public void doNeighborJoined() {
        UserLatestActivity.startActivity(contactView.getBaseActivity());
    }

    @Override
    public void doChatGroup() {
        IMContactGroupListActivity.startActivity(contactView.getBaseActivity());
    }

    @Override
    public void doColleague() {
        CommitteeMateActivity.startActivity(contactView.getBaseActivity());
    }
}
