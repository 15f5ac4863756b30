/*
 * Loads the committee and its community list over the network and pushes them into the view.
 * initAdapter must run first, because it creates the backing list and adapter that refreshData
 * later clears and refills. It also disables the committee entry until a load succeeds.
 * autoRefreshData shows progress and then sends the same request as a pull-down refresh. Success
 * replaces the committee and the list, while failure only stops the refresh indicator. The parsed
 * committee is kept so that a later tap can open its page.
 */
package top.ejj.jwh.module.jurisdiction.presenter;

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
import top.ejj.jwh.model.Committee;
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.community.index.view.CommunityInfoActivity;
import top.ejj.jwh.module.jurisdiction.adapter.CommunityListRecyclerAdapter;
import top.ejj.jwh.module.jurisdiction.view.IJurisdictionView;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 管辖范围Presenter
 *
 */

public class JurisdictionPresenter implements IJurisdictionPresenter {
    private IJurisdictionView jurisdictionView;

    public JurisdictionPresenter(IJurisdictionView jurisdictionView) {
        this.jurisdictionView = jurisdictionView;
    }


    /**
     * Passed to the adapter when the adapter is built, and afterwards only cleared and refilled,
     * never reassigned, so the instance the adapter was given is always the one that gets updated.
     */
    private List<Community> communityList;
    private CommunityListRecyclerAdapter communityListAdapter;

    /**
     * Null until the first successful load, and doNeighborhoodCommittee does nothing while it is
     * null.
     */
    private Committee committee;

    @Override
    public void initAdapter() {
        final BaseActivity activity = jurisdictionView.getBaseActivity();
        communityList = new ArrayList<>();

        communityListAdapter = new CommunityListRecyclerAdapter(activity, communityList);
        RecyclerViewHelper.getInstance().setItemClickListener(communityListAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Maps the tapped row back to its community through the adapter position, then
                // opens that community's detail page by its id.
                CommunityInfoActivity.startActivity(activity, communityListAdapter.getItem(holder.getAdapterPosition()).getId());
            }
        });

        jurisdictionView.setAdapter(communityListAdapter);
        // Keeps the committee entry disabled until data arrives, since there is no committee to
        // open yet.
        jurisdictionView.setViewEnable(false);
    }

    @Override
    public void autoRefreshData() {
        jurisdictionView.showProgress();
        downRefreshData();

    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetHelper.getInstance().getCommunityList(jurisdictionView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                // Enabled only after the response has been applied; a failed request leaves the
                // entry as it was.
                jurisdictionView.setViewEnable(true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                jurisdictionView.refreshFinish();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retries through autoRefreshData, so progress is shown again before the request
                // repeats.
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // If parsing yields null, the field becomes null, the view keeps its old title, and
        // doNeighborhoodCommittee stops opening a page until a later load succeeds.
        committee = JSON.parseObject(dataObj.optString("committee"), Committee.class);
        jurisdictionView.refreshCommittee(committee);

        // Cleared before parsing, so a missing or empty communities array leaves no stale rows;
        // for example, 3 old rows and a null parse result end with 0 rows.
        communityList.clear();
        List<Community> communityListTemp = JSON.parseArray(dataObj.optString("communities"), Community.class);
        if (!BaseUtils.isEmptyList(communityListTemp)) {
            communityList.addAll(communityListTemp);
        }
        // A full data-set notification, because any number of rows may have been replaced.
        communityListAdapter.notifyDataSetChanged();
        // Stops the pull-down spinner only after both the committee and the list have been
        // updated.
        jurisdictionView.refreshFinish();
    }

    @Override
    public void doNeighborhoodCommittee() {
        // 打开 居委会 详情页
        if (committee != null) {
            jurisdictionView.getBaseActivity().doViewWeb(committee.getUrl());
        }
    }
}
