/*
 * Shows a group's members in a list and, for a group manager, lets them select members and remove
 * them from the group. The members arrive either as JSON in the launch bundle or, when that is
 * absent or empty, from a server request by group id. In both cases the raw entries are copied
 * into display items and handed to the adapter. The title-bar right button holds the screen's mode
 * in its text: blank with an icon means browsing, and the remove label means selecting. A
 * confirmed removal posts the chosen ids, sets RESULT_OK, returns to browsing and reloads the
 * members.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.adapter.IMGroupMemberListAdapter;
import top.ejj.jwh.module.im.model.IMGroupMemberData;
import top.ejj.jwh.module.im.model.IMGroupMemberUser;
import top.ejj.jwh.module.im.model.IMGroupUser;
import top.ejj.jwh.module.im.model.IMRemoveGroupData;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupMemberListActivity extends BaseActivity {

    private static final String TAG = IMGroupMemberListActivity.class.getSimpleName();

    private static final String KEY_GROUP_ID = "key_group_id";
    private static final String KEY_GROUP_MEMBER_LIST = "key_group_member_list";
    private static final String KEY_GROUP_MEMBER_NEW_LIST = "key_group_member_new_list";
    private static final String KEY_GROUP_IS_MANAGER = "key_group_is_manager";

    @BindView(R.id.im_group_member_list)
    RecyclerView rvList;
    IMGroupMemberListAdapter adapter;
    /**
     * Display items rebuilt from list by transformUserList; the adapter is given this same list
     * object, so rebuilding it changes what the adapter holds.
     */
    List<IMGroupMemberUser> userList;
    /**
     * Title-bar button whose text decides whether item taps toggle selection or open user info,
     * and whether its own click confirms or opens the action menu.
     */
    TextView right_1;
    String groupId;
    /**
     * The right button is shown only when this is true, so non-managers never reach selection
     * mode.
     */
    boolean isManager;
    /**
     * Raw member entries, either from the launch bundle or from the last non-empty server
     * response.
     */
    List<IMGroupUser> list;

    /**
     * Passes the member list as a JSON string inside a bundle stored under the "Bundle" extra,
     * which initView parses back; it is started for a result so the caller can learn of removals
     * through RESULT_OK.
     */
    public static void startActivity(BaseActivity activity, List list, String groupId, boolean  isManager, int requestCode) {
        Intent intent = new Intent(activity, IMGroupMemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        bundle.putString(KEY_GROUP_MEMBER_LIST, JSON.toJSONString(list));
        bundle.putBoolean(KEY_GROUP_IS_MANAGER, isManager);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_member_list);
        super.setTitleText(getString(R.string.im_group_member_text));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        // The order matters: initView fetches right_1 and reads the bundle, setListener needs
        // right_1 and creates the adapter, and initData then fills the adapter.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = super.getRight1();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_GROUP_ID);
                isManager = bundle.getBoolean(KEY_GROUP_IS_MANAGER);
                if (isManager) {
                    super.setRight1Visibility(true);
                    setRightButtonNormalState();
                }
                String listStr = bundle.getString(KEY_GROUP_MEMBER_LIST);
                // A missing or empty string leaves list null, so initData falls back to a server
                // fetch.
                if (!BaseUtils.isEmptyString(listStr)) {
                    list = JSON.parseArray(listStr, IMGroupUser.class);
                }
            }
        }
    }

    /**
     * Browsing mode: an icon scaled to the title-bar size and empty text, so the contains-check in
     * both click handlers fails.
     */
    private void setRightButtonNormalState() {
        Drawable drawable = getResDrawable(R.mipmap.icon_more);
        drawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, drawable, null);
        right_1.setText("");
    }

    /**
     * Selecting mode: the remove label is exactly what both click handlers test for.
     */
    private void setRightButtonSelectState() {
        right_1.setCompoundDrawables(null, null, null, null);
        right_1.setText(getString(R.string.im_action_remove_text));
    }

    private void setListener() {
        adapter = new IMGroupMemberListAdapter(this);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (right_1.getText().toString().contains(getString(R.string.im_action_remove_text))) {
                    // Only entries whose isHost is 0 can be toggled, so the host can never be
                    // picked for removal.
                    if (adapter.getItem(holder.getAdapterPosition()).getIsHost() == 0) {
                        adapter.refreshDataSelected(adapter.getItem(holder.getAdapterPosition()));
                    }
                } else {
                    // In browsing mode a tap opens the tapped member's info.
                    IMGroupMemberUser user = adapter.getItem(holder.getAdapterPosition());
                    if (user != null) {
                        doUserInfo(user);
                    }
                }
            }
        });

        rvList.setAdapter(adapter);

        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode the button asks for confirmation; in browsing mode it opens
                // the action menu.
                if (right_1.getText().toString().contains(getString(R.string.im_action_remove_text))) {
                    showNoticeDialog();
                } else {
                    removeGroupMember();
                }
            }
        });
    }

    private void showNoticeDialog() {
        // The confirmation text is singular for one selected member and plural for several; with
        // none selected it stays empty.
        List<IMGroupMemberUser> list = adapter.getSelectedList();
        String title = activity.getString(R.string.rc_ext_warning);
        String content = "";
        if (!BaseUtils.isEmptyList(list)) {
            if (list.size() == 1) {
                content = "确定移除该用户吗？";
            } else {
                content = "确定移除这些用户吗？";
            }
        }

        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doRemoveMember();
            }
        });
    }

    private void doRemoveMember() {
        List<IMGroupMemberUser> list = adapter.getSelectedList();
        String userIds = "";
        IMGroupMemberUser removeUser;
        // Joins the selected ids with commas and none after the last, so ids 3, 8 and 12 give
        // "3,8,12".
        for (int i = 0; i < list.size(); i++) {
            removeUser = list.get(i);
            if (removeUser != null) {
                if (i == list.size() - 1) {
                    userIds += removeUser.getId();
                } else {
                    userIds += removeUser.getId() + ",";
                }
            }
        }

        // The failure branch does nothing, so the selection and mode stay as they were and the
        // user can try again.
        NetHelper.getInstance().removeIMGroupMember(activity, groupId, userIds, BaseInfo.me.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMRemoveGroupData responseRes = JSON.parseObject(responseInfo.getDataObj().toString(), IMRemoveGroupData.class);
                if (responseRes != null) {
                    boolean removeSuccess = responseRes.isRes();
                    if (removeSuccess) {
                        ToastHelper.getInstance().showShort(getString(R.string.im_group_remove_member_success));
                        setRightButtonNormalState();
                        adapter.setUnSelectable();
                        // RESULT_OK tells the opener that membership changed; loadGroupMember then
                        // refreshes from the server, because list still holds the removed entries.
                        setResult(RESULT_OK);
                        loadGroupMember();
                    }
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    private void initData() {
        userList = new ArrayList<>();
        // Members from the launch bundle take priority; the server is asked only when none came in
        // and a group id is known.
        if (!BaseUtils.isEmptyList(list)) {
            transformUserList();
            adapter.setList(userList);
        } else {
            if (!BaseUtils.isEmptyString(groupId)) {
                loadGroupMember();
            }
        }
    }

    private void transformUserList() {
        // Cleared first so that rebuilding after a reload replaces the entries instead of
        // appending duplicates.
        userList.clear();
        for (IMGroupUser groupUser : list) {
            IMGroupMemberUser user = new IMGroupMemberUser();
            user.setName(groupUser.getUsername());
            user.setId(groupUser.getUser_id());
            user.setAvatar(groupUser.getAvatar());
            user.setIsHost(groupUser.getIsHost());
            userList.add(user);
        }
    }

    private void loadGroupMember() {
        NetHelper.getInstance().getIMGroupUsers(activity, groupId, BaseInfo.me.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupMemberData groupUsersData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupMemberData.class);
                if (groupUsersData != null && groupUsersData.getRes() != null) {
                    List<IMGroupUser> groupUsers = groupUsersData.getRes();
                    // An empty or missing result leaves the current list and display untouched.
                    if (!BaseUtils.isEmptyList(groupUsers)) {
                        list = groupUsers;
                        transformUserList();
                        adapter.setList(userList);
                    }
                }
            }
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }


    /**
     * Opens a bottom popup with a single red remove action; picking it (position 0) closes the
     * popup and switches the button and adapter to selection mode.
     */
    private void removeGroupMember() {
        final String[] actionArr = new String[]{activity.getString(R.string.im_group_remove_member_text)};
        final int[] colors = new int[]{R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (holder.getAdapterPosition() == 0) {
                    right_1.setEnabled(false);  // Disabled until refreshSubmit sees at least one selected user.
                    PopWindowHelper.getInstance().dismiss(activity);
                    setRightButtonSelectState();
                    adapter.setSelectable();
                }
            }
        });

        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    // Refresh the remove button with the number of selected users.
    public void refreshSubmit(List<IMGroupMemberUser> list) {
        // Example: with two selected the button shows the remove label formatted with "2" and is
        // enabled; with zero it shows the plain label and is disabled.
        int listSize = BaseUtils.getListSize(list);
        if (listSize <= 0) {
            right_1.setText(getString(R.string.im_action_remove_text));
        } else {
            right_1.setText(getString(R.string.im_action_remove_text_num, String.valueOf(listSize)));
        }

        right_1.setEnabled(listSize > 0);
    }

}
