/*
 * Loads a list of users for a given type from the network, keeps a separate keyword search list,
 * and shows an empty state for each. setType must come before loading or searching, because it
 * sets the empty text and both request paths switch on the type string, which throws on null.
 * initAdapter must run before responses arrive, since they fill the lists it creates. Every type
 * currently falls through to the same party texts and requests; tapping a user in either list
 * opens that user's info.
 */
package top.ejj.jwh.module.user.list.presenter;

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

import org.json.JSONArray;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.neighborhood.adapter.NeighborhoodChildUserRecyclerAdapter;
import top.ejj.jwh.module.user.list.view.IUserListView;
import top.ejj.jwh.utils.net.NetHelper;

public class UserListPresenter implements IUserListPresenter {

    private IUserListView userListView;
    private int resNullData;
    /**
     * Set in setType rather than the constructor, so it stays null until a type is given.
     */
    private String tipsNullData;
    private String tipsNullDataSearch;

    private String type;

    private NeighborhoodChildUserRecyclerAdapter userAdapter;
    private List<User> userList;

    private NeighborhoodChildUserRecyclerAdapter userSearchAdapter;
    private List<User> userSearchList;


    public UserListPresenter(IUserListView userListView) {
        this.userListView = userListView;
        resNullData = R.mipmap.icon_null_data;
        tipsNullDataSearch = userListView.getBaseActivity().getString(R.string.tips_user_search_null_data);
    }


    /**
     * Resolves the title, search hint and empty text for the type and pushes the first two to the
     * view at once.
     */
    @Override
    public void setType(String type) {
        this.type = type;

        BaseActivity activity = userListView.getBaseActivity();

        String title = null;
        String hintSearch = null;

        // every type currently uses the party texts
        switch (this.type) {
            case "Party":
            default:
                title = activity.getString(R.string.title_user_list_party);
                hintSearch = activity.getString(R.string.hint_user_list_party_search);
                tipsNullData = activity.getString(R.string.tips_user_list_party_null_data);
                break;
        }

        userListView.refreshView(title, hintSearch);
    }


    @Override
    public void initAdapter() {
        BaseActivity activity = userListView.getBaseActivity();

        userList = new ArrayList<>();
        userAdapter = new NeighborhoodChildUserRecyclerAdapter(activity, userList);
        RecyclerViewHelper.getInstance().setItemClickListener(userAdapter, new OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The same activity captured from initAdapter handles taps in both lists.
                activity.doUserInfo(userAdapter.getItem(viewHolder.getAdapterPosition()));
            }
        });

        userSearchList = new ArrayList<>();
        userSearchAdapter = new NeighborhoodChildUserRecyclerAdapter(activity, userSearchList);
        RecyclerViewHelper.getInstance().setItemClickListener(userSearchAdapter, new OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                activity.doUserInfo(userSearchAdapter.getItem(viewHolder.getAdapterPosition()));
            }
        });

        userListView.setAdapter(userAdapter, userSearchAdapter);
    }


    @Override
    public void autoRefreshData() {
        userListView.showProgress();
        downRefreshData();
    }


    @Override
    public void downRefreshData() {
        getData();
    }


    private void getData() {
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The refresh indicator is stopped on success and on failure alike.
                userListView.refreshFinish();
                refreshData(responseInfo.getDataArr());
            }


            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                userListView.refreshFinish();
            }
        };

        NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {

            @Override
            public void onReload() {
                // A reload from the failure screen repeats the full load with progress shown.
                autoRefreshData();
            }

        };


        BaseActivity activity = userListView.getBaseActivity();

        switch (this.type) {
            case "Party":
            default:
                NetHelper.getInstance().getUserListParty(activity, netRequestCallBack, netRequestFailCallBack);
                break;
        }
    }


    /**
     * Clears in place because the adapter holds this list, then parses the array's JSON text into
     * users with fastjson; an empty parse leaves the list empty and shows the empty state.
     */
    private void refreshData(JSONArray dataArr) {
        userList.clear();

        List<User> userListTemp = JSON.parseArray(dataArr.toString(), User.class);
        if (!BaseUtils.isEmptyList(userListTemp)) {
            userList.addAll(userListTemp);
        }
        userAdapter.notifyDataSetChanged();

        refreshNullData();
    }


    @Override
    public void doSearch() {
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                userSearchList.clear();

                // Replaces the previous results in place for the same reason as the main list.
                List<User> userListTemp = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);
                if (!BaseUtils.isEmptyList(userListTemp)) {
                    userSearchList.addAll(userListTemp);
                }
                userSearchAdapter.notifyDataSetChanged();

                userListView.refreshSearchVisible(true);
                refreshNullDataSearch();
            }


            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        };

        NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {

            @Override
            public void onReload() {
                // A reload repeats the search with the keyword current at that time.
                doSearch();
            }

        };

        userListView.showProgress();
        BaseActivity activity = userListView.getBaseActivity();
        // The keyword is read when the request is made, so later edits do not affect it.
        String keyword = userListView.getInputContent();

        switch (this.type) {
            case "Party":
            default:
                NetHelper.getInstance().doUserSearchParty(activity, keyword, netRequestCallBack, netRequestFailCallBack);
                break;
        }
    }


    /**
     * An empty list shows the type's empty text, and the slogan is visible only while the list is
     * empty.
     */
    private void refreshNullData() {
        boolean isNullData = BaseUtils.isEmptyList(userList);
        if (isNullData) {
            userListView.showError(resNullData, tipsNullData);
        } else {
            userListView.dismissError();
        }

        userListView.refreshNullData(isNullData);
        userListView.refreshSloganVisible(isNullData);
    }


    /**
     * Unlike the main variant, does not report emptiness to the view, only toggles the error and
     * slogan.
     */
    private void refreshNullDataSearch() {
        boolean isNullData = BaseUtils.isEmptyList(userSearchList);
        if (isNullData) {
            userListView.showError(resNullData, tipsNullDataSearch);
        } else {
            userListView.dismissError();
        }

        userListView.refreshSloganVisible(isNullData);
    }
}
