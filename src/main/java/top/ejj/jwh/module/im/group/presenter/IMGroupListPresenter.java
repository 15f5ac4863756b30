/*
 * Drives a paged group list and a separate keyword search list for an IMGroupListView. The
 * constructor seeds typeList with a selected "all" type, makes it groupType and starts paging at
 * lastId "0"; getGroupType appends the server's types to that list and hands it to the view.
 * downRefreshData resets paging and requests the first page of groupType, and loadMoreData
 * requests the next page while hasMore holds. Both feed refreshData, which replaces or extends
 * groupList depending on the refresh flag. initAdapter must run before any page response arrives,
 * and initSearchAdapter before doSearchGroup, because the callbacks use groupList, adapter and
 * searchAdapter without null checks.
 */
package top.ejj.jwh.module.im.group.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.GroupTypeData;
import top.ejj.jwh.module.im.group.meta.GroupTypeMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupFirstTypeMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupListData;
import top.ejj.jwh.module.im.group.meta.IMGroupListRes;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import top.ejj.jwh.module.im.group.view.base.IMGroupListView;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupListPresenter implements IIMGroupListPresenter {

	private IMGroupListRecyclerAdapter adapter;
	private List<IMGroupInfoMeta> groupList;
	/**
	 * Paging cursor sent with each list request; "0" asks for the first page, and every parsed
	 * response overwrites it with the server's lastId.
	 */
	private String lastId;
	/**
	 * Taken from the latest parsed response; loadMoreData only issues a request while it is true.
	 */
	private boolean hasMore;
	private int resNullData;
	private String tipsNullData;
	private String currentType;
	private IMGroupListView groupListView;
	private IMGroupListRecyclerAdapter searchAdapter;
	/**
	 * When true, the next refreshData clears groupList before adding, so the response replaces the
	 * list; loadMoreData sets it false so the response is appended.
	 */
	boolean refresh = true;
	/**
	 * Currently selected type; its id goes with every page request, and getGroupData compares
	 * against it to detect a type switch.
	 */
	GroupTypeMeta groupType;

	public IMGroupListPresenter(IMGroupListView groupListView, String type) {
		this.groupListView = groupListView;
		// typeList is declared further down; it is filled here so the locally built "all" entry is
		// always its first element.
		typeList = new ArrayList<>();
		GroupTypeMeta type1 = new GroupTypeMeta();
		type1.setName("全部");
		type1.setId(IMGroupFirstTypeMeta.ID_GROUP_FIRST_TYPE_ALL);
		type1.setSelected(true);
		typeList.add(type1);
		// Starting on the "all" entry makes the first downRefreshData request all groups.
		groupType = type1;
		lastId = "0";
		this.currentType = type;
		resNullData = R.mipmap.icon_null_data;
		tipsNullData = groupListView.getBaseActivity().getString(R.string.im_group_list_result_none);
	}

	@Override
	public void initAdapter() {
		groupList = new ArrayList<>();
		adapter = new IMGroupListRecyclerAdapter(groupListView.getBaseActivity(), groupList);
		RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder) {
				IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
				int position = temp.getRealPosition();
				IMGroupInfoMeta meta = adapter.getItem(position);
				// Both branches open the detail screen with the item's state; only for state 0 is
				// the clicked holder also stored in the adapter.
				if (meta.getState() == 0) {
					jumpToGroupDetail(meta, meta.getState());
					adapter.setTempViewHolder(holder);
				} else {
					jumpToGroupDetail(meta, meta.getState());
				}
			}
		});
		// The group adapter is wrapped for the LRecyclerView library; the view receives the
		// wrapper, and the inner adapter keeps a reference to it.
		LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
		adapter.setRvAdapter(rvAdapter);
		groupListView.setAdapter(rvAdapter);
	}

	private void jumpToGroupDetail(IMGroupInfoMeta meta, int groupStatus) {
		groupListView.showGroupDetail(meta.getId(), groupStatus);
	}

	@Override
	public void autoRefreshData() {
		groupListView.showProgress();
		downRefreshData();
	}

	@Override
	public void downRefreshData() {
		groupListView.showProgress();
		lastId = "0";
		refresh = true;
		getGroupData(groupType);
	}

	@Override
	public void onTypeChange() {
		// Maps view type index 0 to 3 onto a first-level type id stored in currentType and
		// reloads; any other index changes nothing.
		switch (groupListView.getType()) {
		case 0:
			currentType = IMGroupFirstTypeMeta.ID_GROUP_FIRST_TYPE_ALL;
			downRefreshData();
			break;
		case 1:
			currentType = IMGroupFirstTypeMeta.ID_GROUP_FIRST_TYPE_LOVE;
			downRefreshData();
			break;
		case 2:
			currentType = IMGroupFirstTypeMeta.ID_GROUP_FIRST_TYPE_FUN;
			downRefreshData();
			break;
		case 3:
			currentType = IMGroupFirstTypeMeta.ID_GROUP_FIRST_TYPE_OTHER;
			downRefreshData();
			break;
		}
	}

	List<GroupTypeMeta> typeList;

	@Override
	public void getGroupType() {
		// On success the server types are appended after the seeded "all" entry and the whole list
		// goes to the view; an empty result leaves the view's types untouched.
		NetHelper.getInstance().getGroupType(this.groupListView.getBaseActivity(), new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				GroupTypeData data = JSON.parseObject(responseInfo.getDataObj().toString(), GroupTypeData.class);
				if (data != null) {
					if (!BaseUtils.isEmptyList(data.getRes())) {
						typeList.addAll(data.getRes());
						groupListView.setViewType(typeList);
					}
				}
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				groupListView.showError(resNullData, tipsNullData);
			}
		}, null);
	}

	@Override
	public void getGroupData(GroupTypeMeta type) {
		// A different type id (or no current type) resets paging to the first page and makes the
		// new type current. downRefreshData passes groupType itself, so the ids match and its own
		// reset applies instead.
		if (groupType == null || !groupType.getId().equals(type.getId())) {
			lastId = "0";
			refresh = true;
			groupType=type;
		}
		NetHelper.getInstance().getIMGroupList(this.groupListView.getBaseActivity(), type.getId(), lastId,
				new NetRequestCallBack() {
					@Override
					public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
						refreshData(responseInfo.getDataObj());
					}

					@Override
					public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
						// The reload action repeats the same request with the same type and the
						// lastId current at that moment.
						groupListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
							@Override
							public void onReload() {
								getGroupData(type);
							}
						});
					}
				}, null);
	}

	@Override
	public void loadMoreData() {
		// Example: the last response said hasMore false, so no request is made and the view is
		// told to stop offering load-more.
		if (hasMore) {
			refresh = false;
			loadData();
		} else {
			groupListView.refreshLoadMoreState(false);
		}
	}

	private void getData() {
	}

	private void loadData() {

		// The next page is requested with the selected group type and the lastId left by the
		// previous response.
		NetHelper.getInstance().getIMGroupList(this.groupListView.getBaseActivity(), groupType.getId(), lastId,
				new NetRequestCallBack() {
					@Override
					public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
						refreshData(responseInfo.getDataObj());
					}

					@Override
					public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
						groupListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
							@Override
							public void onReload() {
								// A failed request does not touch lastId, so the retry asks for
								// the same page.
								loadData();
							}
						});
					}
				}, null);

	}

	/**
	 * Example: after a refresh with lastId "0", a response with lastId "20", hasMore true and 20
	 * items leaves 20 items; a following load-more appends its items. If data or res is missing,
	 * list and paging stay unchanged but the view updates below still run.
	 */
	private void refreshData(JSONObject dataObj) {
		IMGroupListData data = JSON.parseObject(dataObj.toString(), IMGroupListData.class);
		if (data != null && data.getRes() != null) {
			IMGroupListRes res = data.getRes();
			if (res != null) {
				lastId = res.getLastId();
				hasMore = res.isHasMore();
				List<IMGroupInfoMeta> groupListTemp = res.getData();
				if (refresh) {
					groupList.clear();
				}
				if (!BaseUtils.isEmptyList(groupListTemp)) {
					groupList.addAll(groupListTemp);
				}
			}
		}

		// An exception from the adapter notification is only logged, so the empty-state, load-more
		// and success updates still happen.
		try {
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			LogUtil.i("IMGroupListRecyclerAdapter       999999999999999999999999999999999");
		}
		// The empty-data icon and text show whenever the accumulated list is empty, including
		// after a refresh that returned nothing.
		if (BaseUtils.isEmptyList(groupList)) {
			groupListView.showError(resNullData, tipsNullData);
		} else {
			groupListView.dismissError();
		}
		groupListView.refreshLoadMoreState(hasMore);
		groupListView.loadSuccess();
	}

	@Override
	public void refreshGroupState(String groupId) {
		adapter.refreshGroupState(groupId);
	}

	@Override
	public void initSearchAction() {
		groupListView.showSearchView();
	}

	@Override
	public void clearSearchResult() {
		// searchAdapter exists only after initSearchAdapter, hence the check.
		if (searchAdapter != null) {
			searchAdapter.clearList(new ArrayList<IMGroupInfoMeta>());
		}
	}

	@Override
	public void doSearchGroup(String keyword) {
		NetHelper.getInstance().searchIMGroup(this.groupListView.getBaseActivity(), keyword, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				IMGroupListData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupListData.class);
				if (data != null && data.getRes() != null) {
					IMGroupListRes res = data.getRes();
					if (res != null) {
						// Search results come from the response's hits, not its paged data, and
						// replace the search list wholesale; a failed request leaves the search
						// view as it was.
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

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

			}
		}, null);
	}

	@Override
	public void initSearchAdapter() {
		List<IMGroupInfoMeta> searchList = new ArrayList<>();
		searchAdapter = new IMGroupListRecyclerAdapter(groupListView.getBaseActivity(), searchList);
		// Same click handling as the main list, but against the search adapter, which is handed to
		// the view unwrapped.
		RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder) {
				IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
				int position = temp.getRealPosition();
				IMGroupInfoMeta meta = searchAdapter.getItem(position);
				if (meta.getState() == 0) {
					jumpToGroupDetail(meta, meta.getState());
					searchAdapter.setTempViewHolder(holder);
				} else {
					jumpToGroupDetail(meta, meta.getState());
				}
			}
		});
		groupListView.setSearchAdapter(searchAdapter);
	}

	@Override
	public void restoreError() {
		// Re-applies the empty-state choice from refreshData using the current list, without a
		// network request.
		if (BaseUtils.isEmptyList(groupList)) {
			groupListView.showError(resNullData, tipsNullData);
		} else {
			groupListView.dismissError();
		}
	}
}
