/*
 * Presents the groups the current user has joined as a pickable list, plus a separate list for
 * search results, and hands the chosen groups back to the calling activity. initAdapter must run
 * first, because it creates the lists and adapters that loadData, doSearch and item clicks later
 * fill and change. Each fetched group becomes a User marked as an IM group: its id is the group id
 * and its chat id is the third-party group id. A click in either list flips the entry's selected
 * flag in both lists and adds it to or removes it from selectedList. doSubmit asks for
 * confirmation and then writes selectedList into the activity result.
 */
package top.ejj.jwh.module.im.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.view.base.IMGroupSelectView;
import top.ejj.jwh.module.im.invite.mate.view.adapter.IMMateInviteRecyclerAdapter;
import top.ejj.jwh.module.im.model.contact.IMMyGroupData;
import top.ejj.jwh.module.user.invite.adapter.UserSelectedRecyclerAdapter;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupSelectPresenter implements IGroupSelectPresenter
{
	/**
	 * The view that supplies the activity and shows progress, errors, the three lists and the
	 * submit state.
	 */
	IMGroupSelectView mateInviteView;
	/**
	 * The icon and text that refreshNullData shows when the search list comes back empty.
	 */
	private int resNullData;
	private String tipsNullData;

	public IMGroupSelectPresenter(IMGroupSelectView mateInviteView)
	{
		this.mateInviteView = mateInviteView;
		resNullData = R.mipmap.icon_null_data;
		tipsNullData = mateInviteView.getBaseActivity().getString(R.string.tips_user_search_null_data);
	}

	/**
	 * The joined groups, shown through mateListAdapter; handleLoadData replaces this reference
	 * with a new list and passes it to the adapter.
	 */
	private List<User> mateList;
	private List<User> mateSearchList;
	/**
	 * Selected groups in click order; checkNumLimit compares its size with limitCount, and
	 * finishResult serialises it.
	 */
	private List<User> selectedList;
	private IMMateInviteRecyclerAdapter mateListAdapter;
	private IMMateInviteRecyclerAdapter mateSearchAdapter;
	private UserSelectedRecyclerAdapter selectedAdapter;
	/**
	 * Entries whose id matches one here get setGroup(true) when data arrives, so
	 * refreshDataSelected ignores clicks on them; it must be set before loading to take effect.
	 */
	private List<User> notOptionalUserList;
	/**
	 * A value of zero or less means there is no limit on how many entries can be selected.
	 */
	private int limitCount;

	@Override
	public void initAdapter()
	{
		final BaseActivity activity = mateInviteView.getBaseActivity();
		// 选中队员的视图
		selectedList = new ArrayList<>();
		selectedAdapter = new UserSelectedRecyclerAdapter(activity, selectedList);
		// 队友的视图
		mateList = new ArrayList<>();
		mateListAdapter = new IMMateInviteRecyclerAdapter(activity, mateList);
		RecyclerViewHelper.getInstance()
						  .setItemClickListener(mateListAdapter, new OnRecyclerViewItemClickListener()
						  {
							  @Override public void onItemClick(RecyclerView.ViewHolder holder)
							  {
								  // The clicked row is looked up by adapter position and passed on
								  // for toggling; the search listener below does the same on the
								  // search list.
								  refreshDataSelected(mateListAdapter.getItem(holder.getAdapterPosition()));
							  }
						  });
		// 搜索的视图
		mateSearchList = new ArrayList<>();
		mateSearchAdapter = new IMMateInviteRecyclerAdapter(activity, mateSearchList);
		RecyclerViewHelper.getInstance()
						  .setItemClickListener(mateSearchAdapter, new OnRecyclerViewItemClickListener()
						  {
							  @Override public void onItemClick(RecyclerView.ViewHolder holder)
							  {
								  refreshDataSelected(mateSearchAdapter.getItem(holder.getAdapterPosition()));
							  }
						  });
		mateInviteView.setAdapter(selectedAdapter, mateListAdapter, mateSearchAdapter);
		// Called with the still-empty selection, so the submit control starts from the
		// no-selection state.
		mateInviteView.refreshSubmit(selectedList);
	}

	@Override public void loadData()
	{
		mateInviteView.showProgress();
		// Asks for the groups joined by BaseInfo.me; the reload handler repeats the whole request
		// after a network failure.
		NetHelper.getInstance().getJoinedIMGroup(mateInviteView.getBaseActivity(), BaseInfo.me.getId(), new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				refreshData(responseInfo.getDataObj());
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				// On failure only the error view is shown, and mateList keeps whatever it held
				// before.
				mateInviteView.showError();
			}
		}, new NetRequestFailCallBack() {
			@Override
			public void onReload() {
				loadData();
			}
		});
	}

	@Override public void cancelSearch()
	{

	}

	@Override public void restoreSearchState()
	{

	}

	@Override public void doSubmit()
	{
		final BaseActivity activity = mateInviteView.getBaseActivity();
		String title = activity.getString(R.string.warm_prompt);
		String content = "确定所选群组？";
		// The left button only closes the dialog; the right button closes it and returns the
		// selection through finishResult.
		DialogHelper.getInstance()
					.showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener()
					{
						@Override public void onLeftButtonClick(View v)
						{
							super.onLeftButtonClick(v);
							DialogHelper.getInstance().dismiss(activity);
						}

						@Override public void onRightButtonClick(View v)
						{
							super.onRightButtonClick(v);
							DialogHelper.getInstance().dismiss(activity);
							finishResult();
						}
					});
	}

	@Override public void doSearch(final String keyword)
	{
		mateInviteView.showProgress();
		// After a network failure the reload handler repeats the same search.
		NetHelper.getInstance().searchIMGroupOfMy(  mateInviteView.getBaseActivity(),BaseInfo.me.getId(), keyword,new NetRequestCallBack()
											{
												@Override
												public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
												{
													refreshSearchData(responseInfo.getDataObj());
												}

												@Override
												public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
												{
													mateInviteView.showError();
												}
											}, new NetRequestFailCallBack()
											{
												@Override
												public void onReload()
												{
													doSearch(keyword);
												}
											});
	}

	/**
	 * Only affects data that arrives later, because entries are marked in handleLoadData and
	 * handleSearchData.
	 */
	@Override public void setNotOptionalUserList(List<User> notOptionalUserList)
	{
		this.notOptionalUserList = notOptionalUserList;
	}

	@Override public void setLimitCount(int limitCount)
	{
		this.limitCount = limitCount;
	}

	// 刷新数据
	private void refreshData(JSONObject dataObj)
	{
		// A null data object returns early, without notifying the adapter.
		if (dataObj == null) return;
		IMMyGroupData data = JSON.parseObject(dataObj.toString(), IMMyGroupData.class);
		// If the result is missing or has no groups, the empty view is shown and mateList is left
		// as it was.
		if (data == null || data.getRes() == null || BaseUtils.isEmptyList(data.getRes().getAll())) {
			mateInviteView.showEmptyView();
		} else {
			List<User> userList = new ArrayList<>();
			// Null entries are skipped. For example, a meta with group id 12 becomes a User with
			// id 12, and its chat carries the meta's third-party id.
			for (IMGroupInfoMeta meta : data.getRes().getAll()) {
				if (meta == null) continue;
				User user = new User();
				user.setImGroup(true);
				IMKIT chat = new IMKIT();
				//聊天的id
				chat.setId(meta.getGroupId3rd());
				user.setChat(chat);
				//群id
				user.setId(meta.getGroupId());
				user.setAvatar(meta.getImageUrl());
				user.setName(meta.getName());
				userList.add(user);
			}
			handleLoadData(userList);
		}
		mateListAdapter.notifyDataSetChanged();
	}

	private void refreshSearchData(JSONObject dataObj)
	{
		if (dataObj == null) return;
		// The old results are cleared before parsing, so an empty response leaves no stale rows
		// behind.
		mateSearchList.clear();
		List<User> userList = new ArrayList<>();
		IMMyGroupData data = JSON.parseObject(dataObj.toString(), IMMyGroupData.class);
		if (data == null || data.getRes() == null || BaseUtils.isEmptyList(data.getRes().getAll())) {
			mateInviteView.showSearchNoneView();
		} else {
			for (IMGroupInfoMeta meta : data.getRes().getAll()) {
				if (meta == null) continue;
				User user = new User();
				user.setImGroup(true);
				IMKIT chat = new IMKIT();
				chat.setId(meta.getGroupId3rd());
				user.setChat(chat);
				user.setId(meta.getGroupId());
				user.setAvatar(meta.getImageUrl());
				user.setName(meta.getName());
				userList.add(user);
			}
			handleSearchData(userList);
		}
		mateSearchAdapter.notifyDataSetChanged();
		mateInviteView.refreshSearchVisible(true);
		// When nothing was found, both the search-none view and the null-data error are shown.
		refreshNullData();
	}

	private void handleSearchData(List<User> searchList)
	{
		// The search results are new objects, so their flags are restored by id. For example, if
		// selectedList holds id "5" and the search returns id "5", that result is marked selected.
		mateSearchList.clear();
		// 设置已经选中用户状态
		if (!BaseUtils.isEmptyList(notOptionalUserList))
		{
			for (User tempUser : searchList)
			{
				for (User unSelectUser : notOptionalUserList)
				{
					if (tempUser == null || unSelectUser == null) continue;
					if (BaseUtils.equalsString(tempUser.getId(), unSelectUser.getId()))
					{
						tempUser.setGroup(true);
					}
				}
			}
		}
		if (!BaseUtils.isEmptyList(selectedList))
		{
			for (User tempUser : searchList)
			{
				for (User unSelectUser : selectedList)
				{
					if (tempUser == null || unSelectUser == null) continue;
					if (BaseUtils.equalsString(tempUser.getId(), unSelectUser.getId()))
					{
						tempUser.setSelected(true);
					}
				}
			}
		}
		// 设置搜索结果列表
		mateSearchList.addAll(searchList);
		mateSearchAdapter.setList(mateSearchList);
	}

	/**
	 * Only entries in notOptionalUserList are marked here; selected flags are not copied onto the
	 * new list.
	 */
	private void handleLoadData(List<User> userList)
	{
		mateList.clear();
		// 设置已经选中用户状态
		if (!BaseUtils.isEmptyList(notOptionalUserList))
		{
			for (User tempUser : userList)
			{
				for (User unSelectUser : notOptionalUserList)
				{
					if (tempUser == null || unSelectUser == null) continue;
					if (BaseUtils.equalsString(tempUser.getId(), unSelectUser.getId()))
					{
						tempUser.setGroup(true);
					}
				}
			}
		}
		// 设置选择结果列表
		mateList = userList;
		mateListAdapter.setList(mateList);
	}

	private void refreshNullData()
	{
		if (BaseUtils.isEmptyList(mateSearchList))
		{
			mateInviteView.showError(resNullData, tipsNullData);
		}
		else
		{
			mateInviteView.dismissError();
		}
	}

	/**
	 * Entries marked by setGroup cannot be toggled. Otherwise the item is added or removed, and
	 * its flag is flipped in both lists.
	 */
	private void refreshDataSelected(User user)
	{
		if (user.isGroup()) return;
		if (!user.isSelected())
		{
			selectedList.add(user);
			refreshUserStatus(user);
			// The limit is checked after adding, so it fails once the size exceeds limitCount. For
			// example, with limitCount 3 and three already selected, a fourth click gives size 4,
			// which shows the toast and then undoes the add.
			if (!checkNumLimit())
			{
				// Flipping a second time puts the flag back to unselected before the item is
				// removed.
				refreshUserStatus(user);
				selectedList.remove(user);
			}
		}
		else
		{
			refreshUserStatus(user);
			selectedList.remove(user);
		}

		// All three adapters are refreshed, because a flag can change in both lists and the
		// selection strip can change too.
		mateListAdapter.notifyDataSetChanged();
		mateSearchAdapter.notifyDataSetChanged();
		selectedAdapter.notifyDataSetChanged();
		mateInviteView.refreshSubmit(selectedList);
	}

	/**
	 * 更新百搜和选择列表的选择状态
	 */
	private void refreshUserStatus(User user)
	{
		// Entries are matched with User.equals; a list with no equal entry is left unchanged.
		refreshUserInList(mateList, user);
		refreshUserInList(mateSearchList, user);
	}

	/**
	 * 更新选择列表中的选择状态
	 */
	private boolean refreshUserInList(List<User> userList, User user)
	{
		// Only the first equal entry is flipped; the return value says whether one was found.
		for (User userTemp : userList)
		{
			if (userTemp.equals(user))
			{
				userTemp.setSelected(!userTemp.isSelected());
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查选中个数是否满足限制
	 *
	 * @return true-满足；false-不满足。
	 */
	private boolean checkNumLimit()
	{
		if (limitCount <= 0)
		{
			return true;
		}
		else if (selectedList.size() > limitCount)
		{
			ToastHelper.getInstance().showShort(mateInviteView.getBaseActivity().getString(R.string.tips_user_invite_limit_num_checked, String.valueOf(limitCount)));
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * 返回结果
	 */
	private void finishResult()
	{
		BaseActivity activity = mateInviteView.getBaseActivity();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads the Bundle extra "Bundle" and, inside it, the key "UserList", which
		// holds the selection as a JSON array of User.
		bundle.putString("UserList", JSON.toJSONString(selectedList));
		intent.putExtra("Bundle", bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
