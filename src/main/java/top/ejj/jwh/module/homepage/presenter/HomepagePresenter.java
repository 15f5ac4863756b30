/*
 * Drives the homepage feed by owning the feed and community lists and the adapter that shows them,
 * and reporting results back through IHomepageView. A pull-down refresh resets the paging cursor
 * and fetches homepage info, which also carries the communities; load-more fetches the next page
 * with the cursor the server last returned. Both paths end in refreshData, which updates the
 * cursor and has-more flag, adds items and updates the view. initAdapter must run before any other
 * call, since it creates the lists and adapter the rest rely on.
 */
package top.ejj.jwh.module.homepage.presenter;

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
import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.dynamic.adapter.DynamicListRecyclerAdapter;
import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.publish.view.DynamicPublishActivity;
import top.ejj.jwh.module.dynamic.utils.DynamicHelper;
import top.ejj.jwh.module.homepage.view.IHomepageView;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.utils.CommunityHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class HomepagePresenter implements IHomepagePresenter, BaseData {
	private IHomepageView homepageView;
	private List<Dynamic> dynamicList;
	private DynamicListRecyclerAdapter dynamicListAdapter;
	private List<Community> communityList;

	/**
	 * Paging cursor sent with load-more requests; set to "0" on pull-down refresh and replaced by
	 * the server's value after every successful load.
	 */
	private String lastId;
	/**
	 * Whether the server reported more pages; false until the first successful load, so load-more
	 * before then only ends the loading state.
	 */
	private boolean hasMore;

    public HomepagePresenter(IHomepageView homepageView) {
		this.homepageView = homepageView;
	}

	@Override
	public List<Dynamic> getDynamicList() {
		return dynamicList;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DynamicHelper dynamicHelper = DynamicHelper.getInstance();
        // The helper is given the feed list and adapter; a true return makes the view recheck its
        // empty-state layout.
        if (dynamicHelper.onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, null, null)) {
        	homepageView.refreshNullData();
        }
    }

	@Override
	public void initAdapter() {
		final BaseActivity activity = homepageView.getBaseActivity();

		communityList = new ArrayList<>();
		dynamicList = new ArrayList<>();
		dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
		dynamicListAdapter.setSpaceTopVisibleFirstItem(false);

		// 动态事件监听
		dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
		// 动态数据监听
        dynamicListAdapter.setOnDataChangeResultListener(new DynamicHelper.OnDataChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                homepageView.refreshNullData();
            }
        });

		// The feed adapter is wrapped for the refresh/load-more list and also handed the wrapper,
		// and it is the wrapper, not the inner adapter, that goes to the view.
		LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
		dynamicListAdapter.setRvAdapter(rvAdapter);
		homepageView.setAdapter(rvAdapter);
	}

	@Override
	public void autoRefreshData() {
		homepageView.showProgress();
		downRefreshData();
	}

    @Override
    public void downRefreshData() {
        // 刷新时恢复初始值
        lastId = "0";
		getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            homepageView.refreshLoadMoreState(false);
        }
    }

	/**
	 * Fetches the first page together with homepage info; on success the data is applied and the
	 * host activity, cast to MainActivity, is asked for the homepage state. On failure the view
	 * shows the error with a reload that repeats this request.
	 */
	private void getData() {
	    final BaseActivity activity = homepageView.getBaseActivity();
		NetHelper.getInstance().getHomepageInfo(activity, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                // 获取首页状态
                MainActivity mainActivity = (MainActivity)activity;
                mainActivity.getHomepageState();
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                homepageView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                    	getData();
                    }
                });
			}
		}, null);
	}

    /**
     * Fetches the next page for the current lastId; a failure offers a reload that repeats the
     * same page request.
     */
    private void loadData() {
        NetHelper.getInstance().loadDynamicList(homepageView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				homepageView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
					@Override
					public void onReload() {
						loadData();
					}
				});
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // Checked with the cursor the request was sent with, before the line below overwrites it;
        // when it marks a first-page load, communities are refreshed and old items dropped,
        // otherwise new items are appended.
        if (BaseUtils.isLoadRefresh(lastId)) {
            refreshCommunity(JSON.parseArray(dataObj.optString("communities"), Community.class));
            dynamicList.clear();
        }
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        JSONArray jsonArray = dataObj.optJSONArray("feeds");
        // A missing feeds array leaves this null and adds nothing, but the adapter is still
        // notified, so an empty first page shows the empty-state layout.
        List<Dynamic> dynamicListTemp = null;
        if (jsonArray != null) {
            dynamicListTemp = JSON.parseArray(jsonArray.toString(), Dynamic.class);
        }
        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }
        dynamicListAdapter.notifyDataSetChanged();
        homepageView.refreshNullData();
        homepageView.loadSuccess();
    }

	/**
	 * An empty or absent list from the server keeps the current communities and title unchanged.
	 */
	private void refreshCommunity(List<Community> communityListTemp) {
	    if (BaseUtils.isEmptyList(communityListTemp)) {
	        return;
        }
        communityList.clear();
	    communityList.addAll(communityListTemp);
	    homepageView.refreshCommunity(communityList);
	}

    @Override
	public void doCommunity() {
    	// With one community or none there is nothing to switch to; the view also hides the arrow
    	// in that case.
    	if (BaseUtils.getListSize(communityList) <= 1) {
    		return;
		}
		CommunityHelper.getInstance().showCommunitySelect(homepageView.getBaseActivity(), communityList, new CommunityHelper.OnSelectedListener() {
			@Override
			public void onSelected(int position) {
				super.onSelected(position);
				doCommunitySwitch(communityList.get(position));
			}
		});
	}

	private void doCommunitySwitch(final Community community) {
        // Selection flags change before the request, so the view later takes the title from
        // whichever community is marked selected.
        for (Community communityN : communityList) {
            communityN.setSelected(false);
        }
        community.setSelected(true);
        homepageView.showProgress();
    	NetHelper.getInstance().doCommunitySwitch(homepageView.getBaseActivity(), community, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				// A copy is passed because refreshCommunity clears communityList before adding;
				// passing the list itself would leave it empty.
				refreshCommunity(new ArrayList<>(communityList));
				homepageView.getBaseActivity().autoRefreshData();
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) { }
		}, new NetRequestFailCallBack() {
			@Override
			public void onReload() {
				doCommunitySwitch(community);
			}
		});
	}

    @Override
    public void doPublish() {
        DynamicPublishActivity.startActivity(homepageView.getBaseActivity(), "");
    }
}
