/*
 * Shows a group's members in a five-column grid and pages through them from the server. onCreate
 * runs initView (reads the launch bundle and sets up the title-bar button), then setListener
 * (creates the adapter and the refresh and load-more listeners), then initData (starts the first
 * load when a group id is present). Every load goes through loadGroupMember, which sends groupId
 * and the paging cursor lastId. downRefreshData resets the cursor and sets refresh so the next
 * successful page replaces the list, while loadMoreData appends pages only while hasMore is true.
 * When the member-management page returns RESULT_OK, this page passes RESULT_OK on to its own
 * caller and reloads from the first page.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.meta.IMGroupMemberData;
import top.ejj.jwh.module.im.group.meta.IMGroupMemberRes;
import top.ejj.jwh.module.im.group.view.adapter.IMGroupJoinUserAdapter;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.utils.RefreshLoadMoreHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 查看群成员列表
 */
public class GroupMemberListActivity extends BaseActivity {

    private static final String TAG = GroupMemberListActivity.class.getSimpleName();

    /**
     * Bundle keys; the member list travels as a JSON string, and the two public keys can be used
     * by other classes to build the same bundle.
     */
    private static final String KEY_GROUP_MEMBER_LIST = "key_group_member_list";
    private static final String KEY_GROUP_IS_MANAGER = "key_group_is_manager";
    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_GROUP_IS_FAMILY = "key_group_is_family";


    @BindView(R.id.rv_group_member_list)
    LRecyclerView rvGroupMemberList;


    /**
     * userInfos holds every page loaded since the last refresh and is the list given to the
     * adapter; it is created in initData, so no load may start before initData runs.
     */
    List<IMUser> userInfos;
    List<IMUser> list;
    IMGroupJoinUserAdapter adapter;

    boolean isManager; // true 显示添加删除图标  false，没有
    boolean isFamily;

    UserInfo groupManagerUser;

    /**
     * lastId is the paging cursor: "0" on a refresh, then replaced by the value from each
     * non-empty page; refresh tells the success handler whether to clear userInfos before
     * appending.
     */
    String lastId, groupId;
    boolean hasMore, refresh;

    /**
     * 查看群成员
     *
     * @param activity
     * @param groupId
     */
    public static void startActivity(BaseActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        // The extras are nested under the "Bundle" key, which is where initView reads them.
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 查看群成员
     *
     * @param activity
     * @param userList
     * @param groupId
     * @param isManager
     */
    public static void startActivity(BaseActivity activity, List userList, String groupId, boolean isManager, boolean isFamily, int requestCode) {
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, groupId);
        // The list is stored as JSON text through fastjson and parsed back into IMUser objects in
        // initView.
        bundle.putString(KEY_GROUP_MEMBER_LIST, JSON.toJSONString(userList));
        bundle.putBoolean(KEY_GROUP_IS_MANAGER, isManager);
        bundle.putBoolean(KEY_GROUP_IS_FAMILY, isFamily);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_group_mentioned_member_list);
        super.setTitleText(getString(R.string.im_group_member_text));
        super.setLeft1Visibility(true);
        // Views are bound before initView because initView and setAdapter use rvGroupMemberList;
        // initData comes last because the load it starts relies on the adapter that setListener
        // creates.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }


    private void initView() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                this.groupId = bundle.getString(KEY_GROUP_ID);

                // getBoolean returns false when a key is missing, which is what happens with the
                // group-id-only launcher.
                isManager = bundle.getBoolean(KEY_GROUP_IS_MANAGER);
                isFamily = bundle.getBoolean(KEY_GROUP_IS_FAMILY);

                // The more button appears only for a manager of a group that is not a family
                // group.
                if (isManager && !isFamily) {
                    super.setRight1Visibility(true);
                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_more);
                    ViewUtils.setTintSelector(activity, moreDrawable);
                    // setCompoundDrawables draws a drawable only within the bounds already set on
                    // it, so the size is set here first.
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
                    getRight1().setCompoundDrawables(null, null, moreDrawable, null);
                    getRight1().setText("");

