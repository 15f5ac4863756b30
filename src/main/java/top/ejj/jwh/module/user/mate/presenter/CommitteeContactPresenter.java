/*
 * Loads and searches the logged-in user's committee mates for an IMateView, with one adapter for
 * the full list and one for search results. initAdapter must run first, because loadData,
 * searchMate, cancelSearch and restoreSearchState all use the adapters it creates. Both requests
 * send BaseInfo.me's id and parse the response data into MateListRes. A non-empty list fills the
 * matching adapter and shows that list; a missing or empty list, or a failed request, shows the
 * matching empty view. Tapping a row in either list opens that user's info page.
 */
package top.ejj.jwh.module.user.mate.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;

import top.ejj.jwh.module.user.mate.model.MateListRes;
import top.ejj.jwh.module.user.mate.view.IMateView;
import top.ejj.jwh.module.user.mate.view.adapter.CommitteeMateListAdapter;
import top.ejj.jwh.utils.net.NetHelper;

public class CommitteeContactPresenter implements IMatePresenter {

    IMateView mateView;
    CommitteeMateListAdapter listAdapter;
    CommitteeMateListAdapter searchAdapter;

    public CommitteeContactPresenter(IMateView mateView) {
        this.mateView = mateView;
    }

    @Override
    public void initAdapter() {
        //设置list adapter
        listAdapter = new CommitteeMateListAdapter(mateView.getBaseActivity());
        searchAdapter = new CommitteeMateListAdapter(mateView.getBaseActivity());

        RecyclerViewHelper.getInstance().setItemClickListener(listAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                //进入详情
                User user = (User) listAdapter.getItem(holder.getAdapterPosition());
                if (user != null) {
                    mateView.getBaseActivity().doUserInfo(user);
                }
            }
        });
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                //进入详情
                User user = (User) searchAdapter.getItem(holder.getAdapterPosition());
                if (user != null) {
                    mateView.getBaseActivity().doUserInfo(user);
                }
            }
        });

        mateView.setListAdapter(listAdapter);
        mateView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void loadData() {
        // BaseInfo.me must be set, as its id is read before the request is made.
        NetHelper.getInstance().getCommitteeMates(mateView.getBaseActivity(), BaseInfo.me.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The response data object is turned back into a JSON string and parsed again into
                // MateListRes, so only its res list is used.
                MateListRes res = JSON.parseObject(responseInfo.getDataObj().toString(), MateListRes.class);
                if (res != null && !BaseUtils.isEmptyList(res.getRes())) {
                    listAdapter.setList(res.getRes());
                    mateView.showListView();
                } else {
                    mateView.showEmptyView();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                mateView.showEmptyView();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A reload offered after a failed load repeats the whole list request; searchMate
                // passes null here, so it supplies no reload action.
                CommitteeContactPresenter.this.loadData();
            }
        });
    }

    @Override
    public void cancelSearch() {
        // Search results are dropped by setting a new empty list; restoreSearchState does the same
        // and differs only in the view method it calls.
        searchAdapter.setList(new ArrayList<User>());
        mateView.hideSearchView();
    }

    @Override
    public void searchMate(String keyword) {
        //搜索
        NetHelper.getInstance().searchCommitteeMates(mateView.getBaseActivity(), BaseInfo.me.getId(), keyword, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                MateListRes res = JSON.parseObject(responseInfo.getDataObj().toString(), MateListRes.class);
                if (res != null && !BaseUtils.isEmptyList(res.getRes())) {
                    searchAdapter.setList(res.getRes());
                    mateView.showListSearchView();
                } else {
                    mateView.showEmptySearchView();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                mateView.showEmptySearchView();
            }
        }, null);
    }

    @Override
    public void restoreSearchState() {
        searchAdapter.setList(new ArrayList<User>());
        mateView.restoreSearchView();
    }
}
