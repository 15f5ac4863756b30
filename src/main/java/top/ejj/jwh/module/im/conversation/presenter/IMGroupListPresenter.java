/*
 * Shows a paged list of IM groups filtered by a type code, plus a separate search result list, and
 * opens group details on tap. A pull-down refresh resets the paging cursor to "0" and sets the
 * refresh flag; load-more keeps the cursor and clears the flag. Both requests end in refreshData,
 * which replaces or appends rows depending on that flag and stores the next cursor and hasMore.
 * initAdapter must run before any load, and initSearchAdapter before any search, since the
 * response handlers write into those adapters.
 */
package top.ejj.jwh.module.im.conversation.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.IMGroupListView;
import top.ejj.jwh.module.im.conversation.view.adapter.IMGroupListRecyclerAdapter;
import top.ejj.jwh.module.im.model.IMGroupInfoMeta;
import top.ejj.jwh.module.im.model.IMGroupListData;
import top.ejj.jwh.module.im.model.IMGroupListRes;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupListPresenter implements IIMGroupListPresenter {


    /**
     * The empty-state icon and text are resolved once in the constructor and reused by refreshData
     * and restoreError.
     */
    private int resNullData;
    private String tipsNullData;
    private IMGroupListView groupListView;
    private IMGroupListRecyclerAdapter adapter;
    private List<IMGroupInfoMeta> groupList;
    /**
     * Paging cursor returned by the server; "0" asks for the first page.
     */
    private String lastId;
    /**
     * Stays false until a response says otherwise, so a load-more before any response only reports
     * that there is nothing more.
     */
    private boolean hasMore;
    /**
     * Read when a response arrives, not when the request is sent: true clears the list before
     * adding the rows, false appends them.
     */
    boolean refresh = true;
    private String currentType;
    private IMGroupListRecyclerAdapter searchAdapter;

    public IMGroupListPresenter(IMGroupListView groupListView, String currentType) {
        this.groupListView = groupListView;
        this.currentType = currentType;
        this.resNullData = R.mipmap.icon_null_data;
        this.tipsNullData = this.groupListView.getBaseActivity().getString(R.string.im_group_list_result_none);
    }

    @Override
    public void initAdapter() {
        groupList = new ArrayList<>();
        adapter = new IMGroupListRecyclerAdapter(groupListView.getBaseActivity(), groupList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Both branches open the group detail; a group in state 0 also has its view holder
                // stored on the adapter.
                IMGroupListRecyclerAdapter.ViewHolder vh = (IMGroupListRecyclerAdapter.ViewHolder) viewHolder;

                IMGroupInfoMeta meta = adapter.getItem(vh.getRealPosition());
                if (meta.getState() == 0) {
                    jumpToGroupDetail(meta, meta.getState());
                    adapter.setTempViewHolder(viewHolder);
                } else {
                    jumpToGroupDetail(meta, meta.getState());
                }

            }
        });

        // The wrapping adapter is what the view displays, and the inner adapter is given a
        // reference to it as well.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        groupListView.setAdapter(rvAdapter);
    }


    private void jumpToGroupDetail(IMGroupInfoMeta meta, int groupStatus) {
        groupListView.showGroupDetail(meta.getId(), groupStatus);
    }

    @Override
    public void autoRefreshData() {
        // downRefreshData calls showProgress again, so the progress view is shown twice on this
        // path.
        groupListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        groupListView.showProgress();
        lastId = "0";
        refresh = true;
        getData();
    }

    @Override
    public void onTypeChange() {
        // Maps the view's tab index to the type code sent to the server, for example index 2 gives
        // "10" and index 3 gives "19", then reloads from the first page. Any other index leaves
        // the type unchanged and triggers no reload.
        switch (groupListView.getType()) {
            case 0:
                currentType = "0";
                downRefreshData();
                break;
            case 1:
                currentType = "1";
                downRefreshData();
                break;
            case 2:
                currentType = "10";
                downRefreshData();
                break;
            case 3:
                currentType = "19";
                downRefreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            // No request is made; the view is just told that there are no more pages.
            groupListView.refreshLoadMoreState(false);
        }

    }

    private void getData() {
        NetHelper.getInstance().getIMGroupList(groupListView.getBaseActivity(),
                BaseInfo.me.getId(), currentType, lastId, new NetRequestCallBack() {


                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                        // The current cursor is passed so the view can handle a failed first page
                        // and a failed later page differently; reload repeats the same first-page
                        // request.
                        groupListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                getData();
                            }
                        });
                    }
                }, null
        );
    }

    private void loadData() {
        NetHelper.getInstance().getIMGroupList(groupListView.getBaseActivity(),
                BaseInfo.me.getId(), currentType, lastId, new NetRequestCallBack() {


                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                        groupListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                // Retrying through loadData keeps the refresh flag false, so a
                                // successful retry still appends.
                                loadData();
                            }
                        });
                    }
                }, null
        );
    }

    private void refreshData(JSONObject dataObj) {

        IMGroupListData data = JSON.parseObject(dataObj.toString(), IMGroupListData.class);
        // If the payload or its res part is missing, the list is left as it was, but the adapter,
        // empty state and load-more state are still updated below.
        if (data != null && data.getRes() != null) {
            IMGroupListRes res = data.getRes();
            if (res != null) {
                this.lastId = res.getLastId();
                this.hasMore = res.isHasMore();
                List<IMGroupInfoMeta> groupListTemp = res.getData();
                if (refresh) {
                    // Example: a pull-down refresh that returns an empty page clears every old
                    // row, and the empty-state placeholder is then shown.
                    groupList.clear();
                }

                if (!BaseUtils.isEmptyList(groupListTemp)) {
                    groupList.addAll(groupListTemp);
                }
            }
        }
        adapter.notifyDataSetChanged();
        BaseActivity hostActivity = groupListView.getBaseActivity();
        // The placeholder depends on the whole accumulated list, not on this page, so an empty
        // later page keeps the existing rows visible.
        if (BaseUtils.isEmptyList(groupList)) {
            hostActivity.showError(resNullData, tipsNullData);
        } else {
            hostActivity.dismissError();
        }
        groupListView.refreshLoadMoreState(this.hasMore);
        groupListView.loadSuccess();
    }

    @Override
    public void refreshGroupState(String id) {
        adapter.refreshGroupState(id);
    }

    @Override
    public void initSearchAction() {
        groupListView.showSearchView();
    }

    @Override
    public void clearSearchResult() {
        if (searchAdapter != null) {
            // Does nothing if initSearchAdapter has not run yet.
            searchAdapter.clearList(new ArrayList<>());
        }
    }

    @Override
    public void doSearchGroup(String content) {
        NetHelper.getInstance().searchIMGroup(groupListView.getBaseActivity(),
                content, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                        IMGroupListData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupListData.class);
                        if (data != null && data.getRes() != null) {
                            IMGroupListRes res = data.getRes();
                            if (res != null) {
                                // Search results are read from the hits field, not the paged data
                                // field, and the paging cursor is not touched.
                                List<IMGroupInfoMeta> groupListTemp = res.getHits();
                                if (!BaseUtils.isEmptyList(groupListTemp)) {
                                    searchAdapter.setList(groupListTemp);
                                    groupListView.showSearchList();
                                } else {
                                    groupListView.showSearchNone();
                                }
                            }
                        }
                    }

                    // A failed search leaves the current search list and view state unchanged.
                    @Override
                    public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    @Override
    public void initSearchAdapter() {
        List<IMGroupInfoMeta> searchList = new ArrayList<>();
        // This is a separate list and adapter from the main one, so searching never changes the
        // paged group list or its cursor.
        searchAdapter = new IMGroupListRecyclerAdapter(groupListView.getBaseActivity(), searchList);
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                IMGroupListRecyclerAdapter.ViewHolder vh = (IMGroupListRecyclerAdapter.ViewHolder) viewHolder;

                // The same tap handling as the main list, applied to the search results.
                IMGroupInfoMeta meta = searchAdapter.getItem(vh.getRealPosition());
                if (meta.getState() == 0) {
                    jumpToGroupDetail(meta, meta.getState());
                    searchAdapter.setTempViewHolder(viewHolder);
                } else {
                    jumpToGroupDetail(meta, meta.getState());
                }

            }
        });
        groupListView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void restoreError() {
        BaseActivity hostActivity = groupListView.getBaseActivity();
        // Uses the same empty check as refreshData, so the main list's placeholder can be restored
        // after the search view has been shown.
        if (BaseUtils.isEmptyList(groupList)) {
            hostActivity.showError(resNullData, tipsNullData);
        } else {
            hostActivity.dismissError();
        }
    }
}
