/*
 * Shows and edits a chat group's settings: it fetches the group by the id passed in the intent,
 * then fills the header, notice board, summary, management section and switches from the server
 * reply and from the local conversation state kept by the RongIM client. The fields groupInfoMeta,
 * groupId, rongYunId and isManager are null or false until the first load succeeds, so most click
 * handlers check groupInfoMeta first. Taps open editor, type, transfer and mute screens, whose
 * replies come back through onActivityResult and update both groupInfoMeta and the views. Pin,
 * do-not-disturb and invite switches keep boolean mirrors that each request flips on success. A
 * picked image is uploaded and applied as background or avatar according to imgTag.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.base.view.togglebutton.ToggleButton;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.gag.view.activity.IMGroupUserGagListActivity;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoData;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.meta.IMGroupJoinData;
import top.ejj.jwh.module.im.group.meta.IMGroupJoinRes;
import top.ejj.jwh.module.im.group.meta.IMGroupSecondTypeMeta;
import top.ejj.jwh.module.im.group.type.view.IMGroupTypeActivity;
import top.ejj.jwh.module.im.group.view.IMGroupInfoHeaderView;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 群聊设置页面
 */

public class IMGroupInfoActivity extends BaseActivity {

    /**
     * Character limit handed to the text editor screen when the group name is edited.
     */
    private static final int LIMIT_TEXT_COUNT_GROUP_NAME = 10;
    /**
     * Limit handed to the editor for both the notice board and the group summary, so both accept
     * up to 500 characters.
     */
    private static final int LIMIT_TEXT_COUNT_GROUP_BOARD = 500;

    /**
     * Key of the group id inside the inner Bundle that startActivity stores under the "Bundle"
     * extra and initData reads back.
     */
    private static final String KEY_GROUP_ID = "key_group_id";
    /**
     * Key in the result Bundle returned with RESULT_OK after a name edit, so the calling screen
     * can pick up the new name.
     */
    public static final String KEY_GROUP_UPDATE_NAME = "key_group_update_name";

