/*
 * Drives the nearby-user screen. It builds the main and search adapters, requests nearby users or
 * search matches through NetHelper, and parses each response into NearbyData with fastjson. It
 * then either hands the list to the matching adapter or asks the view to show an empty-state
 * error. initAdapter must run before any refresh, and initSearchAdapter before doSearchUser, since
 * the callbacks use those adapters without checking them.
 */
package top.ejj.jwh.module.im.contact.nearby.presenter;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.contact.nearby.adapter.NearbyUserAdapter;
import top.ejj.jwh.module.im.contact.nearby.model.NearbyCommunityMeta;
import top.ejj.jwh.module.im.contact.nearby.model.NearbyData;
import top.ejj.jwh.module.im.contact.nearby.view.INearbyView;
import top.ejj.jwh.utils.net.NetHelper;

public class NearbyUserPresenter  implements INearbyPresenter{

    INearbyView nearbyView;

    private NearbyUserAdapter adapter;
    private String lastId ;
    private List<NearbyCommunityMeta> communityList ;
    private boolean hasMore ;
    private String currentType ;
    boolean refresh = true;
    private NearbyUserAdapter searchAdapter;
    List<NearbyCommunityMeta> searchCommunityList;
    private int resNullData ;
    private String tipsNullData ;
    private String tipsNullSearchData ;

    /**
     * Both empty-state tips are resolved through the view's activity at construction, so the view
     * must already be able to return its activity here.
     */
    public NearbyUserPresenter(INearbyView nearbyView) {
        this.nearbyView = nearbyView;
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = nearbyView.getBaseActivity().getString(R.string.text_near_by_user_none);
        tipsNullSearchData = nearbyView.getBaseActivity().getString(R.string.im_search_result_user_none_text);
    }

    @Override
    public void initAdapter() {
        communityList = new ArrayList<>();
        adapter = new NearbyUserAdapter(nearbyView.getBaseActivity(), communityList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        nearbyView.setAdapter(adapter,rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        nearbyView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        nearbyView.showProgress();
        lastId = "0";
        refresh = true ;
        getData();
    }

    private void getData() {
        // On success the response goes through refreshData; on failure the main list is left as it
        // is and the nearby-none error is shown.
        NetHelper.getInstance().getNearbyUser(nearbyView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                nearbyView.showError(resNullData,tipsNullData);
            }
        }, null);
    }

    /**
     * communityList is replaced only when the parsed list is non-empty. A null or empty res keeps
     * the earlier list and shows the no-data error, so a refresh that returns nothing does not
     * wipe rows already on screen.
     */
    private void refreshData(JSONObject dataObj) {
        NearbyData data = JSON.parseObject(dataObj.toString(),NearbyData.class);
        if(data != null && !BaseUtils.isEmptyList(data.getRes())){
            communityList = data.getRes();
            adapter.setList(communityList);
        }else{
            nearbyView.showError(resNullData,tipsNullData);
        }
    }

    @Override
    public void loadMoreData() {
        if(hasMore){
            refresh = false ;
            loadData();
        }else{
            nearbyView.refreshLoadMoreState(false);
        }
    }

    private void loadData() {
        NetHelper.getInstance().getNearbyUser(nearbyView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                nearbyView.showError(resNullData,tipsNullData);
            }
        }, null);
    }

    @Override
    public void initSearchAction() {
        nearbyView.showSearchView();
    }

    @Override
    public void clearSearchResult() {
        // Does nothing until initSearchAdapter has created the search adapter and its list.
        if(searchAdapter!=null){
            searchCommunityList.clear();
            searchAdapter.setList(searchCommunityList);
        }
    }

    @Override
    public void doSearchUser(String searchCnt) {
        // The activity calls this on every non-empty edit of the search field, so one request is
        // sent per keystroke.
        NetHelper.getInstance().searchNearbyUser(nearbyView.getBaseActivity(), searchCnt, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                NearbyData data = JSON.parseObject(responseInfo.getDataObj().toString(),NearbyData.class);
                if(data !=null && !BaseUtils.isEmptyList(data.getRes())){
                    // The old list is emptied, then the reference is replaced with the response
                    // list, which the adapter then shows.
                    searchCommunityList.clear();
                    searchCommunityList = data.getRes();
                    searchAdapter.setList(searchCommunityList);
                    nearbyView.showSearchList();
                }else{
                    // A null or empty result and a failed request both show the search-none tip
                    // over the null-data icon.
                    nearbyView.showError(resNullData,tipsNullSearchData);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                nearbyView.showError(resNullData,tipsNullSearchData);
            }
        },null);
    }

    @Override
    public void initSearchAdapter() {
        // Each call builds a fresh list and adapter. The activity calls this every time the search
        // view opens, so earlier results are dropped.
        searchCommunityList = new ArrayList<>();
        searchAdapter = new NearbyUserAdapter(nearbyView.getBaseActivity(), searchCommunityList);
        nearbyView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void restoreError() {
        // Runs when the search view closes: the main list's empty-state error comes back only if
        // no nearby users were loaded.
        if(BaseUtils.isEmptyList(communityList)){
            nearbyView.showError(resNullData,tipsNullData);
        }else{
            nearbyView.dismissError();
        }
    }
}
