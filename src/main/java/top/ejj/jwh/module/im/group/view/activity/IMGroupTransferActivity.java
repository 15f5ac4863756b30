/*
 * Lets the user pick a group member and hand group ownership to them. Members come from a JSON
 * list passed through startActivity or, when that list is missing or empty and a group id exists,
 * from a getIMGroupUsers request. Either way the IMUser entries are copied into User objects in
 * userList and given to the adapter. Tapping a row opens a confirm dialog, and confirming calls
 * transferIMGroup with the current user's id; on success the activity sets RESULT_OK with no data
 * and finishes.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupMemberData;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupTransferAdapter;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupTransferActivity extends BaseActivity {

  private static final String TAG = IMGroupTransferActivity.class.getSimpleName();
  private static final String KEY_GROUP_ID = "key_group_id";
  private static final String KEY_GROUP_MEMBER_LIST = "key_group_member_list";
  @BindView(R.id.im_group_member_list) RecyclerView rvList;
  IMGroupTransferAdapter adapter;
  String groupId;
  List<IMUser> list;
  List<User> userList;

  /**
   * The untyped list is serialized with fastjson and parsed back as IMUser in initView, so its
   * elements' JSON must match IMUser's fields.
   */
  public static void startActivity(BaseActivity activity, List userList, String groupId, int
      requestCode) {
    Intent intent = new Intent(activity, IMGroupTransferActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(KEY_GROUP_ID, groupId);
    bundle.putString(KEY_GROUP_MEMBER_LIST, JSON.toJSONString(userList));
    intent.putExtra("Bundle", bundle);
    activity.startActivityForResult(intent, requestCode);
  }


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.im_activity_group_member_list);
    super.setTitleText(getString(R.string.im_group_transfer_title));
    super.setLeft1Visibility(true);
    ButterKnife.bind(activity);
    // Order matters: initView reads groupId and list, setListener creates the adapter, and
    // initData fills it.
    initView();
    setListener();
    initData();
  }

  private void initView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
        LinearLayoutManager.VERTICAL, false);
    rvList.setLayoutManager(linearLayoutManager);
    if (getIntent() != null) {
      Bundle bundle = getIntent().getBundleExtra("Bundle");
      if (bundle != null) {
        groupId = bundle.getString(KEY_GROUP_ID);
        String listStr = bundle.getString(KEY_GROUP_MEMBER_LIST);
        // A missing or empty string leaves list null, which initData treats as the cue to load
        // members from the server.
        if (!BaseUtils.isEmptyString(listStr)) {
          list = JSON.parseArray(listStr, IMUser.class);
        }
      }
    }
  }

  private void setListener() {
    adapter = new IMGroupTransferAdapter(this);
    RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
      @Override public void onItemClick(RecyclerView.ViewHolder holder) {
        // Only a non-null item at the tapped position opens the confirm dialog.
        User user = adapter.getItem(holder.getAdapterPosition());
        if (user != null) {
          showNoticeDialog(user);
        }
      }
    });
    rvList.setAdapter(adapter);
  }

  private void showNoticeDialog(final User user) {
    String title = activity.getString(R.string.rc_ext_warning);
    String content =  user.getName() + "将成为该群群主，\n确认后您将立即失去群主权限";
    // The left button only dismisses the dialog; the right button dismisses it and then starts the
    // transfer.
    DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new
        OnDialogButtonClickListener() {
          @Override
          public void onLeftButtonClick(View v) {
            super.onLeftButtonClick(v);
            DialogHelper.getInstance().dismiss(activity);
          }

          @Override
          public void onRightButtonClick(View v) {
            super.onRightButtonClick(v);
            DialogHelper.getInstance().dismiss(activity);
            doTransferGroup(user.getId());
          }

        });
  }

  private void doTransferGroup(String userId) {
    // BaseInfo.me supplies the current user's id alongside the chosen user's id; on failure
    // nothing happens and the screen stays open.
    NetHelper.getInstance().transferIMGroup(activity, groupId, BaseInfo.me.getId(), userId, new
        NetRequestCallBack() {
          @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            ToastHelper.getInstance().showShort(getString(R.string.im_group_transfer_success));
            setResult(Activity.RESULT_OK);
            finish();
          }

          @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

          }
        }, null);
  }

  private void initData() {
    // transformUserList appends to userList, so it must exist before either path runs; with
    // neither a list nor a groupId, the adapter is never given a list.
    userList = new ArrayList<>();
    if (!BaseUtils.isEmptyList(list)) {
      transformUserList();
      adapter.setList(userList);
    } else if (!BaseUtils.isEmptyString(groupId)) {
      loadGroupMember();
    }

  }

  /**
   * Copies only the username, user_id and avatar; every other User field keeps its default.
   */
  private void transformUserList() {
    for (IMUser groupUser: list) {
      User user = new User();
      user.setName(groupUser.getUsername());
      user.setId(groupUser.getUser_id());
      user.setAvatar(groupUser.getAvatar());
      userList.add(user);
    }
  }


  private void loadGroupMember() {
    NetHelper.getInstance().getIMGroupUsers(activity, groupId, BaseInfo.me.getId(), new
        NetRequestCallBack() {
          @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            // Parses the string form of the response data; only a non-empty user list replaces
            // list and fills the adapter, otherwise the list stays as it was.
            IMGroupMemberData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupMemberData.class);
            if (data != null && data.getRes() != null && !BaseUtils.isEmptyList(data.getRes().getUserList())) {
              list = data.getRes().getUserList();
              transformUserList();
              adapter.setList(userList);
            }
          }

          @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

          }
        }, null);
  }
}
