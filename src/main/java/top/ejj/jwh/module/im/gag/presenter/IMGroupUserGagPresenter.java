/*
 * Presents the list of members currently gagged in a group. getData shows progress and fetches the
 * gag list, and refreshData replaces the shared userList with converted users and toggles the
 * empty placeholder. The adapter holds the same userList instance and is told to refresh after
 * changes. After an adapter delete or a returned result, the placeholder is checked again.
 * setGroupId must run before initAdapter, because the adapter receives the group id when built,
 * and initAdapter must run before getData.
 */
package top.ejj.jwh.module.im.gag.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.blacklist.interfaces.OnDataChangeResultListener;
import top.ejj.jwh.module.im.gag.meta.IMGroupGagData;
import top.ejj.jwh.module.im.gag.view.adapter.IMGroupGagRecyclerAdapter;
import top.ejj.jwh.module.im.gag.view.base.IUserGagShowListView;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.user.list.interfaces.OnRequestListener;
import top.ejj.jwh.module.user.list.interfaces.OnResponseListener;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * @description ：IM群组 - 禁言用户
 */
public class IMGroupUserGagPresenter implements IUserGagShowPresenter {

  IUserGagShowListView gagView;
  String groupId;
  IMGroupGagRecyclerAdapter userAdapter;
  private List<User> userList;
  /**
   * The empty-list image and text are read in the constructor, so the view's activity must already
   * be available then.
   */
  private int resNullData;
  private String tipsNullData;

  public IMGroupUserGagPresenter(IUserGagShowListView gagView) {
    this.gagView = gagView;

    resNullData = R.mipmap.icon_null_data;
    tipsNullData = gagView.getBaseActivity().getString(R.string.null_data_content);
  }

  @Override
  public void initAdapter() {
    BaseActivity activity = gagView.getBaseActivity();

    userList = new ArrayList<>();

    userAdapter = new IMGroupGagRecyclerAdapter(activity, userList, groupId);
    // After the adapter deletes a user, the placeholder is checked again so an emptied list shows
    // the no-data view.
    userAdapter.setOnDataChangeResultListener(new OnDataChangeResultListener() {
      @Override
      public void onDeleteSuccess() {
        super.onDeleteSuccess();

        refreshNullData();
      }
    });

    gagView.setAdapter(userAdapter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(resultCode != Activity.RESULT_OK) return;

    // Only request code 20 with an OK result is handled. The returned user arrives as JSON under
    // "User" inside a bundle stored as "Bundle".
    if(requestCode == 20){
      if(data == null) return;

      Bundle bundle = data.getBundleExtra("Bundle");
      if(bundle == null) return;

      User user = JSON.parseObject(bundle.getString("User"), User.class);
      if(user == null) return;

      // A returned user still flagged black stays in the list; otherwise it is removed. The match
      // uses User.equals, so it depends on how User defines equality.
      if (user.isBlack()) {
        return;
      }

      int pos = userList.indexOf(user);
      if (pos >= 0) {
        userList.remove(pos);
        userAdapter.notifyItemRemoved(pos);
        refreshNullData();
      }
    }
  }

  @Override
  public void getData() {
    gagView.showProgress();

    getGagList();
  }

  /**
   * 获取联系人列表 - 新增禁言时使用
   */
  private void getContactList() {
    NetHelper.getInstance().getContactList(gagView.getBaseActivity(), groupId, new NetRequestCallBack() {
      @Override
      public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

      }

      @Override
      public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {

      }
    }, null);
  }

  /**
   * 获取禁言成员列表
   */
  private void getGagList() {
    NetHelper.getInstance().getGagList(gagView.getBaseActivity(), groupId, new NetRequestCallBack() {
      @Override
      public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
        // The success path hands the raw data object to refreshData, which parses and displays it.
        refreshData(responseInfo.getDataObj());
      }

      @Override
      public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {

      }
    }, new NetRequestFailCallBack() {
      @Override
      public void onReload() {
        getGagList();
      }
    });
  }

  @Override
  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  private void refreshData(JSONObject dataObj) {
    // The list is cleared before parsing, so a response with no users leaves an empty list and
    // shows the placeholder.
    userList.clear();

    IMGroupGagData result = JSON.parseObject(dataObj.toString(), IMGroupGagData.class);
    // 是否有数据
    if(result == null || BaseUtils.isEmptyList(result.getUsers())) {
      // 无数据
    } else {
      // 有数据
      List<IMUser> users = result.getUsers();
      List<User> userListTemp = transListData(users);

      if(!BaseUtils.isEmptyList(userListTemp)){
        userList.addAll(userListTemp);
      }
    }

    userAdapter.notifyDataSetChanged();

    refreshNullData();
  }

  /**
   * 列表数据转换
   */
  private List<User> transListData(List<IMUser> users) {
    // This local list shadows the field of the same name; refreshData copies its contents into the
    // field.
    List<User> userList = new ArrayList<>();

    for (IMUser imGroupGagUser : users) {
      if (imGroupGagUser == null) {
        continue;
      }

      User user = new User();
      // Gag-list users are read through userId and username, while the add flow reads id and name.
      user.setId(imGroupGagUser.getUserId());
      user.setAvatar(imGroupGagUser.getAvatar());
      user.setName(imGroupGagUser.getUsername());

      // Every listed user is flagged black, the same flag onActivityResult checks. The description
      // carries the user's gag time value.
      user.setBlack(true);
      user.setDescription(imGroupGagUser.getTime());

      userList.add(user);
    }

    return userList;
  }

  private void refreshNullData(){
    // An empty or null list shows the no-data image and text; otherwise any error view is
    // dismissed.
    if(BaseUtils.isEmptyList(userList)){
      gagView.showError(resNullData, tipsNullData);
    }else{
      gagView.dismissError();
    }
  }

  @Override
  public void setOnRequestListener(OnRequestListener onRequestListener) {

  }

  /**
   * Callers get null here, so any use of the returned listener must check for it.
   */
  @Override
  public OnResponseListener getOnResponseListener() {
    return null;
  }
}
