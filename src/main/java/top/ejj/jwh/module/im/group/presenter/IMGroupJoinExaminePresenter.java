/*
 * Loads the paged list of group-join verification requests and routes a tapped entry by its
 * verification state. downRefreshData resets the cursor and calls loadData, which appends each
 * page to examineList and updates the load-more footer and the empty-list error view. loadMoreData
 * repeats loadData with the saved cursor while hasMore is true. Unverified entries open the
 * examine screen with a request code, and refreshListState passes a verifyPageId to the adapter so
 * that it can update its list.
 */
package top.ejj.jwh.module.im.group.presenter;

import com.alibaba.fastjson.JSONObject;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.module.im.group.meta.IMGroupExamineData;
import top.ejj.jwh.module.im.group.meta.IMGroupExamineMeta;
import top.ejj.jwh.module.im.group.view.activity.IMGroupDetailActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupJoinExamineActivity;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupJoinExamineAdapter;
import top.ejj.jwh.module.im.group.view.base.IMGroupExamineListView;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupJoinExaminePresenter implements IExamineListPresenter {

    /**
     * lastId is the cursor sent with each page request, refresh marks the next response as a first
     * page, and hasMore gates loadMoreData.
     */
    String lastId;
    boolean hasMore, refresh;
    List<IMGroupExamineMeta> examineList;

    IMGroupExamineListView listView;
    IMGroupJoinExamineAdapter adapter;

    public IMGroupJoinExaminePresenter(IMGroupExamineListView listView) {
        this.listView = listView;
    }

    @Override
    public void initAdapter() {
        examineList = new ArrayList<>();
        adapter = new IMGroupJoinExamineAdapter(listView.getBaseActivity(), examineList);
        // An isVerifed of 0 saves the tapped holder in the adapter and opens the examine screen
        // for a result; 1 opens the group detail; any other value does nothing.
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, holder -> {
            IMGroupJoinExamineAdapter.ViewHolder temp = (IMGroupJoinExamineAdapter.ViewHolder) holder;
            IMGroupExamineMeta meta = adapter.getItem(temp.getRealPosition());
            if (meta != null) {
                if (meta.getIsVerifed() == 0) {
                    adapter.setTempViewHolder(holder);
                    IMGroupJoinExamineActivity.startActivity(listView.getBaseActivity(), meta.getVerifyPageId(), meta.getGroupId(), IMCodeUtil.REQUEST_CODE_IM_GROUP_JOIN_EXAMINE);
                } else if (meta.getIsVerifed() == 1) {
                    IMGroupDetailActivity.startActivity(listView.getBaseActivity(), meta.getGroupId());
                }
            }
        });
        // The base adapter is given its LRecyclerViewAdapter wrapper before the wrapper is set on
        // the view.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        listView.setAdapter(rvAdapter);
    }

    @Override
    public void downRefreshData() {
        listView.showProgress();
        // "0" requests the first page; refresh makes the next page replace the list.
        lastId = "0";
        refresh = true;
        loadData();
    }

    @Override
    public void loadData() {
        // Requests the page after lastId; examineList is created in initAdapter, so that must run
        // first.
        NetHelper.getInstance().getGroupInviteList(listView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupExamineData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupExamineData.class);
                if (data != null && data.getRes() != null) {
                    // A refresh replaces the list; an empty load-more page leaves the list, lastId
                    // and hasMore untouched.
                    if (refresh) {
                        examineList.clear();
                        hasMore = data.getRes().isHasMore();
                    }
                    if (!BaseUtils.isEmptyList(data.getRes().getVerifyList())) {
                        lastId = data.getRes().getLastId();
                        hasMore = data.getRes().isHasMore();
                        List<IMGroupExamineMeta> tempList = data.getRes().getVerifyList();
                        examineList.addAll(tempList);
                    }
                }
                // Runs after every successful response, even one without res: the list is redrawn
                // and the error view is shown only while examineList is empty.
                adapter.notifyDataSetChanged();
                if (BaseUtils.isEmptyList(examineList)) {
                    listView.showError();
                } else {
                    listView.dismissError();
                }
                listView.refreshLoadMoreState(hasMore);
                listView.loadSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Reload calls loadData again with the same lastId and refresh values, so it
                // retries the page that failed.
                listView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    @Override
    public void loadMoreData() {
        // With no more pages, no request is sent and the footer is set to its finished state.
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            listView.refreshLoadMoreState(false);
        }
    }

    @Override
    public void refreshListState(String verifyPageId) {
        adapter.refreshListState(verifyPageId);
    }
}
