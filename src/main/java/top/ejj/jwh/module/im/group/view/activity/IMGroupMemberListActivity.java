/*
 * Shows the members of an IM group in a paged list and lets a manager select and remove ordinary
 * human members. A caller launches it through startActivity with a group id, an optional preloaded
 * member list serialized as JSON, and a manager flag. onCreate reads these in initView, wires the
 * list and the right title-bar button in setListener, then initData shows the preloaded list or
 * fetches the first page. Paging shares lastId, hasMore and refresh: downRefreshData restarts from
 * cursor "0" and replaces userList, while loadMoreData appends the next page. The right button's
 * text doubles as the mode flag: containing the remove text means item taps toggle selection and
 * the button asks to confirm removal.
 */
package top.ejj.jwh.module.im.group.view.activity;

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
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupMemberData;
import top.ejj.jwh.module.im.group.meta.IMGroupMemberRes;
import top.ejj.jwh.module.im.group.meta.IMRemoveGroupData;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupMemberListAdapter;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 群成员页面
 *
 * */
public class IMGroupMemberListActivity extends BaseActivity{
    private final static String TAG = IMGroupMemberListActivity.class.getSimpleName();
    /**
     * Bundle keys; the member list travels as a JSON string, not as parcelable objects.
     */
    private static final String KEY_GROUP_ID = "key_group_id";
    private static final String KEY_GROUP_MEMBER_LIST = "key_group_member_list";
    private static final String KEY_GROUP_MEMBER_NEW_LIST = "key_group_member_new_list";
    private static final String KEY_GROUP_IS_MANAGER = "key_group_is_manager";
    /**
     * Read from the intent; only managers see the right title-bar button and can enter selection
     * mode.
     */
    boolean isManager;
    String groupId;
    IMGroupMemberListAdapter adapter;
    @BindView(R.id.im_group_member_list)
    LRecyclerView rvList;
    /**
     * Paging state shared by downRefreshData, loadMoreData and loadGroupMember: hasMore comes from
     * the last non-empty page, refresh says whether the next page replaces or extends userList,
     * and lastId is the server cursor.
     */
    boolean hasMore;
    boolean refresh;
    String lastId;
    /**
     * Member list parsed from the intent; initData uses it only to decide between showing it
     * directly and fetching.
     */
    List<IMUser> list;
    /**
     * Last server response, kept even when its page was empty; the item click handler reads its
     * community id.
     */
    IMGroupMemberRes groupMemberRes;
    TextView right_1;
    /**
     * Rows accumulated across pages and handed to the adapter after each fetch.
     */
    List<IMUser> userList;

