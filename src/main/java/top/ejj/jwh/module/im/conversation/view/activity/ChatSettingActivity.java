/*
 * Settings screen for a one-to-one chat, identified by a user id passed in the start intent.
 * onCreate sets the layout, binds views, resets both switches and wires the click handlers, then
 * loads state. Pin and notification status come from the local Rong conversation, while the
 * partner's name and avatar come from a server call that also fills the shared user field. The pin
 * and mute handlers request the inverse of topTag and disturbTag, and they update the flags and
 * switches only in success callbacks. The other rows clear history locally and remotely, open
 * search or report screens, or send a block request.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.togglebutton.ToggleButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.report.view.ReportActivity;
import top.ejj.jwh.utils.net.NetHelper;


public class ChatSettingActivity extends BaseActivity {

    private final static String TAG = ChatSettingActivity.class.getSimpleName();
    /**
     * Intent extra key shared by startActivity and initData; if the two did not match, userId
     * would arrive null.
     */
    private final static String KEY_USER_ID = "user_id";
    /**
     * Chat partner's id, set only in initData and passed to every Rong and server call on this
     * screen.
     */
    String userId;
    /**
     * Mirrors whether the conversation is pinned to the top; toUpUserChat reads it to decide which
     * value to request.
     */
    boolean topTag;
    /**
     * Mirrors the do-not-disturb state; setNotDisturb requests the opposite of this value.
     */
    boolean disturbTag;
    /**
     * Filled only by a successful getChatInfo reply. Until then blockUser and searchChatHistory
     * return early, while doUserInfo and reportUser receive null.
     */
    User user;


    @BindView(R.id.layout_user_info)
    View layoutUserInfo;
    @BindView(R.id.im_chat_user_avatar)
    ImageView imChatUserAvatar;
    @BindView(R.id.im_chat_user_name)
    TextView imChatUserName;
    @BindView(R.id.layout_up_user_chat)
    View layoutUpUserChat;
    @BindView(R.id.switch_up_user_chat)
    ToggleButton switchUpUserChatBtn;
    @BindView(R.id.switch_do_not_disturb)
    ToggleButton switchDoNotDisturbBtn;
    @BindView(R.id.layout_do_not_disturb)
    View layoutDoNotDisturb;
    @BindView(R.id.layout_find_chat_history)
    View layoutSearchChatHistory;
    @BindView(R.id.layout_del_chat_history)
    View layoutDelChatHistory;
    @BindView(R.id.layout_report_user)
    View layoutReportUser;
    @BindView(R.id.layout_block_user)
    View layoutBlockUser;


    /**
     * The caller must pass the chat partner's id, which travels as the KEY_USER_ID extra.
     */
    public static void startActivity(Activity activity, String userId) {
        Intent starter = new Intent(activity, ChatSettingActivity.class);
        starter.putExtra(KEY_USER_ID, userId);
        activity.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_layout_chat_private_set);
        super.setTitleText(activity.getString(R.string.im_private_chat_setting_title));
        super.setLeft1Visibility(true);
        // Binding follows setContentView because the views are looked up in the inflated layout.
        // initView and setListener then use the bound fields, so this order must hold.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Both switches start off with matching flags; initData's callbacks later overwrite them
        // with the stored state.
        switchUpUserChatBtn.toggleOff();
        topTag = false;
        switchDoNotDisturbBtn.toggleOff();
        disturbTag = false;
    }

    private void setListener() {
        // user may still be null here if the profile request has not finished.
        layoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUserInfo(user);
            }
        });
        layoutUpUserChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpUserChat();
            }
        });
        // The row and its switch share one handler, so tapping either requests the same change.
        switchUpUserChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpUserChat();
            }
        });
        layoutDoNotDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotDisturb();
            }
        });
        switchDoNotDisturbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotDisturb();
            }
        });
        layoutSearchChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchChatHistory();
            }
        });
        layoutDelChatHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delChatHistory();
            }
        });
        layoutReportUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportUser();
            }
        });
        layoutBlockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockUser();
            }
        });

    }

    private void setNotDisturb() {
        Conversation.ConversationNotificationStatus cns;
        // switch to the opposite of the current state
        if (!disturbTag) {
            cns = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        } else {
            cns = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        // The switch and flag change only in onSuccess, according to the status returned; an error
        // leaves both as they were. For example, with the flag false this requests DO_NOT_DISTURB,
        // and success turns the switch on and sets the flag to true.
        IMHelper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId, cns, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturbBtn.toggleOn();
                    disturbTag = !disturbTag;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturbBtn.toggleOff();
                    disturbTag = !disturbTag;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void blockUser() {
        if (user == null) {
            return;
        }
        // The local User is marked blocked before the request goes out, and neither result
        // callback changes it.
        user.setBlack(true);
        NetHelper.getInstance().doUserBlock(activity, user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // The reload hook reruns the whole method, marking the user again and resending
                // the request.
                blockUser();
            }
        });
    }

    private void reportUser() {
        // Passes user as it stands, which is null until the profile has loaded.
        ReportActivity.startActivity(activity, user);
    }

    private void delChatHistory() {
        // A one-entry action sheet; the colors array runs parallel to actionArr, so its single
        // entry is drawn in red.
        String[] actionArr = new String[]{activity.getString(R.string.im_clear_chat_history_notice)};
        int[] colors = new int[]{R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colors, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Index 0 is the only entry, so this is the confirm action; the sheet is dismissed
                // before clearing starts.
                if (holder.getAdapterPosition() == 0) {
                    PopWindowHelper.getInstance().dismiss(activity);
                    // Clears the locally stored messages. The toast reports success only when the
                    // result is true, and reports failure only on onError.
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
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
                    // Also clears server-side history using the current time as the cutoff. Its
                    // null callback means the outcome is never reported, and it runs regardless of
                    // the local clear above.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, userId, System.currentTimeMillis(), null);
                }


            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void searchChatHistory() {
        if (user == null) {
            return;
        }
        // Needs the loaded profile for the avatar and name; the literal "private" is passed
        // alongside the PRIVATE type.
        IMHelper.getInstance().searchChatHistory(activity, Conversation.ConversationType.PRIVATE, "private", userId
                , user.getAvatar(), user.getName());
    }

    private void toUpUserChat() {
        // Returns without a toast when there is no id or RongIM has no instance.
        if (BaseUtils.isEmptyString(userId) || RongIM.getInstance() == null) {
            return;
        }
        // Requests the inverse of topTag: with topTag false this sends true, and on success the
        // switch turns on and topTag becomes true. The Boolean result is not inspected, so any
        // success callback shows the toast and flips the state.
        IMHelper.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, userId, !topTag, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastHelper.getInstance().showShort(getString(R.string.im_up_user_chat_set_success));
                if (topTag) {
                    switchUpUserChatBtn.toggleOff();
                    topTag = !topTag;
                } else {
                    switchUpUserChatBtn.toggleOn();
                    topTag = !topTag;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void initData() {
        // Without an intent nothing loads. An intent that lacks the extra still proceeds with a
        // null id.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra(KEY_USER_ID);
        } else {
            return;
        }
        // Each of the three lookups below reports through its own callback and writes only its own
        // switch, flag or field.
        IMHelper.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A missing local conversation leaves the switch and topTag at their initView
                // defaults.
                if (conversation == null) {
                    return;
                }
                if (conversation.isTop()) {
                    switchUpUserChatBtn.toggleOn();
                    topTag = true;
                } else {
                    switchUpUserChatBtn.toggleOff();
                    topTag = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        IMHelper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Any status other than the two checked leaves the switch and flag unchanged.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    switchDoNotDisturbBtn.toggleOn();
                    disturbTag = true;
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    switchDoNotDisturbBtn.toggleOff();
                    disturbTag = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        showProgress();
        NetHelper.getInstance().getChatInfo(activity, userId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Assigns the shared user field that block, search and report depend on. The
                // avatar is loaded from the zoomed photo URL and drawn round.
                user = JSON.parseObject(responseInfo.getDataObj().toString(), User.class);
                ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrl(user.getAvatar()))
                        .isRound(true).into(imChatUserAvatar);
                imChatUserName.setText(user.getName());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure user stays null and only a default round avatar is shown; the name
                // text is not set.
                ImageLoader.with(activity).load(R.mipmap.icon_avatar_default)
                        .isRound(true).into(imChatUserAvatar);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload repeats all of initData, including the two local lookups and the progress
                // display.
                initData();
            }
        });
    }
}
