/*
 * Loads recent registered users page by page into a list shown through the view, and runs a
 * separate search list that uses the same adapter type. Paging follows the lastId cursor from each
 * response. A refresh resets the cursor to "0" and sets refresh, so refreshData replaces the rows.
 * loadMoreData clears refresh, so the next page is appended. doSearchUser fills searchList, and
 * searchSeq drops replies that are out of date. initAdapter must run before any page reply and
 * initSearchAdapter before any search reply, since the lists those replies write into are created
 * there.
 */
package top.ejj.jwh.module.im.contact.recent.presenter;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.contact.recent.model.RecentRegisterUserData;
import top.ejj.jwh.module.im.contact.recent.model.RecentRegisterUserRes;
import top.ejj.jwh.module.im.contact.recent.view.IRecentUserView;
import top.ejj.jwh.module.user.list.adapter.UserListRecyclerAdapter;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * description:最近来自注册用户
 */
@SuppressWarnings("all")
public class RecentRegisterUserPresenter implements IRecentPresenter {
    /**
     * Chooses replace or append in refreshData; downRefreshData sets it true and loadMoreData sets
     * it false before each request.
     */
    boolean refresh = true;

    private IRecentUserView userView;

    private UserListRecyclerAdapter adapter;
    /**
     * Paging cursor sent with every list request; "0" asks for the first page, and later values
     * come from each response.
     */
    private String lastId;
    /**
     * Last hasMore value from the server; loadMoreData only sends another request while it is
     * true.
     */
    private boolean hasMore;
    /**
     * Backing list shared with adapter, so edits show after notifyDataSetChanged; it is created in
     * initAdapter.
     */
    private List<User> userList;
    private int resNullData;
    private String tipsNullData;// 无最近来自注册用户
    private String tipsNullSearchData;// 搜索无结果
    private UserListRecyclerAdapter searchAdapter;
    /**
     * Backing list of searchAdapter, replaced by a new list each time initSearchAdapter runs.
     */
    List<User> searchList;
    /**
     * Number of the latest search. A response whose number no longer matches is ignored.
     */
    private int searchSeq;

    public RecentRegisterUserPresenter(IRecentUserView userView) {
        this.userView = userView;
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = userView.getBaseActivity().getString(R.string.text_recent_register_user_none);
        tipsNullSearchData = userView.getBaseActivity().getString(R.string.im_search_result_user_none_text);
    }

    /**
     * Wraps the user adapter in an LRecyclerViewAdapter, the adapter type LRecyclerView takes, and
     * gives the wrapper back to the inner adapter before handing it to the view.
     */
    @Override
    public void initAdapter() {
        userList = new ArrayList<>();
        adapter = new UserListRecyclerAdapter(userView.getBaseActivity(), userList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        userView.setAdapter(rvAdapter);

    }

    @Override
    public void autoRefreshData() {
        userView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // 初始化为第一页
        userView.showProgress();
        // Resetting the cursor makes the request fetch the first page, and refresh = true makes
        // refreshData clear the old rows instead of appending.
        lastId = "0";
        refresh = true;
        getData();
    }

    @Override
    public void loadMoreData() {
        // With no more pages nothing is requested and the view's load-more state is only set to
        // false.
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            userView.refreshLoadMoreState(false);
        }
    }

    /**
     * Requests the page at lastId and passes its data to refreshData; on failure the view receives
     * the current lastId and a reload callback that repeats this same request.
     */
    private void getData() {
        NetHelper.getInstance().getRecentRegisterUser(userView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                userView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });

            }
        }, null);
    }

    /**
     * Same request as getData, used for later pages; its reload callback retries loadData.
     */
    private void loadData() {
        NetHelper.getInstance().getRecentRegisterUser(userView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                userView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * Parses the reply, takes the next cursor and hasMore, then clears userList on refresh and
     * appends the new users. Example: a refresh returning 20 users with hasMore true leaves 20
     * rows, and a following load-more page of 20 makes 40. If parsing yields no res, the cursor,
     * flag and rows stay as they were, but the view is still updated below.
     */
    private void refreshData(JSONObject dataObj) {
        RecentRegisterUserData data = JSON.parseObject(dataObj.toString(), RecentRegisterUserData.class);
        if (data != null) {
            if (data.getRes() != null) {
                RecentRegisterUserRes res = data.getRes();
                if (res != null) {
                    lastId = res.getLastId();
                    hasMore = res.isHasMore();
                    List<User> userListTemp = res.getUserList();
                    if (refresh) {
                        userList.clear();
                    }
                    if (!BaseUtils.isEmptyList(userListTemp)) {
                        userList.addAll(userListTemp);
                    }
                }
            }
        }
        // Reached on every reply, empty or not, so the empty overlay and load-more footer follow
        // the current list.
        adapter.notifyDataSetChanged();
        // 非搜索状态下，展示无最近联系人浮层
        if (BaseUtils.isEmptyList(userList)) {
            userView.showError(resNullData, tipsNullData);
        } else {
            userView.dismissError();
        }
        // 刷新LoadMore状态
        userView.refreshLoadMoreState(hasMore);
        userView.loadSuccess();
    }

    @Override
    public void initSearchAction() {
        userView.showSearchView();

    }


    @Override
    public void clearSearchResult() {
        // Bumping searchSeq makes any search reply still in flight be ignored, so cleared results
        // are not filled again by a late response. The null check covers calls made before
        // initSearchAdapter.
        searchSeq++;
        if (searchAdapter != null) {
            searchList.clear();
            searchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void doSearchUser(String inputNumber) {
        // 搜索
        final int seq = ++searchSeq;
        // Each call takes a new number. For example, typing "1" then "12" sends seq 1 and then seq
        // 2. If the reply for seq 1 arrives last, the check below drops it.
        NetHelper.getInstance().searchRecentRegisterUser(userView.getBaseActivity(), inputNumber, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (seq != searchSeq) {
                    return;
                }
                RecentRegisterUserData data = JSON.parseObject(responseInfo.getDataObj().toString(), RecentRegisterUserData.class);
                if (data != null) {
                    if (data.getRes() != null) {
                        RecentRegisterUserRes res = data.getRes();
                        if (res != null) {
                            List<User> userListTemp = res.getUserList();
                            // An empty result leaves the earlier searchList rows in place and
                            // shows the empty-search message through showError.
                            if (!BaseUtils.isEmptyList(userListTemp)) {
                                searchList.clear();
                                searchList.addAll(userListTemp);
                                searchAdapter.notifyDataSetChanged();
                                userView.showSearchList();
                            } else {
                                userView.showError(resNullData, tipsNullSearchData);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);

    }

    @Override
    public void initSearchAdapter() {
        // Creates a fresh list and adapter on each call and gives the adapter to the view, so
        // earlier search rows are discarded.
        searchList = new ArrayList<>();
        searchAdapter = new UserListRecyclerAdapter(userView.getBaseActivity(), searchList);
        userView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void restoreError() {
        // Used when leaving search: it invalidates pending search replies, then shows or hides the
        // empty overlay according to the main list, since search may have put up its own message.
        searchSeq++;
        if (BaseUtils.isEmptyList(userList)) {
            userView.showError(resNullData, tipsNullData);
        } else {
            userView.dismissError();
        }
    }
}
