/*
 * Shows the settings screen for one IM group. It reads a group id from the launching intent,
 * fetches the group's details from the server, and fills a header view, the notice board, the pin
 * and do-not-disturb switches, the manager-only edit rows and the creation date from that one
 * parsed response. Each successful load sets isManager and rongYunId, which later actions read, so
 * the click handlers that act on the group do nothing until groupInfoMeta is non-null. Text edits,
 * ownership transfer, adding members and picked images each open another screen and come back
 * through onActivityResult, dispatched by request code. Quitting calls the server first, then
 * removes and clears the local conversation before finishing with result code 500.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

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
import com.base.BaseInfo;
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
import top.ejj.jwh.module.im.conversation.view.IMGroupInfoHeaderView;
import top.ejj.jwh.module.im.model.IMGroupInfoData;
import top.ejj.jwh.module.im.model.IMGroupInfoMeta;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.utils.net.NetHelper;

public class IMGroupInfoActivity extends BaseActivity {

    private static final String TAG = IMGroupInfoActivity.class.getSimpleName();

    /**
     * Key under which startActivity stores the group id inside the nested "Bundle" extra; initData
     * reads the id back with the same key.
     */
    private static final String KEY_GROUP_ID = "key_group_id";

    /**
     * Key in the result bundle handed back to the launching screen after a name edit, so it can
     * show the new name without reloading.
     */
    public static final String KEY_GROUP_UPDATE_NAME = "key_group_update_name";

    /**
     * 群成员
     */
    @BindView(R.id.header_view_root)
    LinearLayout headerRootView;

    /**
     * Built in initView and added into headerRootView, then filled by setHeaderView after each
     * load; its member list is also what the transfer screen receives.
     */
    IMGroupInfoHeaderView headerView;

    /**
     * Server-side group id from the intent, used for every server request and passed to the
     * text-edit and transfer screens.
     */
    String groupId;

    /**
     * Conversation target id for all IM client calls, copied from getThirdGroupName in
     * setGroupInfo; it stays null until the first load succeeds.
     */
    String rongYunId;

    /**
     * Null until the first successful load; each reload replaces it, and the edit results in
     * onActivityResult change it in place so later dialogs and cache refreshes see the new values.
     */
    IMGroupInfoMeta groupInfoMeta;

    /**
     * True when the server reports getIsHeHost() equal to 1; decides which board row, menu and
     * manage section the user gets.
     */
    boolean isManager;

    /**
     * 群公告
     */
    @BindView(R.id.root_view_group_board)
    View groupBoardRootView;

    @BindView(R.id.text_group_board)
    TextView groupBoardText;

    /**
     * Maximum length passed to the text-edit screen, used for both the notice board and the group
     * summary.
     */
    private static final int LIMIT_TEXT_COUNT_GROUP_BOARD = 500;

    @BindView(R.id.root_view_group_board_manager)
    View groupBoardManagerRootView;

    @BindView(R.id.text_group_board_manager)
    TextView groupBoardManagerText;

    /**
     * 群设置
     */
    @BindView(R.id.switch_up_user_chat)
    ToggleButton switchUpGroupChat;

    /**
     * Mirrors whether the conversation is pinned; getGroupTop sets it from the IM client and
     * setGroupTop requests its opposite, then flips it on success.
     */
    boolean topTag;

    @BindView(R.id.switch_do_not_disturb)
    ToggleButton switchDoNotDisturb;

    /**
     * Mirrors whether the conversation is in do-not-disturb mode, so setDisturb knows which status
     * to request next.
     */
    boolean disturbTag;

    @BindView(R.id.layout_find_chat_history)
    View layoutFindChatHistory;

    @BindView(R.id.layout_del_chat_history)
    View layoutDelChatHistory;

    /**
     * 群管理
     */
    @BindView(R.id.layout_root_manage)
    View layoutRootManager;

    @BindView(R.id.layout_group_name)
    View layoutGroupName;

    @BindView(R.id.layout_group_type)
    View layoutGroupType;

    @BindView(R.id.layout_group_summary)
    View layoutGroupSummary;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.tv_group_type)
    TextView tvGroupType;

    @BindView(R.id.tv_group_summary)
    TextView tvGroupSummary;

    /**
     * Maximum length passed to the text-edit screen when renaming the group.
     */
    private static final int LIMIT_TEXT_COUNT_GROUP_NAME = 10;

    @BindView(R.id.tv_group_create_time)
    TextView tvGroupCreateTime;

    //title right icon
    TextView right_1;

    /**
     * Local files built from picked media; doUploadFile always uploads index 0 and removes that
     * file once the upload succeeds.
     */
    private List<File> uploadFileList;

    /**
     * Number of files picked in the last media result, set just before the upload starts.
     */
    private int totalSize;

    /**
     * The three image tags below choose what a finished upload replaces: nothing, the group avatar
     * or the header background; imgTag holds the current one.
     */
    public static final int TAG_IMAGE_UPDATE_DEFAULT = 0;

    public static final int TAG_IMAGE_UPDATE_AVATAR = 1;

    public static final int TAG_IMAGE_UPDATE_BG = 2;

    int imgTag;

    /**
     * Description of the most recently uploaded file from the upload response, with the local File
     * attached to it.
     */
    MFile mFile;

    /**
     * 是否正在加载数据
     */
    boolean loading;

    /**
     * Wraps the group id in a nested bundle under the "Bundle" extra and starts for a result, so
     * the caller's onActivityResult gets this requestCode with 500 after a quit or RESULT_OK with
     * the new name after a rename.
     */
    public static void startActivity(final BaseActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMGroupInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IMGroupInfoActivity.KEY_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_info);
        super.setTitleText("");
        super.setLeft1Visibility(true);
        super.setStatusBarBackground(R.color.transparent);
        super.setTitleTextColor(getResColor(R.color.white));
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setRight1Visibility(true);
        super.setTitleBarLineBottomVisibility(false);
        // Binding must follow setContentView so that the @BindView fields resolve; initView and
        // setListener dereference them right after.
        ButterKnife.bind(activity);

        // The order matters: initView creates headerView and right_1, setListener then attaches
        // listeners to them, and initData comes last because its load callback fills headerView.
        initView();

        setListener();

        initData();
    }

    private void initView() {
        getLeft1().setText("");
        right_1 = getRight1();
        Drawable moreDrawable = getResDrawable(R.mipmap.icon_more);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized here from
        // the title-bar icon constants scaled by SizeUtils.getAutoWidth.
        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(BaseActivity.TITLE_BAR_ICON_WIDTH)
                , SizeUtils.getAutoWidth(BaseActivity.TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, moreDrawable, null);
        headerView = new IMGroupInfoHeaderView(activity);
        headerRootView.addView(headerView.getRootView());
        // Both switches start off and are corrected later by the IM status queries that
        // setGroupSetting starts.
        switchUpGroupChat.setToggleOff();
        switchDoNotDisturb.setToggleOff();
    }

    private void setListener() {

        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manager in a group with more than one member gets transfer plus quit; everyone
                // else gets quit only. Example: a manager with getUser_size() of 1 sees the member
                // menu.
                if (!loading && groupInfoMeta != null) {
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

        groupBoardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lifts the three-line clamp that setGroupBoard applies to long notices and
                // removes the down arrow; nothing collapses the text again.
                groupBoardText.setMaxLines(100);

                groupBoardText.setCompoundDrawables(null, null, null, null);

            }
        });

        groupBoardManagerRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Opens the editor with the current notice text and request code 1;
                    // onActivityResult's code-1 branch writes the edited notice back.
                    IMGroupTextModifyActivity.startActivity(activity, groupId
                            , 0, LIMIT_TEXT_COUNT_GROUP_BOARD,
                            groupBoardManagerText.getText().toString(), 1);
                }
            }
        });

        //查找聊天记录
        layoutFindChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Opens the message search for this group conversation, passing its image and
                    // name for display.
                    IMHelper.getInstance().searchChatHistory(activity, Conversation.ConversationType.GROUP, "group", rongYunId, groupInfoMeta.getImage(), groupInfoMeta.getName());
                }
            }
        });

        //清空聊天记录
        layoutDelChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    delChatHistory();
                }
            }
        });

        layoutGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Opens the editor with the current name, the ten-character limit and request
                    // code 3, whose result also updates the IM cache and this screen's result.
                    IMGroupTextModifyActivity.startActivity(activity, groupId
                            , 2, LIMIT_TEXT_COUNT_GROUP_NAME,
                            groupInfoMeta.getName(), 3);
                }
            }
        });

        layoutGroupType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        layoutGroupSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Opens the editor with the current summary and request code 2, handled by the
                    // code-2 branch of onActivityResult.
                    IMGroupTextModifyActivity.startActivity(activity, groupId
                            , 1, LIMIT_TEXT_COUNT_GROUP_BOARD,
                            tvGroupSummary.getText().toString(), 2);
                }
            }
        });

        switchUpGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    // Asks the IM client for the opposite of the current pin state; the switch
                    // changes only when that call succeeds.
                    setGroupTop();
                }
            }
        });

        switchDoNotDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfoMeta != null) {
                    setDisturb();
                }
            }
        });

    }

    //普通成员离开
    private void showMemberDialog() {
        // One red quit item; tapping position 0 closes the popup and opens the confirmation
        // dialog.
        String[] actionArr = {activity.getString(R.string.im_group_quit_text)};
        int[] colors = new int[]{R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (holder.getAdapterPosition() == 0) {
                    PopWindowHelper.getInstance().dismiss(activity);
                    showMemberNoticeDialog();
                }
            }
        });

        // The popup must be built with its content before show anchors it to the bottom of the
        // root view.
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void jumpToTransferGroup() {
        // Passes the member list the header currently holds; request code 5 reloads the group on
        // RESULT_OK, which recomputes isManager after ownership changes.
        IMGroupTransferActivity.startActivity(this, headerView.getGroupUserList(), groupId, 5);
    }

    //群管理员离开
    private void showManagerDialog() {
        // Position 0 is transfer and position 1 is quit; any other position does nothing.
        String[] actionArr = {activity.getString(R.string.im_group_transfer_text), activity.getString(R.string.im_group_quit_text)};
        int[] colors = new int[]{R.color.black, R.color.red};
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
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void showManagerNoticeDialog() {
        String title = activity.getString(R.string.rc_ext_warning);
        // Managers see a dedicated notice text; like the member dialog, only the right button goes
        // on to doQuitGroup.
        String content2 = activity.getString(R.string.im_group_quit_manager_notice);

        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content2, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                super.onLeftButtonClick(view);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View view) {
                super.onRightButtonClick(view);
                DialogHelper.getInstance().dismiss(activity);
                doQuitGroup();
            }
        });
    }

    private void showMemberNoticeDialog() {
        String title = activity.getString(R.string.rc_ext_warning);
        // The message embeds the group name; groupInfoMeta is non-null here because the menu that
        // leads here only opens once it is loaded.
        String content = "确认后您将退出群组\"" + groupInfoMeta.getName() + "\" ";

        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                super.onLeftButtonClick(view);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View view) {
                super.onRightButtonClick(view);
                DialogHelper.getInstance().dismiss(activity);
                doQuitGroup();
            }
        });
    }

    private void doQuitGroup() {
        // The server leave request comes first; local IM cleanup starts only inside its success
        // callback, and a failure leaves everything as it was.
        NetHelper.getInstance().userQuitIMGroup(activity, groupId, BaseInfo.me.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                ToastHelper.getInstance().showShort(activity.getString(R.string.im_group_quit_success_text));
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The local cleanup below runs only when the IM client reports that the
                        // conversation was actually removed.
                        if (aBoolean) {
                            // Drops the cached notification status and posts a removal event so
                            // open conversation lists remove this group, then refreshes the group
                            // cache and clears local and remote messages up to the current time.
                            RongContext.getInstance().removeConversationNotifyStatusFromCache(ConversationKey.obtain(rongYunId, Conversation.ConversationType.GROUP));
                            RongContext.getInstance().getEventBus().post(new Event.ConversationRemoveEvent(Conversation.ConversationType.GROUP, rongYunId));
                            IMHelper.getInstance().refreshIMGroupInfoCache(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage(),groupInfoMeta);
                            IMHelper.getInstance().clearMessages(Conversation.ConversationType.GROUP, rongYunId, null);
                            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, rongYunId, System.currentTimeMillis(), null);
                            // A group without an image gets a null portrait, which becomes an
                            // empty string in the conversation-info update.
                            Group groupInfo = new Group(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage() != null ? Uri.parse(groupInfoMeta.getImage()) : null);
                            RongIMClient.getInstance().updateConversationInfo(Conversation.ConversationType.GROUP, groupInfo.getId(), groupInfo.getName(), groupInfo.getPortraitUri() != null ? groupInfo.getPortraitUri().toString() : "", new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Waits 1000 ms before finishing with result code 500, which
                                    // the launching screen can check to react to the quit.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setResult(500);
                                            finish();
                                        }
                                    }, 1000);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, null);
    }

    private void initData() {
        // Created here so the media branch of onActivityResult can clear and fill it.
        uploadFileList = new ArrayList<>();
        imgTag = TAG_IMAGE_UPDATE_DEFAULT;
        // Without the nested bundle nothing is loaded, groupInfoMeta stays null and the group
        // actions stay inert.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(IMGroupInfoActivity.KEY_GROUP_ID);
                loadGroupData();
            }
        }
    }

    private void loadGroupData() {
        // Called at start and again after a transfer, a member add or a code-7 result; each
        // success replaces groupInfoMeta and reruns setGroupInfo, so every section is redrawn from
        // fresh data.
        NetHelper.getInstance().getIMGroupInfo(activity, BaseInfo.me.getId(), groupId, new NetRequestCallBack() {

            @Override
            public void onStart() {
                super.onStart();
                loading = true;
            }

            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                loading = false;
                // Parses the data object's string form into IMGroupInfoData; only a non-null
                // getRes replaces the current data, otherwise the screen keeps what it showed.
                IMGroupInfoData groupInfoData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupInfoData.class);
                if (groupInfoData != null && groupInfoData.getRes() != null) {
                    groupInfoMeta = groupInfoData.getRes();
                    setGroupInfo();
                }
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo responseInfo) {
                loading = false;
                // On failure the previous data stays on screen and only a toast is shown.
                ToastHelper.getInstance().showShort(getString(R.string.im_group_info_get_fail_notice));
            }
        }, null);
    }

    /**
     * isManager must be set first because every setter below reads it. rongYunId must be set
     * before setGroupSetting, whose IM queries use it. isManager is set from each response, so it
     * turns false again after a transfer.
     */
    private void setGroupInfo() {
        isManager = groupInfoMeta.getIsHeHost() == 1;
        rongYunId = groupInfoMeta.getThirdGroupName();
        setHeaderView();
        setGroupBoard();
        setGroupSetting();
        setGroupManage();
        setGroupCreateTime();
    }

    private void setGroupCreateTime() {
        // The creation time is inserted as the server sent it, between fixed text.
        tvGroupCreateTime.setText("- 本群创建于" + groupInfoMeta.getCreated_at() + " -");
    }

    private void setGroupManage() {
        if (isManager) {
            layoutRootManager.setVisibility(View.VISIBLE);
        } else {
            layoutRootManager.setVisibility(View.GONE);
        }
        tvGroupName.setText(groupInfoMeta.getName());
        // The type row always shows the same fixed literal, whatever the server sent.
        tvGroupType.setText("居委会");
        tvGroupSummary.setText(groupInfoMeta.getIntroduce());
        // Line count is only known after layout, so it is checked just before the first draw; the
        // listener removes itself to run once, and returning false skips that frame so the new
        // gravity appears on the next one.
        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);
                //如果行数大于1，则居左显示
                if (tvGroupSummary.getLineCount() > 1) {
                    tvGroupSummary.setGravity(Gravity.LEFT);
                } else {
                    tvGroupSummary.setGravity(Gravity.RIGHT);
                }
                return false;
            }
        });
    }

    private void setGroupSetting() {
        setGroupTopStatus();
        setGroupNotificationStatus();
    }

    /**
     * Only DO_NOT_DISTURB and NOTIFY change the switch and disturbTag; any other status, or an
     * error, leaves both as they are.
     */
    private void setGroupNotificationStatus() {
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

    /**
     * After confirmation, clears local messages with a toast for the outcome and, at the same
     * moment, remote history up to the current time without any callback.
     */
    private void delChatHistory() {
        String[] actionArr = {activity.getString(R.string.im_clear_chat_history_notice)};
        int[] colors = new int[]{R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (holder.getAdapterPosition() == 0) {
                    PopWindowHelper.getInstance().dismiss(activity);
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

                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, rongYunId, System.currentTimeMillis(), null);
                }
            }
        });

        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * Requests the opposite of disturbTag. Example: disturbTag false requests DO_NOT_DISTURB; when
     * the client returns DO_NOT_DISTURB the switch turns on and the flag flips to true.
     */
    private void setDisturb() {
        Conversation.ConversationNotificationStatus cns;
        // request the opposite of the current state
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

    private void setGroupTopStatus() {
        getGroupTop();
    }

    /**
     * Reads the stored conversation; a null conversation leaves the switch off and topTag
     * unchanged.
     */
    private void getGroupTop() {
        IMHelper.getInstance().getConversation(Conversation.ConversationType.GROUP, rongYunId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                if (conversation.isTop()) {
                    switchUpGroupChat.toggleOn();
                    topTag = true;
                } else {
                    switchUpGroupChat.toggleOff();
                    topTag = false;
                }
                //创建者默认置顶
                if (isManager && !topTag) {
                    setGroupTop();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void setGroupTop() {
        // Sends !topTag to the IM client; on success it shows a toast and flips both the switch
        // and topTag, so the two stay paired.
        IMHelper.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, rongYunId, !topTag, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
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

    /**
     * Three layouts: a manager gets the editable row, with a hint when the notice is empty; a
     * member with no notice gets that row blank, disabled and without its arrow; a member with a
     * notice gets the read-only text.
     */
    private void setGroupBoard() {

        if (isManager) {
            groupBoardManagerRootView.setVisibility(View.VISIBLE);
            groupBoardRootView.setVisibility(View.GONE);
            if (BaseUtils.isEmptyString(groupInfoMeta.getNotice())) {
                groupBoardManagerText.setHint(getString(R.string.im_group_board_content_edit));
                groupBoardManagerText.setGravity(Gravity.RIGHT);
            } else {
                groupBoardManagerText.setText(groupInfoMeta.getNotice());
                groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);
                        //如果行数大于1，则居左显示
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
                groupBoardManagerRootView.setVisibility(View.VISIBLE);
                groupBoardRootView.setVisibility(View.GONE);
                groupBoardManagerText.setText("");
                groupBoardManagerText.setHint("");
                findViewById(R.id.im_group_board_right_icon).setVisibility(View.INVISIBLE);
                groupBoardManagerText.setGravity(Gravity.RIGHT);
                groupBoardManagerRootView.setEnabled(false);
                return;
            }
            groupBoardManagerRootView.setVisibility(View.GONE);
            groupBoardRootView.setVisibility(View.VISIBLE);
            groupBoardText.setText(groupInfoMeta.getNotice());
            groupBoardText.setGravity(Gravity.LEFT);
            groupBoardText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    groupBoardText.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Example: a notice that lays out as five lines is cut to three and gets a
                    // down arrow; tapping the text lifts the limit again.
                    if (groupBoardText.getLineCount() > 3) {
                        groupBoardText.setMaxLines(3);
                        Drawable moreDrawable = getResDrawable(R.mipmap.icon_down_gray);
                        // The arrow is 12 by 6 dp, scaled like other icons, placed in the bottom
                        // compound slot with 8 dp of padding above it.
                        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(SizeUtils.dpToPx(12))
                                , SizeUtils.getAutoWidth(SizeUtils.dpToPx(6)));
                        groupBoardText.setCompoundDrawables(null, null, null, moreDrawable);
                        groupBoardText.setCompoundDrawablePadding(SizeUtils.dpToPx(8));
                    }
                    return false;
                }
            });
        }
    }

    private void setHeaderView() {
        // The header receives the manager flag with the group id and hides its manager-only parts
        // for other users.
        headerView.setGroupInfo(groupInfoMeta);
        headerView.setGroupId(groupId, isManager);
        if (!BaseUtils.isEmptyString(groupInfoMeta.getHeadimage())) {
            headerView.setGroupHeaderImage(groupInfoMeta.getHeadimage());
        }
        if (!BaseUtils.isEmptyString(groupInfoMeta.getImage())) {
            headerView.setGroupAvatarImage(groupInfoMeta.getImage());
        }
        headerView.setGroupName(groupInfoMeta.getName());
        // The header shows the id converted by IMHelper.severIMGroupId together with the parent
        // and child category names.
        headerView.setGroupIdAndType(IMHelper.severIMGroupId(groupId), groupInfoMeta.getFather_category_name(), groupInfoMeta.getCategory_name());
        if (!isManager) {
            headerView.setViewInvisible();
        }

        //添加成员或查看成员
        if (!BaseUtils.isEmptyList(groupInfoMeta.getUser_list())) {
            // The member grid is filled only when the list is non-empty; whether getState() equals
            // 1 is passed along as a flag.
            headerView.setImGroupMember(groupInfoMeta.getUser_list(), groupInfoMeta.getState() == 1, IMHelper.severIMGroupId(groupId));
        }

        // The count shown comes from getUser_size, not from the length of the member list.
        headerView.setMemberCount(groupInfoMeta.getUser_size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Code 1 result: the edited notice arrives under "key_update_group_board"; a missing
            // or empty string leaves the current notice untouched.
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String boardText = bundle.getString("key_update_group_board");
                    if (!BaseUtils.isEmptyString(boardText)) {
                        groupInfoMeta.setNotice(boardText);
                        groupBoardManagerText.setText(boardText);
                        // Same one-shot alignment check as in setGroupBoard: one line
                        // right-aligned, more lines left-aligned.
                        groupBoardManagerText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                groupBoardManagerText.getViewTreeObserver().removeOnPreDrawListener(this);
                                //如果行数大于1，则居左显示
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
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Code 2 result: the edited summary arrives under "key_update_group_summary" and is
            // applied only when non-empty.
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String summaryText = bundle.getString("key_update_group_summary");
                    if (!BaseUtils.isEmptyString(summaryText)) {
                        groupInfoMeta.setIntroduce(summaryText);
                        tvGroupSummary.setText(summaryText);
                        tvGroupSummary.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                tvGroupSummary.getViewTreeObserver().removeOnPreDrawListener(this);
                                //如果行数大于1，则居左显示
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
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String nameText = bundle.getString("key_update_group_name");
                    // Code 3 result: a non-empty name updates the data, both name views and the IM
                    // group cache, and becomes this screen's RESULT_OK result unless a later
                    // setResult, such as the quit's 500, replaces it.
                    if (!BaseUtils.isEmptyString(nameText)) {
                        groupInfoMeta.setName(nameText);
                        tvGroupName.setText(nameText);
                        headerView.setGroupName(nameText);

                        IMHelper.getInstance().refreshIMGroupInfoCache(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage(), groupInfoMeta);

                        Intent intent = new Intent();
                        Bundle updateBundle = new Bundle();
                        updateBundle.putString(KEY_GROUP_UPDATE_NAME, nameText);
                        intent.putExtra("Bundle", updateBundle);
                        setResult(RESULT_OK, intent);
                    }
                }

            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Ownership may have changed, so the whole screen is reloaded from the server.
            loadGroupData();
        } else if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("Bundle");
                    if (bundle != null) {
                        String userListStr = bundle.getString("UserList");
                        List<User> userList = JSON.parseArray(userListStr, User.class);
                        if (!BaseUtils.isEmptyList(userList)) {
                            // Builds a comma-separated id list from the picked users. Example:
                            // users 7, 9 and 12 give "7,9,12", which doAddMemberIMGroup sends to
                            // the server.
                            String userIds = "";
                            for (int i = 0; i < userList.size(); i++) {
                                User addUser = userList.get(i);
                                if (addUser != null) {
                                    if (i == userList.size() - 1) {
                                        userIds = userIds + addUser.getId();
                                    } else {
                                        userIds = userIds + addUser.getId() + ",";
                                    }
                                }
                            }
                            doAddMemberIMGroup(userIds);
                        }
                    }
                }
            }
        } else if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                loadGroupData();
            }
        } else {
            // Every other request code is treated as a media pick; an empty result resets imgTag
            // so a later pick does not reuse the old target.
            List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
            if (BaseUtils.isEmptyList(localMediaList)) {
                setImgTagToDefault();
                return;
            }
            if (!BaseUtils.isEmptyList(localMediaList)) {
                // The previous file list is cleared, refilled from the media paths, counted into
                // totalSize, and the upload begins.
                uploadFileList.clear();
                for (LocalMedia localMedia : localMediaList) {
                    uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
                }
                totalSize = uploadFileList.size();
                doUploadFile();
            }
        }
    }

    /**
     * Sends the chosen user ids to the server; on success a reload refreshes the member grid and
     * count.
     */
    private void doAddMemberIMGroup(String userIds) {
        NetHelper.getInstance().joinIMGroup(activity, groupInfoMeta, userIds, groupId, BaseInfo.me.getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                        ToastHelper.getInstance().showShort(getString(R.string.im_action_join_success_text));
                        loadGroupData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                        ToastHelper.getInstance().showShort(getString(R.string.im_action_join_fail_text));
                    }
                }, null);
    }


    private void doUploadFile() {
        // Needs a non-empty uploadFileList, which the media branch of onActivityResult guarantees
        // before calling.
        final File uploadFile = uploadFileList.get(0);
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
            public void onLoading(long count, long current, float progress, boolean isUploading) {
                super.onLoading(count, current, progress, isUploading);
            }

            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                mFile = netResponseInfo.getmFile();
                // Attaching the local File lets the avatar update below use the picked image
                // together with the server's file id.
                mFile.setFile(uploadFile);

                // imgTag, read only at upload success, picks the target: background updates the
                // header image, avatar also refreshes the IM cache, and the default tag applies
                // the upload nowhere.
                if (imgTag == TAG_IMAGE_UPDATE_BG) {
                    headerView.updateIMGroupHeaderImg(mFile);
                    groupInfoMeta.setHeadimage(mFile.getUrl());
                } else if (imgTag == TAG_IMAGE_UPDATE_AVATAR) {
                    headerView.updateIMGroupAvatar(mFile.getId(), mFile.getFile());
                    groupInfoMeta.setImage(mFile.getUrl());
                    // Refreshing the IM cache lets conversation screens show the new avatar; the
                    // background image is not cached there.
                    IMHelper.getInstance().refreshIMGroupInfoCache(rongYunId, groupInfoMeta.getName(), groupInfoMeta.getImage(), groupInfoMeta);
                }
                uploadFileList.remove(uploadFile);
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        });
    }

    /**
     * These setters must run before the media pick finishes uploading, because doUploadFile reads
     * imgTag only when the upload succeeds.
     */
    public void setImgTagToBg() {
        imgTag = TAG_IMAGE_UPDATE_BG;
    }

    public void setImgTagToAvatar() {
        imgTag = TAG_IMAGE_UPDATE_AVATAR;
    }

    public void setImgTagToDefault() {
        imgTag = TAG_IMAGE_UPDATE_DEFAULT;
    }
}
