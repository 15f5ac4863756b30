/*
 * Shows one chat group's details and lets the current user either join the group or open its
 * conversation. onCreate binds the views, wires the listeners, then reads the group id and a
 * status from the launching intent's "Bundle" extra and fetches the group info. The fetched
 * IMGroupInfoMeta is kept in groupInfoMeta and drives the join button, the header view, the
 * summary and the creation time. groupStatus is shared state: it is read from the intent, replaced
 * by the fetched state, and set to 1 after a successful join, and the button's click handler
 * branches on it. A successful join sets an OK result carrying the group id and adds the current
 * user to the shown member list.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.IMGroupInfoHeaderView;
import top.ejj.jwh.module.im.model.IMGroupInfoData;
import top.ejj.jwh.module.im.model.IMGroupInfoMeta;
import top.ejj.jwh.module.im.model.IMGroupJoinData;
import top.ejj.jwh.module.im.model.IMGroupJoinRes;
import top.ejj.jwh.module.im.model.IMGroupUser;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupDetailActivity extends BaseActivity {
    private static final String TAG = IMGroupDetailActivity.class.getSimpleName();
    /**
     * Both keys live inside the "Bundle" extra; KEY_IS_MEMBER carries an int group status, not a
     * boolean.
     */
    public static final String KEY_IM_GROUP_ID = "key_group_id";
    public static final String KEY_IS_MEMBER = "key_is_member";

    String groupId;

    IMGroupInfoHeaderView headerView;
    /**
     * Stays null until loadGroupData succeeds; the button stays disabled until then, so the click
     * handlers can dereference it.
     */
    IMGroupInfoMeta groupInfoMeta;
    /**
     * The code reads 0 as "can join", 1 as "can enter the chat", and 2 as "full, enter only if
     * already a member".
     */
    int groupStatus;
    /**
     * Set true only when the fetched getIsHeHost() is 1 and never reset; it is handed to the
     * header view in setHeaderView.
     */
    boolean isManager;

    @BindView(R.id.root_view_header)
    LinearLayout headerViewRoot;
    @BindView(R.id.tv_group_summary)
    TextView tvGroupSummary;
    @BindView(R.id.tv_group_create_time)
    TextView tvGroupCreateTime;
    @BindView(R.id.btn_join_im_group)
    Button btnJoinImGroup;

    /**
     * Packs the id and status into a Bundle under the "Bundle" extra, which initData reads back.
     * The activity is started for a result so the caller gets RESULT_OK with the group id after a
     * join.
     */
    public static void startActivity(BaseActivity activity, String groupId, int groupStatus, int requestCode) {
        Intent intent = new Intent(activity, IMGroupDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IM_GROUP_ID, groupId);
        bundle.putInt(KEY_IS_MEMBER, groupStatus);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_detail);
        super.setTitleText("");
        super.setLeft1Visibility(true);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setRight1Visibility(true);
        super.setTitleBarLineBottomVisibility(false);
        // Binding has to follow setContentView so the @BindView fields resolve; initView,
        // setListener and initData all use them.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        getLeft1().setText("");
        headerView = new IMGroupInfoHeaderView(activity);
        headerViewRoot.addView(headerView.getRootView());

        // The button stays disabled until setGroupInfo enables it from fetched data. If the fetch
        // fails or the id is empty, it never becomes clickable.
        btnJoinImGroup.setEnabled(false);
    }

    private void setListener() {
        btnJoinImGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加入群
                switch (groupStatus) {
                    // The button is disabled for the duration of the request to block repeated
                    // join calls; both doJoinAction callbacks re-enable it.
                    case 0:
                        btnJoinImGroup.setEnabled(false);
                        doJoinAction();
                        break;
                    case 1:
                        // getThirdGroupName() is passed as the conversation target and getName()
                        // as its title.
                        IMHelper.getInstance().startGroupConversation(activity, groupInfoMeta.getThirdGroupName()
                                , groupInfoMeta.getName());
                        break;
                    case 2:
                        // For a full group only existing members get through; for non-members
                        // setGroupInfo has already disabled the button.
                        if (groupInfoMeta.getIsMember() == 1) {
                            IMHelper.getInstance().startGroupConversation(activity, groupInfoMeta.getThirdGroupName()
                                    , groupInfoMeta.getName());
                        }
                        break;
                }
            }
        });

        tvGroupSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the summary lifts the 5-line cap applied in setGroupSummaryAndTime and
                // removes the down-arrow hint.
                tvGroupSummary.setMaxLines(100);
                tvGroupSummary.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    private void doJoinAction() {
        // The current user's id goes in two argument positions, alongside the fetched meta and the
        // group id.
        NetHelper.getInstance().joinIMGroup(activity, groupInfoMeta, BaseInfo.me.getId(), groupId
                , BaseInfo.me.getId(), new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The button is re-enabled before parsing, so it comes back even when the
                        // response lacks a res and no toast is shown.
                        btnJoinImGroup.setEnabled(true);
                        IMGroupJoinData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupJoinData.class);
                        if (data != null && data.getRes() != null) {
                            IMGroupJoinRes res = data.getRes();
                            boolean joinSuccess = res.isRes();
                            if (joinSuccess) {
                                ToastHelper.getInstance().showShort(getString(R.string.im_action_join_success_text));
                                btnJoinImGroup.setText("进入群聊");

                                // set result
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // Switching to 1 makes the next button click open the chat instead
                                // of sending another join request.
                                groupStatus = 1;// 加入成功后，群状态是有效的
                                bundle.putString(KEY_IM_GROUP_ID, groupId);
                                intent.putExtra("Bundle", bundle);
                                // The caller receives the group id under the same "Bundle" extra
                                // and KEY_IM_GROUP_ID key that startActivity used.
                                setResult(Activity.RESULT_OK, intent);

                                // 更新群成员信息
                                updateGroupMember();
                            } else if (!BaseUtils.isEmptyString(res.getMessage())) {
                                // A server-supplied message takes precedence over the generic
                                // retry toast in the next branch.
                                ToastHelper.getInstance().showShort(res.getMessage());
                            } else {
                                ToastHelper.getInstance().showShort("加群失败，请重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        btnJoinImGroup.setEnabled(true);
                        ToastHelper.getInstance().showShort(getString(R.string.im_action_join_fail_text));
                    }
                }, null);
    }

    /**
     * Builds a non-host (isHost 0) member entry for the current user and appends it to the fetched
     * list, so the header shows the new member without a refetch.
     */
    private void updateGroupMember() {
        // 更新成员变量
        IMGroupUser groupUser = new IMGroupUser();
        groupUser.setAvatar(BaseInfo.me.getAvatar());
        groupUser.setUser_id(BaseInfo.me.getId());
        groupUser.setUsername(BaseInfo.me.getName());
        groupUser.setGroup_id(groupId);
        groupUser.setIsHost(0);

        groupInfoMeta.getUser_list().add(groupUser);
        headerView.setImGroupMember(groupInfoMeta.getUser_list(), false, null);
        // The count is user_size plus one and user_size itself is left unchanged; for example, a
        // fetched size of 12 displays as 13.
        headerView.setMemberCount(groupInfoMeta.getUser_size() + 1);
    }

    private void initData() {
        // A missing intent, a missing bundle or an empty id means no fetch, and the page keeps its
        // disabled button.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_IM_GROUP_ID);
                // getInt yields 0 when the key is absent; either way setGroupInfo overwrites this
                // value from the server state.
                groupStatus = bundle.getInt(KEY_IS_MEMBER);

                if (!BaseUtils.isEmptyString(groupId)) {
                    loadGroupData();
                }
            }
        }
    }

    private void loadGroupData() {
        NetHelper.getInstance().getIMGroupInfo(activity, BaseInfo.me.getId(), groupId
                , new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // If the parse result or its res is null, nothing is updated and the
                        // button stays disabled.
                        IMGroupInfoData groupInfoData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupInfoData.class);
                        if (groupInfoData != null && groupInfoData.getRes() != null) {
                            groupInfoMeta = groupInfoData.getRes();
                            setGroupInfo();
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        ToastHelper.getInstance().showShort(getString(R.string.im_group_info_get_fail_notice));
                    }
                }, null);
    }

    private void setGroupInfo() {
        // The server's state replaces the status passed in the intent. A value outside 0 to 2
        // matches no case and leaves the button disabled as initView set it.
        groupStatus = groupInfoMeta.getState();
        switch (groupStatus) {
            case 0:
                btnJoinImGroup.setEnabled(true);
                btnJoinImGroup.setText("加入");
                break;
            case 1:
                btnJoinImGroup.setEnabled(true);
                btnJoinImGroup.setText("进入群聊");
                break;
            case 2:
                // A full group still lets members enter; non-members get a disabled button
                // labelled as full.
                if (groupInfoMeta.getIsMember() == 1) {
                    btnJoinImGroup.setEnabled(true);
                    btnJoinImGroup.setText("进入群聊");
                } else {
                    btnJoinImGroup.setEnabled(false);
                    btnJoinImGroup.setText("满员");
                }
                break;
        }

        if (groupInfoMeta.getIsHeHost() == 1) {
            isManager = true;
        }

        // isManager has to be settled before setHeaderView, which passes it to the header.
        setHeaderView();
        setGroupSummaryAndTime();
    }

    private void setGroupSummaryAndTime() {
        // 群人介绍
        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);
                if(tvGroupSummary.getLineCount()>1){
                    tvGroupSummary.setGravity(Gravity.LEFT);
                }else{
                    tvGroupSummary.setGravity(Gravity.RIGHT);
                }

                if (tvGroupSummary.getLineCount() > 5) {
                    tvGroupSummary.setMaxLines(5);// 默认展示5行
                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_down_gray);
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(SizeUtils.dpToPx(12)), SizeUtils.getAutoWidth(SizeUtils.dpToPx(6)));
                    tvGroupSummary.setCompoundDrawables(null, null, null, moreDrawable);
                    tvGroupSummary.setCompoundDrawablePadding(SizeUtils.dpToPx(8));
                }
                return false;
            }
        });

        // The creation value is inserted verbatim between the dashes, without any date formatting.
        tvGroupCreateTime.setText("- 本群创建于" + groupInfoMeta.getCreated_at() + " -");
        // 设置简介内容
        if (!BaseUtils.isEmptyString(groupInfoMeta.getIntroduce())) {
            tvGroupSummary.setText(groupInfoMeta.getIntroduce());
        }
    }

    private void setHeaderView() {
        headerView.setGroupId(groupId, isManager);

        if (!BaseUtils.isEmptyString(groupInfoMeta.getHeadimage())) {
            headerView.setGroupHeaderImage(groupInfoMeta.getHeadimage());
        }

        if (!BaseUtils.isEmptyString(groupInfoMeta.getImage())) {
            headerView.setGroupAvatarImage(groupInfoMeta.getImage());
        }

        headerView.setGroupName(groupInfoMeta.getName());
        headerView.setGroupIdAndType(groupId, groupInfoMeta.getFather_category_name()
                , groupInfoMeta.getCategory_name());

        headerView.setViewInvisible();

        // An empty member list skips the member row, but the count is still taken from user_size.
        if (!BaseUtils.isEmptyList(groupInfoMeta.getUser_list())) {
            headerView.setImGroupMember(groupInfoMeta.getUser_list(), false, null);
        }
        headerView.setMemberCount(groupInfoMeta.getUser_size());
    }
}