    private static final String TAG = IMGroupInfoActivity.class.getSimpleName();

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.layout_group_type)
    View layoutGroupType;
    @BindView(R.id.layout_group_summary)
    View layoutGroupSummary;
    @BindView(R.id.layout_group_speak_forbid)
    View layoutGroupForbid;
    @BindView(R.id.layout_del_chat_history)
    View layoutDelChatHistory;
    @BindView(R.id.layout_find_chat_history)
    View layoutFindChatHistory;
    @BindView(R.id.header_view_root)
    LinearLayout headerRootView;
    @BindView(R.id.layout_root_manage)
    View layoutRootManager;
    @BindView(R.id.layout_group_robot)
    View layoutGroupRobot;

    /**
     * Not bound by ButterKnife: created in initView and its root view appended to headerRootView;
     * setHeaderView fills it after each load.
     */
    IMGroupInfoHeaderView headerView;
    @BindView(R.id.root_view_group_board)
    View groupBoardRootView;
    @BindView(R.id.text_group_board)
    TextView groupBoardText;
    @BindView(R.id.root_view_group_board_manager)
    View groupBoardManagerRootView;
    @BindView(R.id.text_group_board_manager)
    TextView groupBoardManagerText;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_type)
    TextView tvGroupType;
    @BindView(R.id.tv_group_summary)
    TextView tvGroupSummary;
    @BindView(R.id.tv_group_create_time)
    TextView tvGroupCreateTime;
    @BindView(R.id.layout_group_name)
    View layoutGroupName;
    @BindView(R.id.switch_up_user_chat)
    ToggleButton switchUpGroupChat;
    @BindView(R.id.switch_do_not_disturb)
    ToggleButton switchDoNotDisturb;
    @BindView(R.id.switch_do_group_invite)
    ToggleButton switchDoGroupInvite;

    /**
     * Group id from the intent, used only to request the group info; later requests use groupId
     * from the reply instead.
     */
    String requestId;
    /**
     * Set from getThirdGroupName on each load and used as the target id for every RongIM
     * conversation call (pin, mute, clear, remove).
     */
    String rongYunId;
    /**
     * Group id as given back by the server reply; used for the server requests and the screens
     * opened from here.
     */
    String groupId;
    /**
     * Null until the first successful load; replaced by each later successful load and edited in
     * place by onActivityResult.
     */
    IMGroupInfoMeta groupInfoMeta;
    /**
     * Set true in setGroupInfo when getIsHeHost is 1; setGroupInfo never sets it back, only the
     * transfer result branch does.
     */
    boolean isManager;
    /**
     * True between the start and the end of a group info request; the title bar button ignores
     * taps meanwhile.
     */
    boolean loading;
    /**
     * Mirror of the conversation's pinned state; setGroupTop asks for its opposite, so it must
     * match the real state before a tap.
     */
    boolean topTag;
    /**
     * Mirror of do-not-disturb; setDisturb requests NOTIFY when it is true and DO_NOT_DISTURB when
     * it is false.
     */
    boolean disturbTag;
    /**
     * Invite setting read from the group info; setInvite sends it as it is before the change and
     * flips it only on a true reply.
     */
    boolean examined;
    TextView right_1;

    /**
     * 创建跳转
     *
     * @param activity
     * @param requestId    群组id
     * @param requestCode activity.startActivityForResult()
     */
    public static void startActivity(BaseActivity activity, String requestId, int requestCode) {
        Intent intent = new Intent(activity, IMGroupInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_ID, requestId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**********************
     * 生命周期
     *********************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind, binding must come before
        // initView and setListener that use the views, and initData goes last because its reply
        // fills the header created in initView.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_info);
        super.setTitleText("");
        super.setLeft1Visibility(true);
        super.setStatusBarBackground(R.color.transparent);
        super.setTitleTextColor(getResColor(R.color.white));
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }


    /**********************
     * 初始化方法
     *********************/

    //初始化View
    private void initView() {
        // Title bar right button; it is made visible in setGroupInfo for groups whose
        // getIsFamilyGroup is not 1.
        right_1 = getRight1();

        Drawable moreDrawable = getResDrawable(R.mipmap.icon_more);
        ViewUtils.setTintSelector(activity, moreDrawable);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its size is set
        // first from the title bar icon dimensions.
        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH),
                SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, moreDrawable, null);

        // The header is built in code and added to the bound container; setHeaderView fills it
        // once group data arrives.
        headerView = new IMGroupInfoHeaderView(activity);
        headerRootView.addView(headerView.getRootView());

        // All switches start off; their real states arrive later and asynchronously from
        // getGroupTop, setGroupNotificationStatus and setGroupManage.
        switchUpGroupChat.setToggleOff();
        switchDoNotDisturb.setToggleOff();
        switchDoGroupInvite.setToggleOff();
    }


    //设置监听器
    private void setListener() {

        //actionbar右侧按钮
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while loading, before any data, and for family groups. An owner of
                // a group with more than one member gets the transfer and quit menu; an owner
                // alone (user_size 1) or a plain member gets only quit.
                if (!loading && null != groupInfoMeta && groupInfoMeta.getIsFamilyGroup() != 1) {
                    if (isManager) {
                        if (groupInfoMeta.getUser_size() > 1) {
                            showManagerDialog();
                        } else {
                            showMemberDialog();
                        }
                    } else {
                        showMemberDialog();
                    }
                }


            }
        });

        //群公告
        groupBoardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding is one way: the text may now show up to 100 lines and the down arrow
                // set in setGroupBoard is removed, with no tap to collapse again.
                groupBoardText.setMaxLines(100);
                groupBoardText.setCompoundDrawables(null, null, null, null);
            }
        });
        // Owner's notice row opens the editor with the current text and rongYunId; the edited text
        // returns under REQUEST_CODE_UPDATE_GROUP_BOARD. For a non-owner with an empty notice
        // setGroupBoard disables this row.
        groupBoardManagerRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    IMGroupTextModifyActivity.startActivity(activity, groupId, rongYunId, IMGroupTextModifyActivity.TAG_TEXT_MODIFY_BOARD, LIMIT_TEXT_COUNT_GROUP_BOARD, groupBoardManagerText.getText().toString(), IMCodeUtil.REQUEST_CODE_UPDATE_GROUP_BOARD);
                }
            }
        });

        //群助手
        layoutGroupRobot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group assistant screen for groupId.
                IMGroupAssistantInfoActivity.startActivity(activity, groupId);
            }
        });

        //查找聊天记录
        layoutFindChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != groupInfoMeta) {
                    // The search screen gets the group's RongIM id plus its image and name to
                    // label the results.
                    IMHelper.getInstance().searchChatHistory(activity, Conversation.ConversationType.GROUP, "group", rongYunId, groupInfoMeta.getImage(), groupInfoMeta.getName());
                }
            }
        });

        //禁言
        layoutGroupForbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Opens the mute list for this group; a guard on groupInfoMeta keeps groupId
                    // from being read before a load.
                    IMGroupUserGagListActivity.startActivity(getBaseActivity(), groupId);
                }
            }
        });

        //删除聊天记录
        layoutDelChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Only asks for confirmation here; the actual clearing runs when the menu item
                    // is chosen.
                    delChatHistory();
                }
            }
        });

        //群名称
        layoutGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and type are editable only when getIsFamilyGroup is exactly 0, while the
                // title button hides for value 1; the two differ only for other values.
                if (groupInfoMeta != null && groupInfoMeta.getIsFamilyGroup() == 0) {
                    IMGroupTextModifyActivity.startActivity(activity, groupId, null, IMGroupTextModifyActivity.TAG_TEXT_MODIFY_NAME, LIMIT_TEXT_COUNT_GROUP_NAME, groupInfoMeta.getName(), IMCodeUtil.REQUEST_CODE_UPDATE_GROUP_NAME);
                }
            }
        });

        //群分类
        layoutGroupType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null && groupInfoMeta.getIsFamilyGroup() == 0) {
                    // The type branch of onActivityResult expects REQUEST_CODE_CHOOSE_GROUP_TYPE
                    // with a serialized result_update_type in the "Bundle" extra.
                    IMGroupTypeActivity.startActivity(IMGroupInfoActivity.this.activity, groupId);
                }
            }
        });

        //群简介
        layoutGroupSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Summary uses the same 500-character limit as the notice board and returns
                    // under REQUEST_CODE_UPDATE_GROUP_SUMMARY.
                    IMGroupTextModifyActivity.startActivity(activity, groupId, null, IMGroupTextModifyActivity.TAG_TEXT_MODIFY_SUMMARY, LIMIT_TEXT_COUNT_GROUP_BOARD, tvGroupSummary.getText().toString(), IMCodeUtil.REQUEST_CODE_UPDATE_GROUP_SUMMARY);
                }
            }
        });

        //置顶聊天
        switchUpGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch view itself is updated by setGroupTop's reply, which picks the
                // direction from topTag.
                if (null != groupInfoMeta) {
                    setGroupTop();
                }
            }
        });

        //消息免打扰
        switchDoNotDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDisturb picks the new status from disturbTag and updates the switch only once
                // the client answers.
                if (null != groupInfoMeta) {
                    setDisturb();
                }
            }
        });

        //聊天邀请设置
        switchDoGroupInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setInvite changes the switch only after the server reports success.
                if (null != groupInfoMeta) {
                    setInvite();
                }
            }
        });


    }

    //聊天邀请设置
    private void setInvite() {
        // Sends examined as it stands before the change. Example: examined false, reply data true,
        // so examined becomes true and the switch turns on; a false reply or a failure leaves both
        // as they were and shows a retry toast.
        NetHelper.getInstance().doIMGroupInvitedSetting(this, examined, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The answer sits at res.data in the response data; optBoolean gives false when
                // that value is absent or not a boolean, which leads to the retry toast.
                boolean setting = responseInfo.getDataObj().optJSONObject("res").optBoolean("data");
                if (setting) {
                    ToastHelper.getInstance().showShort("设置成功");
                    examined = !examined;
                    if (examined) {
                        switchDoGroupInvite.setToggleOn();
                    } else {
                        switchDoGroupInvite.setToggleOff();
                    }
                } else {
                    ToastHelper.getInstance().showShort("设置失败，请重试");
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort("设置失败，请重试");
            }
        }, null);
    }

    //弹出成员离开群的action popwindow
    private void showMemberDialog() {
        // One-item menu: position 0 is quit, any other position does nothing. The labels and
        // colors arrays are parallel and must keep the same length.
        String[] actionArr = {activity.getString(R.string.im_group_quit_text)};
        int[] colors = {R.color.red};

        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                switch (holder.getAdapterPosition()) {
                    case 0:
                        PopWindowHelper.getInstance().dismiss(activity);
                        showMemberNoticeDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        // The popup is built from the menu view first and then shown anchored to the bottom of the
        // activity root.
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        //在底部弹出
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    //跳转到转让页面
    private void jumpToTransferGroup() {
        // Starts the transfer picker with an empty preselected list; its RESULT_OK under
        // REQUEST_CODE_TRANSFER_IM_GROUP reloads the group and drops owner rights here.
        IMGroupTransferActivity.startActivity(this, new ArrayList<User>(), groupId, IMCodeUtil.REQUEST_CODE_TRANSFER_IM_GROUP);
    }


    //弹出群拥有者的action popwindow
    private void showManagerDialog() {
        // Positions map to actions: 0 transfer, 1 quit; the colors array lines up with the labels
        // by index.
        String[] actionArr = {activity.getString(R.string.im_group_transfer_text), activity.getString(R.string.im_group_quit_text)};
        int[] colors = {R.color.black, R.color.red};

        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                switch (holder.getAdapterPosition()) {
                    case 0:
                        PopWindowHelper.getInstance().dismiss(activity);
                        jumpToTransferGroup();
                        break;
                    case 1:
                        PopWindowHelper.getInstance().dismiss(activity);
                        showManagerNoticeDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        //在底部弹出
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    //群主退出群的确认弹出框
    private void showManagerNoticeDialog() {

        // Owner version of the quit confirmation uses a fixed warning text; like the member
        // version, its right button dismisses and quits and its left button only dismisses.
        String title = activity.getString(R.string.rc_ext_warning);
        String content = activity.getString(R.string.im_group_quit_manager_notice);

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
                doQuitGroup();
            }
        });
    }

    //弹出确认退出群的弹窗
    private void showMemberNoticeDialog() {
        String title = activity.getString(R.string.rc_ext_warning);
        // groupInfoMeta is non-null here because this dialog is reached only through the title
        // button, which checks it.
        String content = "确认后您将退出群组\"" + groupInfoMeta.getName() + "\" ";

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
                doQuitGroup();
            }
        });
    }

    //退出群
    private void doQuitGroup() {
        // Quit runs as a chain: server quit, then removal of the local conversation, then local
        // and remote cleanup, then a conversation info update, and finally the screen closes with
        // RESULT_CODE_IM_GROUP_QUIT_SUCCESS.
        NetHelper.getInstance().userQuitIMGroup(activity, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The toast comes as soon as the server confirms; the RongIM steps after it do not
                // undo the quit.
                ToastHelper.getInstance().showShort(activity.getString(R.string.im_group_quit_success_text));
                //删除聊天，清缓存
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            //移除会话通知缓存
                            RongContext.getInstance().removeConversationNotifyStatusFromCache(ConversationKey.obtain(rongYunId, Conversation.ConversationType.GROUP));
                            // Posting the removal event on the RongContext bus lets its
                            // subscribers learn the group conversation is gone.
                            RongContext.getInstance().getEventBus().post(new Event.ConversationRemoveEvent(Conversation.ConversationType.GROUP, rongYunId));

                            //刷新本地群信息缓存
                            IMHelper.getInstance().refreshIMGroupInfoCache(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage(), groupInfoMeta);
                            //清除聊天缓存
                            IMHelper.getInstance().clearMessages(Conversation.ConversationType.GROUP, rongYunId, null);
                            //清除远端历史聊天
                            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, rongYunId, System.currentTimeMillis(), null);
                            //更新会话列表中显示的群信息
                            Group groupInfo = new Group(rongYunId,groupInfoMeta.getName(), groupInfoMeta.getImage() != null ? Uri.parse(groupInfoMeta.getImage()) : null);
                            RongIMClient.getInstance().updateConversationInfo(Conversation.ConversationType.GROUP, groupInfo.getId(), groupInfo.getName(),groupInfo.getPortraitUri() != null ? groupInfo.getPortraitUri().toString() : "" , new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    //退出成功，延时1秒后返回

                                    Handler handler = new Handler();
                                    // On success the close waits 1000 ms on a Handler tied to the
                                    // calling thread's looper, so the quit toast has time to show.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            //回到群组列表
                                            setResult(IMCodeUtil.RESULT_CODE_IM_GROUP_QUIT_SUCCESS);
                                            finish();
                                        }
                                    }, 1000);
                                }

                                // Even if the info update fails the screen closes with the quit
                                // result, since the server side already succeeded.
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    //回到群组列表
                                    setResult(IMCodeUtil.RESULT_CODE_IM_GROUP_QUIT_SUCCESS);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        //回到群组列表
                        setResult(IMCodeUtil.RESULT_CODE_IM_GROUP_QUIT_SUCCESS);
                        finish();
                    }
                });

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Server failure only shows a toast; the screen and all its state stay as they
                // were.
                ToastHelper.getInstance().showShort("退出失败，请重试");
            }
        }, null);
    }

    //初始化数据
    private void initData() {
        // Initialized before any load so a picker result can fill the list; imgTag starts as "no
        // target", so an upload applies nothing until a setter picks one.
        uploadFileList = new ArrayList<>();
        imgTag = TAG_IMAGE_UPDATE_DEFAULT;
        // Without the "Bundle" extra no request is made and the screen keeps its empty initial
        // views.
        if (null != getIntent()) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (null != bundle) {
                requestId = bundle.getString(KEY_GROUP_ID);
                loadGroupData();
            }
        }
    }

    /**********************
     * 内部方法
     *********************/

    //获取群组数据
    private void loadGroupData() {

        // Requests with requestId, the intent id, rather than groupId, which is still null on the
        // first call.
        NetHelper.getInstance().getIMGroupInfo(activity, requestId, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                loading = false;
                // The whole data object is parsed with fastjson; only a non-null res replaces
                // groupInfoMeta and redraws, otherwise the previous data stays silently.
                IMGroupInfoData groupInfoData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupInfoData.class);
                if (groupInfoData != null && groupInfoData.getRes() != null) {
                    groupInfoMeta = groupInfoData.getRes();
                    setGroupInfo();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                loading = false;
                // On failure any earlier groupInfoMeta stays in place, so the screen keeps showing
                // the last good data.
                ToastHelper.getInstance().showShort(getString(R.string.im_group_info_get_fail_notice));
            }
        }, null);
    }

    //设置群信息
    private void setGroupInfo() {

        // isManager only becomes true here, so it stays true across reloads until the transfer
        // result branch clears it.
        if (groupInfoMeta.getIsHeHost() == 1) {
            isManager = true;
        }
        // Both ids are set before the steps below because setHeaderView uses groupId and
        // setGroupSetting uses rongYunId.
        rongYunId = groupInfoMeta.getThirdGroupName();
        groupId = groupInfoMeta.getGroupId();
        examined = groupInfoMeta.isExamined();
        // The title button is shown here but never hidden again by a later load.
        if (groupInfoMeta.getIsFamilyGroup() != 1) {
            right_1.setVisibility(View.VISIBLE);
        }

        //设置header view
        setHeaderView();
        //设置群公告
        setGroupBoard();
        //设置群消息通知设置
        setGroupSetting();
        //群管理信息设置
        setGroupManage();
        //设置群创建时间
        setGroupCreateTime();
    }

    private void setGroupCreateTime() {
        // created_at is shown exactly as the server sent it, with no date formatting.
        tvGroupCreateTime.setText("- 本群创建于" + groupInfoMeta.getCreated_at() + " -");
    }

    /**
     * The management section, which holds name, type, summary and the invite switch, is visible
     * only to the owner.
     */
    private void setGroupManage() {
        if (isManager) {
            layoutRootManager.setVisibility(View.VISIBLE);
        } else {
            layoutRootManager.setVisibility(View.GONE);
        }
        // Only switches on; a false examined leaves the switch in its current state, which is off
        // from initView on the first load.
        if (examined) {
            switchDoGroupInvite.setToggleOn();
        }
        tvGroupName.setText(groupInfoMeta.getName());
        tvGroupType.setText(groupInfoMeta.getCategory_name());
        tvGroupSummary.setText(groupInfoMeta.getIntroduce());
        // The line count is known only after layout, so a one-shot pre-draw listener removes
        // itself, then aligns a multi-line summary left and a single line right. Returning false
        // cancels that frame so it is drawn again with the new gravity.
        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);

                        if (tvGroupSummary.getLineCount() > 1) {
                            tvGroupSummary.setGravity(Gravity.LEFT);
                        } else {
                            tvGroupSummary.setGravity(Gravity.RIGHT);
                        }
                        return false;
                    }
                });
    }

    //设置群置顶、群通知等设置，需要从本地获取
    private void setGroupSetting() {
        //判断群置顶
        setGroupTopStatus();
        //判断群通知
        setGroupNotificationStatus();
    }

    //获取群通知方式
    private void setGroupNotificationStatus() {
        // Reads the notification status stored by the RongIM client; only DO_NOT_DISTURB and
        // NOTIFY change the switch, and any other value or an error leaves switch and disturbTag
        // as they were.
        IMHelper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturb.toggleOn();
                    disturbTag = true;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturb.toggleOff();
                    disturbTag = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //删除聊天记录
    private void delChatHistory() {
        // One-item confirmation menu; choosing position 0 clears local messages and then asks the
        // server to clear remote ones.
        String[] actionArr = {activity.getString(R.string.im_clear_chat_history_notice)};
        int[] colors = {R.color.red};

        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                switch (holder.getAdapterPosition()) {
                    case 0:
                        PopWindowHelper.getInstance().dismiss(activity);
                        // Skips both clears when rongYunId is empty, since every RongIM call needs
                        // the conversation target id.
                        if(!BaseUtils.isEmptyString(rongYunId)){
                            // The toast reflects only the local clear; a false result shows
                            // nothing, and the remote clear below runs whatever the local result
                            // is.
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if (aBoolean) {
                                        ToastHelper.getInstance().showShort(getString(R.string.im_clear_chat_history_success));
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastHelper.getInstance().showShort(getString(R.string.im_clear_chat_history_fail));
                                }
                            });
                            //移除远程聊天历史
                            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP,rongYunId , System.currentTimeMillis(), null);

                        }
                        break;
                    default:
                        break;
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        //在底部弹出
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    //切换群通知方式
    private void setDisturb() {
        // Requests the opposite of disturbTag. Example: disturbTag true, so NOTIFY is requested; a
        // NOTIFY reply turns the switch off and disturbTag becomes false.
        Conversation.ConversationNotificationStatus cns;
        if (disturbTag) {
            cns = Conversation.ConversationNotificationStatus.NOTIFY;
        } else {
            cns = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }

        IMHelper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, rongYunId, cns, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturb.toggleOn();
                    // The flag is flipped rather than set from the reply, so it stays correct only
                    // when the reply equals the requested status.
                    disturbTag = !disturbTag;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturb.toggleOff();
                    disturbTag = !disturbTag;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //判断群是否置顶
    private void setGroupTopStatus() {
        // Pin state is read from the local conversation rather than from the server reply.
        getGroupTop();
    }

    //获取群置顶状态
    private void getGroupTop() {
        // A null conversation, such as one not yet stored locally, returns early and leaves the
        // switch off and topTag false.
        IMHelper.getInstance().getConversation(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (null == conversation) {
                    return;
                }
                if (conversation.isTop()) {
                    switchUpGroupChat.toggleOn();
                    topTag = true;
                } else {
                    switchUpGroupChat.toggleOff();
                    topTag = false;
                }
                // Example: the owner opens a group that is not pinned; topTag is false, so
                // setGroupTop asks for true, and on success the switch turns on and the success
                // toast shows.
                if (isManager && !topTag) {
                    //如果当前用户为群主，设置该群为置顶状态
                    setGroupTop();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    //设置群置顶
    private void setGroupTop() {
        // The request asks for the opposite of topTag, so topTag must mirror the real pin state
        // first. Before getGroupTop answers, topTag is false and a tap asks to pin. On success the
        // flag and switch are flipped only when true comes back. On error nothing changes.
        IMHelper.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, rongYunId, !topTag, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!Boolean.TRUE.equals(aBoolean)) {
                    return;
                }
                // Shown for both pinning and unpinning, and also for the automatic pin requested
                // from getGroupTop.
                ToastHelper.getInstance().showShort(getString(R.string.im_up_user_chat_set_success));
                if (topTag) {
                    switchUpGroupChat.toggleOff();
                    topTag = !topTag;
                } else {
                    switchUpGroupChat.toggleOn();
                    topTag = !topTag;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    //设置群公告
    private void setGroupBoard() {
        // Three cases: an owner gets the editable notice row; a non-owner with no notice gets that
        // same row disabled and blank; a non-owner with a notice gets the read-only row that folds
        // long text.
        if (isManager) {
            //如果当前用户为群主
            groupBoardManagerRootView.setVisibility(View.VISIBLE);
            groupBoardRootView.setVisibility(View.GONE);

            // An owner with no notice sees a prompt hint, aligned right like a single-line value.
            if (BaseUtils.isEmptyString(groupInfoMeta.getNotice())) {
                groupBoardManagerText.setHint(getString(R.string.im_group_board_content_edit));
                groupBoardManagerText.setGravity(Gravity.RIGHT);
            } else {
                // A set notice is aligned by line count once laid out: left for multi-line, right
                // for one line, as for the summary.
                groupBoardManagerText.setText(groupInfoMeta.getNotice());

                groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);

                                if (groupBoardManagerText.getLineCount() > 1) {
                                    groupBoardManagerText.setGravity(Gravity.LEFT);
                                } else {
                                    groupBoardManagerText.setGravity(Gravity.RIGHT);
                                }
                                return false;
                            }
                        });
            }


        } else {
            if (BaseUtils.isEmptyString(groupInfoMeta.getNotice())) {
                // A non-owner with no notice still sees the editable row but with text and hint
                // cleared.
                groupBoardManagerRootView.setVisibility(View.VISIBLE);
                groupBoardRootView.setVisibility(View.GONE);

                groupBoardManagerText.setText("");
                groupBoardManagerText.setHint("");
                // INVISIBLE rather than GONE keeps the arrow's space, so the empty row keeps its
                // layout.
                findViewById(R.id.im_group_board_right_icon).setVisibility(View.INVISIBLE);
                groupBoardManagerText.setGravity(Gravity.RIGHT);
                // A disabled view does not run its click listener, so a non-owner cannot open the
                // notice editor from this row.
                groupBoardManagerRootView.setEnabled(false);


            } else {
                groupBoardManagerRootView.setVisibility(View.GONE);
                groupBoardRootView.setVisibility(View.VISIBLE);
                // The read-only notice always starts left aligned; only long text is folded by the
                // listener below.
                groupBoardText.setText(groupInfoMeta.getNotice());
                groupBoardText.setGravity(Gravity.LEFT);
                groupBoardText.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                groupBoardText.getViewTreeObserver().removeOnPreDrawListener(this);

                                // 行数大于3时折叠为3行，并显示展开图标
                                if (groupBoardText.getLineCount() > 3) {
                                    groupBoardText.setMaxLines(3);
                                    // A down arrow sized 12 by 6 dp, scaled by getAutoWidth, is
                                    // drawn under the folded text; the text's click listener later
                                    // removes it when expanding.
                                    Drawable moreDrawable = getResDrawable(R.mipmap.icon_down_gray);
                                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(SizeUtils.dpToPx(12)),
                                            SizeUtils.getAutoWidth(SizeUtils.dpToPx(6)));
                                    groupBoardText.setCompoundDrawables(null, null, null, moreDrawable);
                                    groupBoardText.setCompoundDrawablePadding(SizeUtils.dpToPx(8));
                                }
                                return false;
                            }
                        });

            }
        }
    }

    //设置头部view
    private void setHeaderView() {
        // Header fields are filled after groupId and isManager are set in setGroupInfo, and the
        // images are set only when their URLs are non-empty, so the header keeps its defaults
        // otherwise.
        headerView.setGroupInfo(groupInfoMeta);
        headerView.setGroupId(groupId, isManager);
        if (!BaseUtils.isEmptyString(groupInfoMeta.getHeadimage())) {
            headerView.setGroupHeaderImage(groupInfoMeta.getHeadimage());
        }
        if (!BaseUtils.isEmptyString(groupInfoMeta.getImage())) {
            headerView.setGroupAvatarImage(groupInfoMeta.getImage());
        }
        headerView.setGroupName(groupInfoMeta.getName());
        headerView.setGroupIdAndType(groupId, groupInfoMeta.getFather_category_name(), groupInfoMeta.getCategory_name());
        if (!isManager) {
            // Non-owners get the header's reduced view.
            headerView.setViewInvisible();
        }
        if (!BaseUtils.isEmptyList(groupInfoMeta.getUser_list())) {

            // Family groups always pass false as the second member-list flag; other groups pass
            // whether getState is 1.
            if (groupInfoMeta.getIsFamilyGroup() == 1) {//家庭群
                headerView.setImGroupMember(groupInfoMeta.getUser_list(), false, groupInfoMeta.getCommunity_id());
            } else {
                headerView.setImGroupMember(groupInfoMeta.getUser_list(), groupInfoMeta.getState() == 1, groupInfoMeta.getCommunity_id());
            }

        }

        //设置成员数
        headerView.setMemberCount(groupInfoMeta.getUser_size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code; any code not listed below falls to the last branch and is
        // treated as an image picker result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMCodeUtil.REQUEST_CODE_CHOOSE_GROUP_TYPE && resultCode == Activity.RESULT_OK) {
            //群类型更换

            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (null != bundle) {
                    // A missing type or one without a name is ignored; the labels and
                    // groupInfoMeta change only after the server accepts, and a failure changes
                    // nothing.
                    final IMGroupSecondTypeMeta meta = (IMGroupSecondTypeMeta) bundle.getSerializable("result_update_type");
                    if (meta == null || BaseUtils.isEmptyString(meta.getName())) {
                        return;

                    }
                    NetHelper.getInstance().updateIMGroupType(activity, groupId, meta.getId(), new NetRequestCallBack() {
                        @Override
                        public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                            tvGroupType.setText(meta.getName());
                            // Keeps groupInfoMeta in step so later redraws and reads see the new
                            // type.
                            groupInfoMeta.setCategory_id(meta.getId());
                            groupInfoMeta.setCategory_name(meta.getName());
                            headerView.setGroupIdAndType(groupId, groupInfoMeta.getFather_category_name(), meta.getName());

                        }

                        @Override
                        public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                        }
                    }, null);
                }
            }

        } else if (requestCode == IMCodeUtil.REQUEST_CODE_UPDATE_GROUP_BOARD && resultCode == Activity.RESULT_OK) {
            //群公告更新
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (null != bundle) {
                    // An empty returned text is ignored, so the previous notice stays on screen.
                    String boardText = bundle.getString("key_update_group_board");
                    if (!BaseUtils.isEmptyString(boardText)) {
                        groupInfoMeta.setNotice(boardText);
                        groupBoardManagerText.setText(boardText);
                        // Re-aligns the edited notice after layout, using the same left-or-right
                        // rule as setGroupBoard.
                        groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);

                                        if (groupBoardManagerText.getLineCount() > 1) {
                                            groupBoardManagerText.setGravity(Gravity.LEFT);
                                        } else {
                                            groupBoardManagerText.setGravity(Gravity.RIGHT);
                                        }
                                        return false;
                                    }
                                });

                    }
                }
            }
        } else if (requestCode == IMCodeUtil.REQUEST_CODE_UPDATE_GROUP_SUMMARY && resultCode == Activity.RESULT_OK) {
            //群简介更新
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (null != bundle) {
                    // An empty returned summary is ignored; otherwise the text is stored and
                    // re-aligned by line count as in setGroupManage.
                    String summaryText = bundle.getString("key_update_group_summary");
                    if (!BaseUtils.isEmptyString(summaryText)) {
                        groupInfoMeta.setIntroduce(summaryText);
                        tvGroupSummary.setText(summaryText);
                        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);

                                        if (tvGroupSummary.getLineCount() > 1) {
                                            tvGroupSummary.setGravity(Gravity.LEFT);
                                        } else {
                                            tvGroupSummary.setGravity(Gravity.RIGHT);
                                        }
                                        return false;
                                    }
                                });

                    }
                }
            }
        } else if (requestCode == IMCodeUtil.REQUEST_CODE_UPDATE_GROUP_NAME && resultCode == Activity.RESULT_OK) {
            //群名更新
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (null != bundle) {
                    // A new name updates groupInfoMeta, the label, the header and the RongIM group
                    // cache, then sets RESULT_OK carrying KEY_GROUP_UPDATE_NAME; a later
                    // setResult, such as after a quit, replaces it.
                    String nameText = bundle.getString("key_update_group_name");
                    if (!BaseUtils.isEmptyString(nameText)) {
                        groupInfoMeta.setName(nameText);
                        tvGroupName.setText(nameText);
                        headerView.setGroupName(nameText);
                        //更新缓存
                        IMHelper.getInstance().refreshIMGroupInfoCache(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage(), groupInfoMeta);
                        //返回新群名
                        Intent intent = new Intent();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(KEY_GROUP_UPDATE_NAME, nameText);
                        intent.putExtra("Bundle", bundle1);
                        setResult(Activity.RESULT_OK, intent);
                    }
                }
            }
        } else if (requestCode == IMCodeUtil.REQUEST_CODE_TRANSFER_IM_GROUP && resultCode == Activity.RESULT_OK) {
            //转让群管理
            loadGroupData();
            isManager = false;
            groupInfoMeta.setIsHeHost(0);

        } else if (requestCode == IMCodeUtil.REQUEST_CODE_USER_INVITE_FOR_IM) {
            //添加群成员
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (null != bundle) {
                    String userListStr = bundle.getString("UserList");
                    List<User> userList = JSON.parseArray(userListStr, User.class);
                    if (!BaseUtils.isEmptyList(userList)) {
                        String userIds = "";
                        for (int i = 0; i < userList.size(); i++) {
                            User user = userList.get(i);
                            if (user != null) {
                                if (i == userList.size() - 1) {
                                    userIds = userIds + user.getId();
                                } else {
                                    userIds = userIds + user.getId() + ",";
                                }
                            }
                        }
                        doAddMemberIMGroup(userIds);
                    }
                }
            }
        } else if (requestCode == IMCodeUtil.REQUEST_CODE_GROUP_MEMBER_LIST) {
            // The member list screen asks for a reload by returning RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                loadGroupData();
            }
        } else {
            // Any other request code is read as picker output; an empty result resets imgTag,
            // otherwise the upload list is replaced with the picked files and the upload starts.
            List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
            if (BaseUtils.isEmptyList(localMediaList)) {
                //如果没有选择图片或点击了相机取消按钮，重置为默认样式
                setImgTagToDefault();
            } else {
                //修改图片
                if (!BaseUtils.isEmptyList(localMediaList)) {
                    //清空待上传集合
                    uploadFileList.clear();
                    //图片集合不为空
                    for (LocalMedia localMedia : localMediaList) {
                        //本地图片转file
                        uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
                    }
                    // Records how many files were picked for this upload round.
                    totalSize = uploadFileList.size();
                    doUploadFile();
                }
            }
        }


    }

    //添加成员入群
    private void doAddMemberIMGroup(String userIds) {
        // A true res.isRes reloads the group and shows a success toast. Otherwise, when
        // group_config is 1, the server message or a waiting-for-owner toast is shown; for other
        // values only a non-empty server message is shown. A network failure shows nothing.
        NetHelper.getInstance().joinIMGroup(activity, groupInfoMeta, userIds, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupJoinData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupJoinData.class);
                if (null != data && null != data.getRes()) {
                    IMGroupJoinRes res = data.getRes();
                    //判断是否加入成功
                    boolean joinSuccess = res.isRes();
                    if (joinSuccess) {
                        //加入成功
                        loadGroupData();
                        ToastHelper.getInstance().showShort(getString(R.string.im_action_join_success_text));
                    } else {
                        //判断是否为群主审核
                        if (groupInfoMeta.getGroup_config() == 1) {
                            if (!BaseUtils.isEmptyString(res.getMessage())) {
                                ToastHelper.getInstance().showShort(res.getMessage());
                            } else {
                                ToastHelper.getInstance().showShort("等待群主审核");
                            }
                        } else {
                            if (!BaseUtils.isEmptyString(res.getMessage())) {
                                ToastHelper.getInstance().showShort(res.getMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    /**********************
     * 上传文件
     *********************/


    //上传文件
    private void doUploadFile() {
        //获取要上传的文件
        final File uploadFile = uploadFileList.get(0);
        // Uploads the first file in uploadFileList; on success the returned URL is applied to the
        // background or the avatar according to imgTag, and that file is removed from the list.
        NetUploadHelper.getInstance().upload(uploadFile, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
            }


            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                //获取路径
                mFile = responseInfo.getmFile();
                // The local file is attached to the returned record so the header can show the
                // picked file for the avatar.
                mFile.setFile(uploadFile);
                // With imgTag still at its default the file is uploaded but neither the header nor
                // groupInfoMeta changes.
                if (imgTag == TAG_IMAGE_UPDATE_BG) {
                    headerView.updateIMGroupHeaderImg(mFile);
                    groupInfoMeta.setHeadimage(mFile.getUrl());
                } else if (imgTag == TAG_IMAGE_UPDATE_AVATAR) {
                    headerView.updateIMGroupAvatar(mFile.getId(), mFile.getFile());
                    groupInfoMeta.setImage(mFile.getUrl());

                    //更新群头像
                    IMHelper.getInstance().refreshIMGroupInfoCache(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage(), groupInfoMeta);
                }
                //上传成功，从uploadFileList中移除该文件
                uploadFileList.remove(uploadFile);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        });

    }

    //图片更新类型
    public static final int TAG_IMAGE_UPDATE_DEFAULT = 0;
    /**
     * Values of imgTag: 0 means no target, 1 the group avatar, 2 the header background;
     * doUploadFile reads it when an upload succeeds.
     */
    public static final int TAG_IMAGE_UPDATE_AVATAR = 1;
    public static final int TAG_IMAGE_UPDATE_BG = 2;
    /**
     * Reset to 0 in initData and whenever the picker returns nothing.
     */
    int imgTag;
    /**
     * Number of files in the last picked batch, set just before doUploadFile starts.
     */
    private int totalSize;
    /**
     * Files waiting for upload; cleared and refilled on each picker result, with each uploaded
     * file removed on success.
     */
    private List<File> uploadFileList;
    /**
     * Last upload result returned by the server, with the local file attached.
     */
    MFile mFile;

    /**
     * Makes the next successful upload replace the group's header background.
     */
    public void setImgTagToBg() {
        imgTag = TAG_IMAGE_UPDATE_BG;
    }

    /**
     * Makes the next successful upload replace the group avatar and refresh the RongIM group
     * cache.
     */
    public void setImgTagToAvatar() {
        imgTag = TAG_IMAGE_UPDATE_AVATAR;
    }

    /**
     * Clears the target so a following upload applies nothing; called when the picker returns no
     * image.
     */
    public void setImgTagToDefault() {
        imgTag = TAG_IMAGE_UPDATE_DEFAULT;
    }

}
