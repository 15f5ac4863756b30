/*
 * Drives a paged feed list for one view. The view supplies the available list types. Picking a
 * type starts a fresh request, and each server page is parsed into Dynamic objects and added to a
 * shared list that the adapter displays. Paging uses the lastId cursor and hasMore flag returned
 * by the server, with "0" as the cursor for a first page. A sequence counter discards successful
 * responses from a type that is no longer selected. initAdapter must run before any data arrives,
 * and setDynamicListTypeList must run before setListType, because both later steps use what those
 * calls set.
 */
package top.ejj.jwh.module.dynamic.list.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.dynamic.adapter.DynamicListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.list.model.DynamicListType;
import top.ejj.jwh.module.dynamic.list.view.IDynamicListView;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 动态列表类型切换控制
 */

public class DynamicListPresenter implements IDynamicListPresenter, BaseData {

    private IDynamicListView dynamicListView;
    private List<DynamicListType> dynamicListTypeList;
    private DynamicListType dynamicListType;
    private List<Dynamic> dynamicList;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    private int resNullData;
    /**
     * Message shown with resNullData when the list is empty; setListType sets it from the chosen
     * type.
     */
    private String tipsNullData;

    /**
     * Paging cursor: "0" requests the first page, and any other value is the one the last response
     * returned.
     */
    private String lastId;
    /**
     * Starts false, so calling loadMoreData before any response only reports that there is no more
     * data.
     */
    private boolean hasMore;
    /**
     * Increased on every type switch. Requests capture it and drop their success result if it has
     * changed since.
     */
    private int requestSeq;

    public DynamicListPresenter(IDynamicListView dynamicListView) {
        this.dynamicListView = dynamicListView;

        resNullData = R.mipmap.icon_null_data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DynamicHelper updates the shared list and adapter from another screen's result. The
        // empty-state view is refreshed only when that call returns true.
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, null, null)){
            refreshNullData();
        }
    }

    @Override
    public void setDynamicListTypeList(List<DynamicListType> dynamicListTypeList) {
        this.dynamicListTypeList = dynamicListTypeList;
        dynamicListView.refreshType(dynamicListTypeList);
    }

    @Override
    public void setListType(int position) {
        dynamicListType = dynamicListTypeList.get(position);
        // Example: switching from type 0 to type 1 raises requestSeq from 0 to 1. A type-0 page
        // that arrives later carries seq 0 and is ignored, so it does not mix into the new list.
        requestSeq++;
        tipsNullData = dynamicListView.getBaseActivity().getString(dynamicListType.getResIdNullData());
        autoRefreshData();
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = dynamicListView.getBaseActivity();

        // refreshData and DynamicHelper change this list in place and then notify the adapter
        // built on it.
        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
        dynamicListAdapter.setSpaceTopVisibleFirstItem(false);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        dynamicListAdapter.setOnDataChangeResultListener(new DynamicHelper.OnDataChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                refreshNullData();
            }
        });

        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        // The wrapping adapter is passed back to the inner one, and the wrapper is what the view
        // shows.
        dynamicListAdapter.setRvAdapter(rvAdapter);
        dynamicListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        dynamicListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resetting the cursor to "0" marks this as a first-page load, so refreshData replaces the
        // old items.
        lastId = 0 + "";
        getData();
    }

    @Override
    public void loadMoreData() {
        // hasMore comes from the last page, so paging stops once the server reports no further
        // pages.
        if (hasMore) {
            loadData();
        } else {
            dynamicListView.refreshLoadMoreState(false);
        }
    }

    /**
     * 请求动态列表数据
     */
    private void getData() {
        // Captures the current sequence so that a response arriving after a type switch can be
        // recognised as stale.
        final int seq = requestSeq;
        NetHelper.getInstance().getDynamicList(dynamicListView.getBaseActivity(), dynamicListType, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (seq != requestSeq) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The view receives the cursor the request used, plus a reload callback that
                // repeats this same request.
                dynamicListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * 请求更多动态列表数据
     */
    private void loadData() {
        // Sends the same request as getData but keeps the cursor, so the next page is appended
        // after the existing items.
        final int seq = requestSeq;
        NetHelper.getInstance().getDynamicList(dynamicListView.getBaseActivity(), dynamicListType, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (seq != requestSeq) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * 刷新动态列表数据
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // The cursor this page was requested with decides, through BaseUtils.isLoadRefresh,
        // whether the page replaces the list. This check must come before lastId is overwritten
        // below.
        if (BaseUtils.isLoadRefresh(lastId)) {
            dynamicList.clear();
        }
        // optString and optBoolean fall back to "" and false when the keys are missing. A false
        // hasMore stops further paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        List<Dynamic> dynamicListTemp = null;
        // A missing or empty feeds array adds nothing, but the adapter, the empty state and the
        // view are still refreshed.
        JSONArray jsonArray = dataObj.optJSONArray("feeds");
        if (jsonArray != null) {
            dynamicListTemp = JSON.parseArray(jsonArray.toString(), Dynamic.class);
        }
        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }

        dynamicListAdapter.notifyDataSetChanged();

        refreshNullData();

        dynamicListView.loadSuccess();
    }

    private void refreshNullData() {
        // Called after page loads, deletions and returned results, so the placeholder tracks
        // whether the list is currently empty.
        if (BaseUtils.isEmptyList(dynamicList)) {
            dynamicListView.showError(resNullData, tipsNullData);
        } else {
            dynamicListView.dismissError();
        }
    }
}