                    getRight1().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the member-management page with an empty list; its RESULT_OK
                            // comes back through onActivityResult with
                            // REQUEST_CODE_GROUP_MEMBER_LIST.
                            IMGroupMemberListActivity.startActivity(activity, new ArrayList<IMUser>(), groupId, isManager, IMCodeUtil.REQUEST_CODE_GROUP_MEMBER_LIST);
                        }
                    });
                }

                String listStr = bundle.getString(KEY_GROUP_MEMBER_LIST);
                if (!BaseUtils.isEmptyString(listStr)) {
                    list = JSON.parseArray(listStr, IMUser.class);
                }
            }
        }


        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        rvGroupMemberList.setLayoutManager(staggeredGridLayoutManager);
    }

    private void setListener() {
        setAdapter();
    }


    private void setAdapter() {
        // Pull-to-refresh is switched off; in practice, reloads come from initData and
        // onActivityResult through autoRefreshData.
        rvGroupMemberList.setPullRefreshEnabled(false);
        rvGroupMemberList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                downRefreshData();
            }
        });

        rvGroupMemberList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        adapter = new IMGroupJoinUserAdapter(this, new ArrayList<IMUser>(), 10);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMGroupJoinUserAdapter.ViewHolder temp = (IMGroupJoinUserAdapter.ViewHolder) holder;
                // The item is looked up with the holder's getRealPosition rather than its raw
                // adapter position.
                IMUser itemUser = adapter.getItem(temp.getRealPosition());

                if (itemUser != null) {
                    // A robot member opens the group assistant page. Any other member is copied
                    // into a User with avatar, name and id, and passed to doUserInfo.
                    if (itemUser.getIsRobot() == IMUser.TAG_USER_IS_ROBOT){ // 群助手
                        IMGroupAssistantInfoActivity.startActivity(activity, groupId);
                    } else {
                        User user = new User();
                        user.setAvatar(itemUser.getAvatar());
                        user.setName(itemUser.getUsername());
                        user.setId(itemUser.getUser_id());

                        doUserInfo(user);
                    }
                }
            }
        });
        // The LRecyclerView is given the wrapping LRecyclerViewAdapter, and the inner adapter
        // keeps a reference to that wrapper.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        rvGroupMemberList.setAdapter(rvAdapter);
    }


    private void initData() {
        userInfos = new ArrayList<>();

        // Without a group id, no request is sent and the grid stays empty.
        if (!BaseUtils.isEmptyString(groupId)) {
            autoRefreshData();
        }
    }


    private void loadGroupMember() {
        NetHelper.getInstance().getIMGroupUsers(activity, this.groupId, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupMemberData groupUsersData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupMemberData.class);

                if (groupUsersData != null) {
                    if (groupUsersData.getRes() != null) {
                        IMGroupMemberRes groupMemberRes = groupUsersData.getRes();
                        List<IMUser> groupUsers = groupMemberRes.getUserList();

                        // A page with no users changes nothing: lastId, hasMore and the shown list
                        // keep their earlier values, even on a refresh.
                        if (!BaseUtils.isEmptyList(groupUsers)) {
                            lastId = groupMemberRes.getLastId();
                            hasMore = groupMemberRes.isHasMore();
                            // Example: a refresh sends lastId "0", clears the list and adds page
                            // one; a later load-more sends the returned lastId and appends page
                            // two.
                            if (refresh) {
                                userInfos.clear();
                            }
                            userInfos.addAll(groupUsers);
                            adapter.setList(userInfos);
                        }
                    }
                }


                // The error view depends on the whole accumulated list, not on the page just
                // received.
                if (BaseUtils.isEmptyList(userInfos)) {
                    showError();
                } else {
                    dismissError();
                }

                // The footer state follows hasMore, and then the loading indicator is ended.
                refreshLoadMoreState(hasMore);
                loadSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Hands the current cursor to the helper, along with a reload callback that
                // repeats the same request with the same lastId.
                loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadGroupMember();
                    }
                }); // 刷新或者加载更多失败
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to RESULT_OK from the member-management page; other results leave this page
        // as it is.
        if (requestCode == IMCodeUtil.REQUEST_CODE_GROUP_MEMBER_LIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            autoRefreshData();
        }
    }


    @Override
    public void autoRefreshData() {
        downRefreshData();
    }


    public void downRefreshData() {
        // Resetting the cursor to "0" and setting refresh together make the next successful page
        // replace the list instead of extending it.
        lastId = "0";
        refresh = true;
        loadGroupMember();
    }

    public void loadMoreData() {
        // When there are no more pages, no request is sent; only the footer state is set to
        // finished.
        if (hasMore) {
            refresh = false;
            loadGroupMember();
        } else {
            refreshLoadMoreState(false);
        }
    }


    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvGroupMemberList);
    }

    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvGroupMemberList, hasMore);
    }

    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvGroupMemberList, responseInfo, failCallBack);
    }
}
