/*
 * Shows a committee's identified-user count and its communities, loaded in one request; tapping a
 * community opens that community's neighborhood screen. initAdapter creates the list and adapter
 * that refreshData later refills, so it must run first, and each successful load replaces the
 * whole list.
 */
package top.ejj.jwh.module.committee.rank.presenter;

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

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.committee.rank.adapter.CommitteeUserCountCommunityRecyclerAdapter;
import top.ejj.jwh.module.committee.rank.view.ICommitteeUserCountView;
import top.ejj.jwh.module.neighborhood.view.NeighborhoodActivity;
import top.ejj.jwh.utils.net.NetHelper;

public class CommitteeUserCountPresenter implements ICommitteeUserCountPresenter
{
    private ICommitteeUserCountView committeeUserCountView;

    private CommitteeUserCountCommunityRecyclerAdapter communityListAdapter;

    /**
     * Given to the adapter; refreshData clears and refills this same list instance and then
     * notifies the adapter.
     */
    private List<Community> communityList;

    private Committee committee;

    public CommitteeUserCountPresenter(ICommitteeUserCountView committeeUserCountView)
    {
        this.committeeUserCountView = committeeUserCountView;
    }

    @Override
    public void initAdapter()
    {
        final BaseActivity activity = committeeUserCountView.getBaseActivity();
        communityList = new ArrayList<>();
        communityListAdapter = new CommitteeUserCountCommunityRecyclerAdapter(activity, communityList);
        RecyclerViewHelper.getInstance().setItemClickListener(communityListAdapter, new OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder)
            {
                // The position is read at tap time, so it matches the row's current place in the
                // list.
                NeighborhoodActivity.startActivity(activity, communityListAdapter.getItem(holder.getAdapterPosition()));
            }
        });

        committeeUserCountView.setAdapter(communityListAdapter);
    }

    @Override
    public void autoRefreshData()
    {
        committeeUserCountView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData()
    {
        // Nothing is paged, so a refresh simply repeats the request.
        getData();
    }

    private void getData()
    {
        NetHelper.getInstance().getCommunityList(committeeUserCountView.getBaseActivity(), new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                // On failure only the refresh indicator is stopped; the old rows remain.
                committeeUserCountView.refreshFinish();
            }
        }, new NetRequestFailCallBack()
        {
            @Override
            public void onReload()
            {
                // Reload shows the progress view again before requesting.
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject dataObj)
    {
        LogUtil.i("refreshData");
        BaseActivity activity = committeeUserCountView.getBaseActivity();
        committee = JSON.parseObject(dataObj.optString("committee"), Committee.class);
        String userCount = null;
        String title = null;
        // With no committee in the response, both texts stay null.
        if (committee != null)
        {
            userCount = activity.getString(R.string.user_count, String.valueOf(committee.getIdentifiedUsers()));
            title = activity.getString(R.string.title_committee_user_count, committee.getName());
        }
        committeeUserCountView.refreshCommittee(title, userCount);

        // Cleared before parsing, so an empty or missing communities array leaves the list empty.
        communityList.clear();
        List<Community> communityListTemp = JSON.parseArray(dataObj.optString("communities"), Community.class);
        if (!BaseUtils.isEmptyList(communityListTemp))
            communityList.addAll(communityListTemp);
        communityListAdapter.notifyDataSetChanged();

        committeeUserCountView.refreshFinish();
    }
}
