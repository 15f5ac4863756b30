/*
 * Feeds a group member picker whose chosen user becomes a chat mention target. The view drives it
 * through onResponseListener, from getOnResponseListener, and gets results back through
 * onRequestListener: a refresh runs getData, a search runs doSearch, and both query the server
 * with groupId. Server users are copied into User objects grouped under UserLabel entries, and a
 * non-zero isGaged marks a user as not selectable. setGroupId, setOnRequestListener and
 * initAdapter must all run first, since these paths use groupId, onRequestListener and
 * selectedList without checks.
 */
package top.ejj.jwh.module.im.group.presenter;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.module.im.gag.meta.GagTimeOption;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddGagData;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddGagUsers;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddRes;
import top.ejj.jwh.module.im.gag.meta.IMGroupAddSearchData;
import top.ejj.jwh.module.im.gag.meta.IMGroupSearchRes;
import top.ejj.jwh.module.im.group.view.base.IMemberListView;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;
import top.ejj.jwh.module.user.list.model.UserLabel;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupMemberPresenter implements IUserGroupListPresenter {

	private List<GagTimeOption> timeList;
	private int index;
	private OnResponseListener onResponseListener;
	private OnRequestListener onRequestListener;
	/**
	 * Created by initAdapter and refilled with each selection the view reports.
	 */
	private List<User> selectedList;
	String groupId;
	IMemberListView memberListView;

	public IMGroupMemberPresenter(IMemberListView mGagList) {
		this.memberListView = mGagList;
		// Each override calls the base behaviour first, then routes the event into this presenter.
		onResponseListener = new OnResponseListener() {

			@Override
			public void onRefreshData() {
				super.onRefreshData();
				getData();
			}

			@Override
			public void onSearchData(String keyword) {
				super.onSearchData(keyword);
				doSearch(keyword);
			}

			@Override
			public void onUserSelected(List<User> selectList) {
				super.onUserSelected(selectList);
				selectedList.clear();
				if (!BaseUtils.isEmptyList(selectList)) {
					selectedList.addAll(selectList);
					if (selectList.get(0) != null) {
						User user = selectList.get(0);
						if (user.getChat() != null) {
							UserInfo toUser = new UserInfo(user.getChat().getId(), user.getName(),
									Uri.parse(user.getAvatar()));
							// 设置需要@的对象的id
							RongMentionManager.getInstance().mentionMember(toUser);
							memberListView.closeView();
						}
					}

				}
			}
		};

	}

	@Override
	public void initAdapter() {
		selectedList = new ArrayList<>();
	}

	@Override
	public void getData() {
		BaseActivity activity = memberListView.getBaseActivity();
		NetHelper.getInstance().getContactList(activity, groupId, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

				IMGroupAddGagData data = JSONObject.parseObject(responseInfo.getDataObj().toString(),
						IMGroupAddGagData.class);
				if (data != null) {
					if (data.getRes() != null) {
						IMGroupAddRes res = data.getRes();
						if (!BaseUtils.isEmptyList(res.getUsers())) {
							List<IMGroupAddGagUsers> tempUsers = res.getUsers();
							List<UserLabel> resultList = new ArrayList<>();
							for (IMGroupAddGagUsers tempUser : tempUsers) {
								if (tempUser != null) {
									UserLabel userLabel = new UserLabel();
									userLabel.setTitle(tempUser.getTitle());
									List<User> users;
									if (!BaseUtils.isEmptyList(tempUser.getUsers())) {
										users = new ArrayList<>();
										for (IMUser addGagUser : tempUser.getUsers()) {
											if (addGagUser != null) {
												User user = new User();
												user.setName(addGagUser.getName());
												user.setAvatar(addGagUser.getAvatar());
												user.setId(addGagUser.getId());
												user.setChat(addGagUser.getChat());
												// An isGaged of 0 keeps the user selectable; any
												// other value marks it not optional.
												user.setNotOptional(addGagUser.getIsGaged() != 0);
												users.add(user);
											}
										}
										userLabel.setUsers(users);
									}
									resultList.add(userLabel);
								}
							}
							onRequestListener.onGetDataSuccess(resultList);
						} else {
							// A missing data object, missing res or empty section list is reported
							// like a network failure, with a reload action that reruns getData.
							onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
								@Override
								public void onReload() {
									getData();
								}
							});
						}
					} else {
						onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
							@Override
							public void onReload() {
								getData();
							}
						});
					}
				} else {
					onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
						@Override
						public void onReload() {
							getData();
						}
					});
				}
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
					@Override
					public void onReload() {
						getData();
					}
				});
			}
		}, null);
	}

	/**
	 * Shows progress, then flattens all hits into one untitled label. Empty hits still call
	 * onSearchSuccess with an empty list, but a missing data or res produces no callback, and a
	 * failed request calls nothing here.
	 */
	public void doSearch(String keyword) {
		BaseActivity activity = memberListView.getBaseActivity();
		memberListView.showProgress();
		NetHelper.getInstance().searchGroupGagUser(activity, keyword, groupId, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				IMGroupAddSearchData data = JSONObject.parseObject(responseInfo.getDataObj().toString(),
						IMGroupAddSearchData.class);
				if (data != null) {
					if (data.getRes() != null) {
						IMGroupSearchRes res = data.getRes();

						List<UserLabel> resultList = new ArrayList<>();
						if (!BaseUtils.isEmptyList(res.getUsers())) {
							List<IMUser> tempUsers = res.getUsers();
							UserLabel userLabel = new UserLabel();
							List<User> users = new ArrayList<>();
							for (IMUser addGagUser : tempUsers) {
								if (addGagUser != null) {
									User user = new User();
									user.setName(addGagUser.getName());
									user.setAvatar(addGagUser.getAvatar());
									user.setId(addGagUser.getId());
									user.setChat(addGagUser.getChat());
									user.setNotOptional(addGagUser.getIsGaged() != 0);
									users.add(user);
								}
							}
							userLabel.setUsers(users);
							resultList.add(userLabel);
						}
						onRequestListener.onSearchSuccess(resultList);
					}
				}
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
			}
		}, new NetRequestFailCallBack() {
			@Override
			public void onReload() {
				doSearch(keyword);
			}
		});
	}

	@Override
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public void setOnRequestListener(OnRequestListener onRequestListener) {
		this.onRequestListener = onRequestListener;
	}

	@Override
	public OnResponseListener getOnResponseListener() {
		return onResponseListener;
	}
}
