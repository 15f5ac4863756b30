/*
 * Loads the latest users in pages and fills one flat list in which each community appears as a
 * label row followed by its users. initAdapter must run first: it creates the list that is shared
 * with UserListRecyclerAdapter and wraps that adapter in an LRecyclerViewAdapter for the view. A
 * refresh resets the paging cursor lastId to "0". Each response then replaces lastId and hasMore,
 * which the next loadMoreData relies on. Failures go to the view together with a retry that
 * repeats the same request.
 */
package top.ejj.jwh.module.user.list.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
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
import top.ejj.jwh.module.user.list.adapter.UserListRecyclerAdapter;
import top.ejj.jwh.module.user.list.view.IUserLatestView;
import top.ejj.jwh.utils.net.NetHelper;

public class UserLatestPresenter implements IUserLatestPresenter, BaseData {
    //view
    private int resNullData;
    /**
     * Read once in the constructor and shown by showError whenever the list ends up empty.
     */
    private String tipsNullData;

    //controller
    private IUserLatestView userLatestView;

    //params
    private String lastId;
    /**
     * Wrapper around userAdapter that is handed to the view. userAdapter also keeps a reference to
     * it.
     */
    private LRecyclerViewAdapter rvAdapter;
    private UserListRecyclerAdapter userAdapter;
    /**
     * The same instance is passed to userAdapter, so adding to or clearing this list and then
     * calling notifyDataSetChanged updates the display.
     */
    private List<User> userList;

    //request
    private boolean hasMore;

    public UserLatestPresenter(IUserLatestView iUserLatestView) {
        this.userLatestView = iUserLatestView;

        resNullData = R.mipmap.icon_null_data;
        // Reads the string from the view's activity at construction, so getBaseActivity must
        // already return a usable activity here.
        tipsNullData = iUserLatestView.getBaseActivity().getString(R.string.null_data_content);
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = userLatestView.getBaseActivity();

        userList = new ArrayList<>();
        userAdapter = new UserListRecyclerAdapter(baseActivity, userList);

        rvAdapter = new LRecyclerViewAdapter(userAdapter);
        userAdapter.setRvAdapter(rvAdapter);

        // The view receives the wrapper, not the inner adapter.
        userLatestView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Only the automatic refresh shows the progress indicator. A pull-down refresh goes
        // straight to downRefreshData.
        userLatestView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resets the cursor so that refreshData can tell, through BaseUtils.isLoadRefresh, that
        // this response starts a new first page.
        lastId = "0";

        getData();
    }

    @Override
    public void loadMoreData() {
        // Requests the next page only when the last response set hasMore. Otherwise it tells the
        // view that there is nothing more to load.
        if (hasMore) {
            loadData();
        } else {
            userLatestView.refreshLoadMoreState(false);
        }
    }

    /**
     * Sends the same request as loadData. The only difference is that its retry calls getData
     * again.
     */
    private void getData() {
        NetHelper.getInstance().getUserLatest(userLatestView.getBaseActivity(),
                lastId, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The view receives the lastId the request was sent with, plus a reload
                        // hook that repeats this same request.
                        userLatestView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                getData();
                            }
                        });
                    }
                }, null);
    }

    /**
     * Next-page request: it sends the lastId from the previous response, and its retry calls
     * loadData again.
     */
    private void loadData() {
        NetHelper.getInstance().getUserLatest(userLatestView.getBaseActivity(),
                lastId, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        userLatestView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                loadData();
                            }
                        });
                    }
                }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);
        // A fresh load replaces the rows and a next page appends to them. The check has to use the
        // old lastId, before it is overwritten just below.
        if (BaseUtils.isLoadRefresh(lastId)) {
            userList.clear();
        }
        // The response's cursor and more-pages flag are saved for the next loadMoreData. If a key
        // is absent, optString yields "" and optBoolean yields false.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        // Each community adds a label row carrying its name, followed by its parsed "users".
        // Example: communities A with two users and B with none give four rows: label A, user 1,
        // user 2, label B.
        JSONArray dataArr = dataObj.optJSONArray("communities");
        if (dataArr != null) {
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject dataObjTemp = dataArr.optJSONObject(i);
                User label = new User();
                label.setLabel(true);
                label.setName(dataObjTemp.optString("name"));
                userList.add(label);

                List<User> userListTemp = JSON.parseArray(dataObjTemp.optString("users"), User.class);
                // A community with no users still keeps its label row.
                if (!BaseUtils.isEmptyList(userListTemp)) {
                    userList.addAll(userListTemp);
                }
            }
        }
        userAdapter.notifyDataSetChanged();
        // Label rows count here, so the empty-data view appears only when no community was
        // returned at all.
        refreshNullData();

        // Called after the adapter and the empty state are updated, on both first-page and
        // next-page responses.
        userLatestView.loadSuccess();
    }

    /**
     * Switches between the empty-data icon with its tip and the normal list, based on the shared
     * userList.
     */
    private void refreshNullData() {
        if (BaseUtils.isEmptyList(userList)) {
            userLatestView.showError(resNullData, tipsNullData);
        } else {
            userLatestView.dismissError();
        }
    }

}