    /**
     * Extras are wrapped in an inner Bundle under the key "Bundle", which initView reads back;
     * starting for a result lets the caller see RESULT_OK after a removal.
     */
    public static void startActivity(BaseActivity activity, List list, String groupId, boolean isManager, int requestCode) {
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
        // Binding must come before initView, which configures rvList.
        ButterKnife.bind(activity);
        // Order matters: initView fetches right_1 and reads the extras, setListener then attaches
        // to right_1 and creates the adapter, and initData fills that adapter.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Fetched first because the manager branch below changes this view.
        right_1 = getRight1();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_GROUP_ID);
                isManager = bundle.getBoolean(KEY_GROUP_IS_MANAGER);
                // A manager starts directly in selection mode: the button shows the remove text
                // but stays disabled until refreshSubmit reports at least one selected member.
                if (isManager) {
                    super.setRight1Visibility(true);
                    right_1.setEnabled(false);
                    setRightButtonSelectState();
                }
                String listStr = bundle.getString(KEY_GROUP_MEMBER_LIST);
                // A missing or empty string leaves list null, so initData falls back to fetching
                // from the server.
                if (!BaseUtils.isEmptyString(listStr)) {
                    list = JSON.parseArray(listStr, IMUser.class);
                }
            }
        }
    }

    private void setRightButtonNormalState() {
        Drawable moreDrawable = getResDrawable(R.mipmap.icon_more);
        ViewUtils.setTintSelector(activity, moreDrawable);
        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, moreDrawable, null);
        right_1.setText("");
    }

    private void setRightButtonSelectState() {
        right_1.setCompoundDrawables(null, null, null, null);
        right_1.setText(getString(R.string.im_action_remove_text));
    }

    private void setListener() {
        //关闭下拉刷新
        rvList.setPullRefreshEnabled(false);
        rvList.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                downRefreshData();
            }
        });

        // loadMoreData decides whether a request is sent or only the footer state is updated.
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        adapter = new IMGroupMemberListAdapter(this);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The clicked row is looked up through getRealPosition of the adapter's own holder
                // type.
                IMGroupMemberListAdapter.ViewHolder temp = (IMGroupMemberListAdapter.ViewHolder) holder;
                IMUser user = (IMUser) adapter.getItem(temp.getRealPosition());
                if (user != null) {
                    // The button text is the mode flag; in selection mode a tap toggles the member
                    // in the adapter's selection instead of opening a profile.
                    if (right_1.getText().toString().contains(getString(R.string.im_action_remove_text))) {
                        if (user.getIsHost() == 0 && user.getIsRobot() == IMUser.TAG_USER_NOT_ROBOT) {
                            //管理并且该人不是管理员才能删除, isRobot是是否机器人，0真人，1机器人
                            adapter.refreshDataSelected(user);
                        }
                    } else {
                        // Robot members open the group assistant page; human members open user
                        // info instead.
                        if (user.getIsRobot() == IMUser.TAG_USER_IS_ROBOT) {
                            IMGroupAssistantInfoActivity.startActivity(activity, groupId);
                        }else {
                            if (groupMemberRes != null && !BaseUtils.isEmptyString(groupMemberRes.getThisGroupCommunityId())) {
                                // The member's user_id, avatar and username are copied into a User
                                // for doUserInfo.
                                User user1 = new User();
                                user1.setId(user.getUser_id());
                                user1.setAvatar(user.getAvatar());
                                user1.setName(user.getUsername());
                                doUserInfo(user1);
                            } else {
                                User user1 = new User();
                                user1.setId(user.getUser_id());
                                user1.setAvatar(user.getAvatar());
                                user1.setName(user.getUsername());
                                doUserInfo(user1);
                            }
                        }
                    }
                }
            }
        });

        // The list adapter is wrapped by LRecyclerViewAdapter and is given that wrapper before the
        // wrapper is attached to rvList.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        rvList.setAdapter(rvAdapter);

        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode the button confirms removal; otherwise it opens the popup menu
                // that enters selection mode.
                if (right_1.getText().toString().contains(getString(R.string.im_action_remove_text))) {
                    showNoticeDialog();
                } else {
                    removeGroupMember();
                }
            }
        });
    }

    private void showNoticeDialog() {
        // The dialog text switches between singular and plural by selection size; with no
        // selection it stays empty.
        List<IMUser> list = adapter.getSelectedList();
        String title = activity.getString(R.string.rc_ext_warning);
        String content = "";
        if (!BaseUtils.isEmptyList(list)) {
            if (list.size() == 1) {
                content = "确定移除该用户吗？";
            } else {
                content = "确定移除这些用户吗？";
            }
        }
        // Both buttons dismiss the dialog first; only the right button goes on to send the
        // removal.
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
        // Disabled while the request is in flight so repeated taps send nothing more; every
        // failure path below enables it again.
        right_1.setEnabled(false);
        List<IMUser> list = adapter.getSelectedList();
        String userIds = "";
        // Joins the selected ids with commas and no trailing comma, e.g. ids 5, 8 and 9 give
        // "5,8,9".
        for (int i = 0; i < list.size(); i++) {
            IMUser removeUser = list.get(i);
            if (removeUser != null) {
                if (i == list.size() - 1) {
                    userIds += removeUser.getUser_id();
                } else {
                    userIds += removeUser.getUser_id() + ",";
                }
            }
        }

        NetHelper.getInstance().removeIMGroupMember(activity, groupId, userIds, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The response's res flag decides success; a missing object or a false flag
                // re-enables the button so the user can retry.
                IMRemoveGroupData responseRes = JSON.parseObject(responseInfo.getDataObj().toString(), IMRemoveGroupData.class);
                if (responseRes != null) {
                    boolean removeSuccess = responseRes.isRes();
                    if (removeSuccess){
                        ToastHelper.getInstance().showShort(getString(R.string.im_group_remove_member_success));
                        // On success the screen returns to selection mode with an empty selection
                        // and a disabled button, reports RESULT_OK and reloads from the first
                        // page.
                        setRightButtonSelectState();
                        right_1.setEnabled(false);
                        adapter.clearSelectedList();
                        adapter.setSelectable();
                        setResult(RESULT_OK);
                        downRefreshData();
                    } else {
                        right_1.setEnabled(true);
                    }
                } else {
                    right_1.setEnabled(true);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                right_1.setEnabled(true);
            }}, null);
    
    }

    private void initData() {
        // Created here, before any fetch, because loadGroupMember always appends to it.
        userList = new ArrayList<>();
        if (!BaseUtils.isEmptyList(list)) {
            adapter.setList(list);
        } else {
            // Without a group id nothing is fetched and the list stays empty.
            if (!BaseUtils.isEmptyString(groupId)) {
                autoRefreshData();
            }
        }
    }

    /**
     * 把用户信息转换成自建model
     * */
    private List<IMUser> transformUserList(List<IMUser> list) {
        // Builds new IMUser objects, mapping username to name and user_id to id and copying
        // avatar, host and robot flags.
        List<IMUser> users = new ArrayList<>();
        for (IMUser groupUser : list) {
            IMUser user = new IMUser();
            user.setName(groupUser.getUsername());
            user.setId(groupUser.getUser_id());
            user.setAvatar(groupUser.getAvatar());
            user.setIsHost(groupUser.getIsHost());
            user.setIsRobot(groupUser.getIsRobot());
            users.add(user);
        }
        return users;
    }

    private void loadGroupMember() {
        // lastId is the paging cursor: "0" for the first page, otherwise the value from the
        // previous page.
        NetHelper.getInstance().getIMGroupUsers(activity, groupId, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupMemberData groupUsersData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupMemberData.class);
                if (groupUsersData != null && groupUsersData.getRes() != null) {
                    groupMemberRes = groupUsersData.getRes();
                    List<IMUser> groupUsers = groupMemberRes.getUserList();
                    // An empty page leaves lastId, hasMore and userList unchanged, so earlier rows
                    // stay even during a refresh.
                    if (!BaseUtils.isEmptyList(groupUsers)) {
                        lastId = groupMemberRes.getLastId();
                        hasMore = groupMemberRes.isHasMore();
                        // A refresh clears earlier pages before adding the first page; a load-more
                        // only appends.
                        if (refresh) {
                            userList.clear();
                        }
                        userList.addAll(groupUsers);
                        adapter.setList(userList);
                        adapter.setSelectable();
                    }
                }
                // The error view depends on the accumulated list, not on this page alone.
                if (BaseUtils.isEmptyList(userList)){
                    showError();
                }else {
                    dismissError();
                }
                refreshLoadMoreState(hasMore);
                loadSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The helper receives the cursor that failed; its reload callback repeats the same
                // request with the current lastId.
                loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadGroupMember();}});}}, null);}

    /**
     * 移除成员
     * */
    private void removeGroupMember() {
        // The menu has one action, so adapter position 0 is the remove action.
        String[] actionArr = {activity.getString(R.string.im_group_remove_member_text)};
        int[] colors = {R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (holder.getAdapterPosition() == 0) {
                    // Entering selection mode leaves the button disabled until a member is
                    // selected.
                    right_1.setEnabled(false);
                    PopWindowHelper.getInstance().dismiss(activity);
                    setRightButtonSelectState();
                    adapter.setSelectable();
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * Updates the button from the current selection: 3 members give the numbered remove text with
     * "3", none gives the plain remove text; the button is enabled only when size is above zero.
     */
    public void refreshSubmit(List<IMUser> list) {
        int size = BaseUtils.getListSize(list);
        if (size <= 0) {
            right_1.setText(getString(R.string.im_action_remove_text));
        } else {
            right_1.setText(getString(R.string.im_action_remove_text_num, String.valueOf(size)));}
        right_1.setEnabled(size > 0);
    }

    @Override
    public void autoRefreshData() {
        downRefreshData();
    }

    public void downRefreshData() {
        // Cursor "0" requests the first page, and refresh makes loadGroupMember replace userList.
        lastId = "0";
        refresh = true;
        loadGroupMember();
    }

    public void loadMoreData() {
        // With no more pages no request is sent; only the footer state is updated.
        if (hasMore) {refresh = false; loadGroupMember();} else {refreshLoadMoreState(false);}
    }

    /**
     * Ends the list's loading state once a page is handled, whether or not it had rows.
     */
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvList);
    }

    /**
     * Passes hasMore to RefreshLoadMoreHelper so rvList can show whether more pages remain.
     */
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvList, hasMore);
    }

    /**
     * Failure handling is delegated to RefreshLoadMoreHelper together with the failed cursor and a
     * reload callback.
     */
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvList, responseInfo, failCallBack);
    }
}
