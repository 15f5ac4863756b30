/*
 * Runs a chat screen for one private, group or discussion conversation, whose target id and title
 * come from query parameters of the launching Uri, while the message list lives in an
 * IMConversationFragment taken from the fragment manager. onCreate sets up the base screen and
 * then calls initView, setListener and initData in that order. initView picks the conversation
 * type from the Uri path, setListener wires the title-bar button and registers this activity for
 * IM callbacks, and initData fetches the peer or the group and adjusts the title bar. A long press
 * on a message builds a popup with reply, copy, delete and recall actions, each shown or hidden by
 * message direction, content type, age and conversation type. The clicked message is kept in a
 * field so those buttons act on it when tapped.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.CenterAlignImageSpan;
import com.base.utils.LocalActivityManager;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import io.rong.imkit.RongExtension;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.fragment.IMConversationFragment;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoData;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.group.view.activity.GroupMemberMentionedActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupAssistantInfoActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupInfoActivity;
import top.ejj.jwh.module.im.model.IMUser;
import top.ejj.jwh.module.im.robot.view.MyTipsNoticeSettingActivity;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.im.utils.listener.IMConversationBehaviorListener;
import top.ejj.jwh.module.im.utils.message.TextReplyMessage;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.utils.UriUtils;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * Implements the callback interfaces so that the shared IMHelper can pass this one activity avatar
 * taps, avatar long presses, message long presses, link taps, reply-view resets and @ input
 * events; setListener does the registering.
 */
public class ConversationActivity extends BaseActivity implements IUnReadMessageObserver, IMConversationBehaviorListener.ConversationMessageLongClickListener, IMConversationBehaviorListener.UserAvatarClickListener, IMConversationBehaviorListener.UserAvatarLongClickListener, IMConversationBehaviorListener.LinkMessageClickListener, IMConversationBehaviorListener.ViewVisibleListener, IMentionedInputListener {
    /**
     * popupWindow holds the message long-press menu and is rebuilt on every showMenu call;
     * ejjMenuPopupWindow and tipsMenuPopupWindow are each built once and then reused.
     */
    public PopupWindow popupWindow, ejjMenuPopupWindow, tipsMenuPopupWindow, replyPopupWindow;
    View popView;
    TextView btnReply;
    TextView btnCopy;
    TextView btnDel;
    TextView btnUndo;

    View line1;
    View line2;
    View line3;

    IMConversationFragment imConversationFragment;
    RongExtension mRongExtension;

    /**
     * Set at the start of showMenu and read by the copy, delete, recall and reply handlers when
     * they are tapped, not when they are built.
     */
    Message message;

    private static final String TAG = ConversationActivity.class.getSimpleName();
    /**
     * Name of the Uri query parameter that carries the conversation target id.
     */
    private static final String KEY_GET_USER_ID = "targetId";
    public String targetId;
    /**
     * Filled only by the private-chat lookup in initData; while it is still null, a title-bar tap
     * in a private chat goes straight to the chat settings.
     */
    IMUser user;
    /**
     * Holds one of TYPE_PRIVATE, TYPE_GROUP or TYPE_DISCUSSION. It decides the title-bar action,
     * which lookup initData makes, and whether reply and @-on-avatar-long-press are offered.
     */
    int type;
    private TextView right_1;
    /**
     * These substrings are searched for in the Uri path to choose the value of type.
     */
    private final static String TYPE_CONVERSATION_PRIVATE = "private";
    private final static String TYPE_CONVERSATION_GROUP = "group";
    private final static String TYPE_CONVERSATION_DISCUSSION = "discussion";
    private static final int TYPE_PRIVATE = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_DISCUSSION = 2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The base-class options are set before super.onCreate, which is where the base class runs
        // its own creation.
        super.setKeyboard(false);
        super.setTranStatusBar(false);
        super.setInterceptHideInput(false);
        super.onCreate(savedInstanceState);

        // getData() is dereferenced here without the null check that initView makes, so the
        // launching Intent must carry a Uri. A missing targetId parameter gives null, and that
        // null is passed on to every lookup.
        targetId = getIntent().getData().getQueryParameter(KEY_GET_USER_ID);
        super.setContentView(R.layout.activity_conversation);
        super.setTitleText(getIntent().getData().getQueryParameter("title"));
        super.setRight1Visibility(true);
        super.setLeft1Visibility(true);

        // Binding comes after setContentView so the inflated views exist. setListener needs
        // right_1 from initView, and initData branches on type, which initView sets; that fixes
        // the order of the three calls.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    /**
     * The type comes from a substring match on the Uri path, checked in the order private,
     * group, discussion, and the first match wins. If none match, type keeps its default of 0,
     * which is TYPE_PRIVATE. A discussion gets no title-bar icon.
     */
    private void initView() {
        // right_1 is stored in a field because the click listener and the private-chat lookup
        // callback both change it later.
        right_1 = super.getRight1();
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.getData() != null) {
                String path = intent.getData().getPath();
                if (path.contains(TYPE_CONVERSATION_PRIVATE)) {
                    type = TYPE_PRIVATE;
                    Drawable moreDrawable = super.getResDrawable(R.mipmap.icon_im_private_chat_setting);
                    // Width and height both go through getAutoWidth, so both icon sides are scaled
                    // by the same width-based factor.
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
                    right_1.setCompoundDrawables(null, null, moreDrawable, null);
                } else if (path.contains(TYPE_CONVERSATION_GROUP)) {
                    type = TYPE_GROUP;
                    Drawable moreDrawable = super.getResDrawable(R.mipmap.icon_im_group_info);
                    moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
                    right_1.setCompoundDrawables(null, null, moreDrawable, null);
                } else if (path.contains(TYPE_CONVERSATION_DISCUSSION)) {
                    type = TYPE_DISCUSSION;
                }
            }
        }

        // The fragment is taken from the fragment manager, not created here. Only the first entry
        // of getFragments() is checked. If that entry is another kind of fragment, the field stays
        // null and every reply and @-insert path that tests it does nothing.
        if (imConversationFragment == null) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager.getFragments().get(0) != null
                    && manager.getFragments().get(0) instanceof IMConversationFragment) {
                imConversationFragment = (IMConversationFragment) manager.getFragments().get(0);
            }
        }
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A private chat chooses its action from the peer's system-user kind. A group
                // opens group info for a result. A discussion does nothing.
                switch (type) {
                    case TYPE_PRIVATE: {
                        if (user != null) {
                            // Any kind other than tips, developer or normal matches no case, so
                            // the tap does nothing for it.
                            switch (IMUser.Type.getType(user.getSystemUser())) {
                                case tips: {
                                    //提醒助手的设置菜单
                                    showTipsMenu();
                                }
                                break;
                                case developer: {
                                    showEjjMenu();
                                }
                                break;
                                case normal: {
                                    jumpPrivateChatSetting();
                                }
                                break;
                            }
                        } else {
                            jumpPrivateChatSetting();
                        }
                    }
                    break;
                    case TYPE_GROUP: {
                        jumpGroupChatInfo();
                    }
                    break;
                    case TYPE_DISCUSSION: {
                    }
                    break;
                }
            }
        });

        // The activity registers itself with the shared IMHelper for avatar taps, avatar long
        // presses, message long presses, link taps, view-visibility events and @ input.
        IMHelper.getInstance().setUserAvatarClickListener(this);
        IMHelper.getInstance().setUserAvatarLongClickListener(this);
        IMHelper.getInstance().setMessageLongClickListener(this);
        IMHelper.getInstance().setLinkMessageClickListener(this);
        IMHelper.getInstance().setViewVisibleListener(this);
        IMHelper.getInstance().setIMentionedInputListener(this);
    }

    //ejj助手更多菜单点击菜单
    private void showEjjMenu() {
        // A new view is inflated on every call, but only the first one is used. Later calls reuse
        // the existing window, with its first view and that view's listeners.
        View contentView = activity.getLayoutInflater().inflate(R.layout.im_ejj_action_menu, null);
        if (ejjMenuPopupWindow == null) {
            // A width of -1 is MATCH_PARENT. The height leaves out the title bar and the status
            // bar, so the window fills the area below the title bar. For example, a 1920 px screen
            // with a 144 px title bar and a 72 px status bar gives 1704 px.
            ejjMenuPopupWindow = new PopupWindow(contentView, -1, SizeUtils.getScreenHeight() - super.getTitleView().getHeight() - SizeUtils.getStatusBarHeight());
            ejjMenuPopupWindow.setFocusable(true);
            // A transparent background together with outside-touchable lets a touch outside the
            // window dismiss it; the root_view listener below also closes it when the shaded area
            // is tapped.
            ejjMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            ejjMenuPopupWindow.setOutsideTouchable(true);
            ejjMenuPopupWindow.update();

            //用户点击检查新版本
            contentView.findViewById(R.id.btn_check_new_version).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ejjMenuPopupWindow.dismiss();
                    doCheck();
                }
            });
            //用户点击官方web
            contentView.findViewById(R.id.btn_check_ejj_web).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ejjMenuPopupWindow.dismiss();
                    doWeb();
                }
            });
            //点击阴影部分
            contentView.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ejjMenuPopupWindow.dismiss();
                }
            });
        }

        // showAtLocation does nothing while the window is already showing, so the window is
        // dismissed first so that the call below can show it again.
        if (ejjMenuPopupWindow.isShowing()) {
            ejjMenuPopupWindow.dismiss();
        }
        int offsetY = super.getTitleView().getHeight();
        // Anchored at the top right with a y offset of status-bar height plus title height, so the
        // window's top edge sits just under the title bar; for example 72 + 144 puts it at 216 px.
        ejjMenuPopupWindow.showAtLocation(super.getTitleView(), Gravity.RIGHT | Gravity.TOP, 0, SizeUtils.getStatusBarHeight() + offsetY);
    }

    private void doCheck() {
        NetHelper.getInstance().doCheckNewVersion(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    private void doWeb() {
        NetHelper.getInstance().doCheckEjjWeb(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    //提醒助手的更多菜单点击事件
    private void showTipsMenu() {
        // Built, sized and placed the same way as the ejj menu, but it keeps its own window in
        // tipsMenuPopupWindow.
        View contentView = activity.getLayoutInflater().inflate(R.layout.im_tips_action_menu, null);
        if (tipsMenuPopupWindow == null) {
            tipsMenuPopupWindow = new PopupWindow(contentView, -1, SizeUtils.getScreenHeight() - super.getTitleView().getHeight() - SizeUtils.getStatusBarHeight());
            tipsMenuPopupWindow.setFocusable(true);
            tipsMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            tipsMenuPopupWindow.setOutsideTouchable(true);
            tipsMenuPopupWindow.update();

            //查看罚单点击事件
            contentView.findViewById(R.id.btn_check_mine_car).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsMenuPopupWindow.dismiss();
                }
            });

            //提醒通知点击事件
            contentView.findViewById(R.id.btn_setting_notice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置提醒
                    tipsMenuPopupWindow.dismiss();
                    // The menu is closed before the notice settings screen opens.
                    MyTipsNoticeSettingActivity.startActivity(activity);
                }
            });
            //点击阴影部分
            contentView.findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsMenuPopupWindow.dismiss();
                }
            });
        }

        if (tipsMenuPopupWindow.isShowing()) {
            tipsMenuPopupWindow.dismiss();
        }
        int offsetY = super.getTitleView().getHeight();
        tipsMenuPopupWindow.showAtLocation(super.getTitleView(), Gravity.RIGHT | Gravity.TOP, 0, SizeUtils.getStatusBarHeight() + offsetY);
    }

    private void jumpGroupChatInfo() {
        // Opened for a result under REQUEST_CODE_GROUP_INFO, so onActivityResult can rename the
        // title or close this screen when the user has left the group.
        IMGroupInfoActivity.startActivity(this, targetId, IMCodeUtil.REQUEST_CODE_GROUP_INFO);
    }

    private void jumpPrivateChatSetting() {
        ChatSettingActivity.startActivity(this, targetId);
    }

    /**
     * The unread observer is added first, on every creation, and onDestroy removes it.
     */
    private void initData() {
        addUnReadMessageObserver();
        // 0 is TYPE_PRIVATE; group and discussion conversations both take the group-info branch.
        if (type == 0) {
            //获取私聊对象信息
            NetHelper.getInstance().getChatInfo(activity, targetId, new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    // The parsed peer is saved in the field so that later title-bar taps can
                    // choose the tips, developer or normal action.
                    user = JSON.parseObject(responseInfo.getDataObj().toString(), IMUser.class);

                    if (user != null) {
                        // Tips and developer users share one branch: a tinted add icon replaces
                        // the settings icon that initView set.
                        switch (IMUser.Type.getType(user.getSystemUser())) {
                            case tips:
                            case developer: {
                                //是助手或者消息提醒助手
                                Drawable moreDrawable = getResDrawable(R.mipmap.icon_add_white);
                                ViewUtils.setTintSelector(activity, moreDrawable);
                                moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(BaseData.TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(BaseData.TITLE_BAR_ICON_HEIGHT));
                                right_1.setCompoundDrawables(null, null, moreDrawable, null);
                            }
                            break;

                            default:
                                break;
                        }

                        // A User holding the avatar, id and name is written to the IM user-info
                        // cache under targetId, which is the conversation target and not the
                        // parsed user's own id.
                        User cacheUser = new User();
                        cacheUser.setAvatar(user.getAvatar());
                        cacheUser.setId(user.getId());
                        cacheUser.setName(user.getName());
                        IMHelper.getInstance().refreshUserInfoCache(targetId, cacheUser);
                    }
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                }
            }, null);
        } else {
            //获取群组信息
            NetHelper.getInstance().getIMGroupInfo(activity, targetId, new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    IMGroupInfoData info = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupInfoData.class);

                    if (info != null && info.getRes() != null) {
                        IMGroupInfoMeta meta = info.getRes();

                        // Only when isSuperGroup is 1 is a tag image added after the current
                        // title.
                        if (meta.getIsSuperGroup() == 1) {
                            //修改标题
                            String title = ((TextView) getTitleView().findViewById(R.id.tv_title)).getText().toString();
                            View view = View.inflate(activity, R.layout.im_conversation_title_tag_group, null);
                            // The tag layout is drawn into a Drawable so it can go into an
                            // ImageSpan.
                            Drawable drawable = ViewUtils.getDrawable(activity, view);
                            // The four placeholder characters "icon" carry the image span. For the
                            // title "Family" (length 6) the string has length 10 and the span
                            // covers [6, 10), so those characters are drawn as the tag.
                            SpannableString spannableString = new SpannableString(title + "icon");
                            ImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(imageSpan, title.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            setTitleText(spannableString);
                        }
                    }
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                }
            }, null);
        }
    }

    private void addUnReadMessageObserver() {
        // Only private and group unread counts are watched; discussion messages do not change the
        // left label.
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP
        };

        IMHelper.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }

    @Override
    public void onCountChanged(final int i) {
        // For example, i = 3 puts the im_unread_message_text format filled with "3" in the left
        // label; zero or less clears it.
        if (i > 0)
            getLeft1().setText(getString(R.string.im_unread_message_text, String.valueOf(i)));
        else
            getLeft1().setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer that addUnReadMessageObserver added in initData.
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(this);
    }

    @Override
    public void showMenu(View anchorView, Message clickedMessage) {
        this.message = clickedMessage;
        // Each long press inflates a new view and builds a new popup; any popup still showing from
        // an earlier press is dismissed further down before it is replaced.
        popView = LayoutInflater.from(this).inflate(R.layout.im_conversation_menu_long, null);

        btnReply = (TextView) popView.findViewById(R.id.btn_reply);
        btnCopy = (TextView) popView.findViewById(R.id.btn_copy);
        btnDel = (TextView) popView.findViewById(R.id.btn_del);
        btnUndo = (TextView) popView.findViewById(R.id.btn_undo);

        //分割线
        line1 = popView.findViewById(R.id.line1);
        line2 = popView.findViewById(R.id.line2);
        line3 = popView.findViewById(R.id.line3);

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击复制时间:首先判断消息类型
                String textMessage = "";
                // Only TextMessage and TextReplyMessage give text. Any other content would copy an
                // empty string, but the copy button is hidden for such messages.
                if (ConversationActivity.this.message.getContent() instanceof TextMessage) {
                    textMessage = ((TextMessage) ConversationActivity.this.message.getContent()).getContent();
                } else if (ConversationActivity.this.message.getContent() instanceof TextReplyMessage) {
                    textMessage = ((TextReplyMessage) ConversationActivity.this.message.getContent()).getContent();
                }

                // By the time this runs, popupWindow refers to the window built later in this same
                // showMenu call.
                popupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", textMessage);
                cm.setPrimaryClip(mClipData);
                ToastHelper.getInstance().showShort(getString(R.string.im_conversation_message_menu_action_copy_success));
            }
        });

        //删除事件
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了删除
                popupWindow.dismiss();
                // deleteMessages takes an array of ids, so the single message id goes into a
                // one-element array.
                int[] messageIds = new int[1];
                messageIds[0] = message.getMessageId();
                IMHelper.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastHelper.getInstance().showShort(getString(R.string.im_del_message_success_text));
                        } else {
                            ToastHelper.getInstance().showShort(getString(R.string.im_del_message_fail_text));
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastHelper.getInstance().showShort(getString(R.string.im_del_message_fail_text));
                    }
                });
            }
        });

        //回撤信息点击事件
        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The recall is passed the notice text from im_conversation_message_undo_notice.
                IMHelper.getInstance().recallMessage(message, getString(R.string.im_conversation_message_undo_notice));
            }
        });

        //点击回复消息点击事件
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了回复按钮，弹出软键盘
                //首先要查出来回复的对象
                NetHelper.getInstance().getChatInfo(activity, message.getSenderUserId(), new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        IMUser user = JSON.parseObject(responseInfo.getDataObj().toString(), IMUser.class);

                        if (user != null) {
                            popupWindow.dismiss();
                            String content = "";
                            String name = user.getName();

                            //首先判断消息类型
                            if (message.getContent() instanceof TextMessage) {
                                content = ((TextMessage) message.getContent()).getContent();
                            } else if (message.getContent() instanceof TextReplyMessage) {
                                content = ((TextReplyMessage) message.getContent()).getContent();
                            }

                            //然后显示在输入框上方

                            if (imConversationFragment != null && imConversationFragment.isAdded()) {
                                if (imConversationFragment.mRongExtension != null) {
                                    //自动弹出软键盘
                                    showKeyboard(imConversationFragment.mRongExtension.getInputEditText());

                                    imConversationFragment.mRongExtension.getInputEditText().requestFocus();
                                    imConversationFragment.mRongExtension.getInputEditText().setFocusable(true);
                                    imConversationFragment.mRongExtension.getInputEditText().setFocusableInTouchMode(true);
                                    // The sender is registered with RongMentionManager under the
                                    // display name "@" plus their name, and the MentionedInfo of
                                    // type PART, holding only the sender id, marks the next
                                    // message sent as mentioning them.
                                    UserInfo userInfo = new UserInfo(message.getSenderUserId(), "@" + user.getName(), Uri.parse(user.getAvatar()));
                                    RongMentionManager.getInstance().mentionMember(userInfo);

                                    //添加MentionedInfo。方便消息发送时携带at类型
                                    List<String> mentionedUserIdList = new ArrayList<>();
                                    mentionedUserIdList.add(message.getSenderUserId());
                                    MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.PART, mentionedUserIdList, null);
                                    imConversationFragment.setMentionedInfo(mentionedInfo);

                                    // The cursor moves to the end of the input so typing continues
                                    // after the inserted mention.
                                    imConversationFragment.mRongExtension.getInputEditText().setSelection(imConversationFragment.mRongExtension.getInputEditText().getText().length());
                                }

                                // The reply preview is set whenever the fragment is added, even if
                                // mRongExtension is null and no mention was inserted.
                                imConversationFragment.setReplyContentView(name, content, message.getSenderUserId());
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
            }
        });

        //开始创建了
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Copy and its divider are shown only for plain text and text-reply messages.
        if (message.getContent() instanceof TextMessage || message.getContent() instanceof TextReplyMessage) {
            line2.setVisibility(View.VISIBLE);
            btnCopy.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
            btnCopy.setVisibility(View.GONE);
        }

        int xoff = 0;
        int yoff = 0;
        if (message.getMessageDirection().equals(Message.MessageDirection.SEND)) {
            //这个是发送的消息，这个可以撤销
            //消息发送的时间时间小于2分钟，可以撤销
            if (System.currentTimeMillis() - message.getSentTime() <= 120000L) {
                line3.setVisibility(View.VISIBLE);
                btnUndo.setVisibility(View.VISIBLE);
            } else {
                line3.setVisibility(View.GONE);
                btnUndo.setVisibility(View.GONE);
            }
            // popView has not been laid out yet, so getHeight() and getWidth() return 0 and the
            // fallbacks are used: 105 px high, and 180 or 120 px wide depending on whether recall
            // is shown.
            int height = btnDel.getHeight() != 0 ? btnDel.getHeight() : 105;
            int width = btnUndo.getVisibility() == View.VISIBLE ? btnDel.getWidth() == 0 ? 180 : btnDel.getWidth() : btnDel.getWidth() == 0 ? 120 : btnDel.getWidth();
            // The menu is shifted left by three button widths from the bubble's right edge and
            // raised above the bubble. For example, a 600x200 anchor with width 180 and height 105
            // gives xoff 60 and yoff -305.
            xoff = anchorView.getWidth() - (width * 3);
            yoff = -anchorView.getHeight() - height;

            // Sent messages use the right-hand background; received messages use the left-hand one
            // below.
            popView.setBackgroundResource(R.drawable.im_bg_conversation_menu_right);
        } else {
            //这个是私聊或者群组消息，这个消息是别人发送的，这个消息不可以撤销
            line3.setVisibility(View.GONE);
            btnUndo.setVisibility(View.GONE);

            // Reply is offered only for incoming text or text-reply messages in a group
            // conversation.
            if (type == TYPE_GROUP && (message.getContent() instanceof TextMessage || message.getContent() instanceof TextReplyMessage)) {

                //只有群组消息才显示回复
                line1.setVisibility(View.VISIBLE);
                btnReply.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.GONE);
                btnReply.setVisibility(View.GONE);
            }

            int height = btnDel.getHeight() != 0 ? btnDel.getHeight() : 105;
            int width = btnDel.getWidth() == 0 ? btnDel.getWidth() : btnDel.getWidth();
            xoff = 0;
            // Received-message menus line up with the bubble's left edge and sit above it by the
            // anchor height plus the button height.
            yoff = -anchorView.getHeight() - height;

            popView.setBackgroundResource(R.drawable.im_bg_conversation_menu_left);
        }

        // The width wraps the visible buttons and the height is fixed at 40 dp. Focusable plus a
        // transparent background lets a touch outside close the menu.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dpToPx(40));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.showAsDropDown(anchorView, xoff, yoff);
    }

    @Override
    public void jumpUserHomePage(UserInfo userInfo) {
        // The tapped user's profile is fetched first. A group assistant opens the assistant info
        // page for this conversation's targetId; anyone else goes to doUserInfo with the converted
        // user.
        NetHelper.getInstance().getChatInfo(activity, userInfo.getUserId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMUser user = JSON.parseObject(responseInfo.getDataObj().toString(), IMUser.class);
                //首先判断是不是机器助手
                if (user.getSystemUser() == IMUser.Type.groupAssistant.ordinal()) {
                    IMGroupAssistantInfoActivity.startActivity(activity, targetId);
                } else {
                    doUserInfo(user.transUser());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(getString(R.string.im_get_user_info_fail_text));
            }
        }, null);
    }

    @Override
    public void jumpBrowserPage(String url) {
        // The link is handed to UriUtils.parseUrl on this activity.
        UriUtils.parseUrl(activity, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After group info returns RESULT_OK with a "Bundle" extra, a non-empty
        // key_group_update_name becomes the new title.
        if (requestCode == IMCodeUtil.REQUEST_CODE_GROUP_INFO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    String new_name = bundle.getString("key_group_update_name");
                    if (!BaseUtils.isEmptyString(new_name)) {
                        super.setTitleText(new_name);
                    }
                }
            }
        }

        // A quit result is passed back to whoever started this screen, and the screen closes.
        // Every other request code, such as the @ member picker's, is forwarded to each
        // IMConversationFragment.
        if (requestCode == IMCodeUtil.REQUEST_CODE_GROUP_INFO) {
            if (resultCode == IMCodeUtil.RESULT_CODE_IM_GROUP_QUIT_SUCCESS) {
                setResult(IMCodeUtil.RESULT_CODE_IM_GROUP_QUIT_SUCCESS);
                finish();
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (!BaseUtils.isEmptyList(fragmentList)) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof IMConversationFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onLongClick(UserInfo userInfo) {
        //头像长按事件，只有群才有
        if (type == TYPE_GROUP && userInfo != null) {
            String name = "@" + userInfo.getName() + " ";

            if (imConversationFragment != null && imConversationFragment.isAdded()) {
                //自动弹出软键盘
                if (imConversationFragment.mRongExtension != null) {
                    showKeyboard(imConversationFragment.mRongExtension.getInputEditText());

                    imConversationFragment.mRongExtension.getInputEditText().requestFocus();
                    imConversationFragment.mRongExtension.getInputEditText().setFocusable(true);
                    imConversationFragment.mRongExtension.getInputEditText().setFocusableInTouchMode(true);
                    imConversationFragment.mRongExtension.getInputEditText().setText(name);
                    imConversationFragment.mRongExtension.getInputEditText().setSelection(imConversationFragment.mRongExtension.getInputEditText().getText().length());
                }
            }
        }
    }

    @Override
    public void finish() {
        // When LocalActivityManager counts only this activity, the main screen is opened on its
        // chat tab before finishing, so finishing leaves that screen open rather than none.
        if (LocalActivityManager.getInstance().getActivityCount() == 1) {
            MainActivity.startActivity(this, R.id.rb_chat);
        }

        super.finish();
    }

    @Override
    public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {

        // The parameter targetId shadows the field, so this.targetId is the conversation being
        // viewed. Returning true reports the @ as handled here; other conversation types return
        // false.
        if (conversationType == Conversation.ConversationType.GROUP) {
            //群组选择了@，准备跳转

            GroupMemberMentionedActivity.startActivityForResult(activity, this.targetId, IMCodeUtil.REQUEST_CODE_GROUP_MENTIONED_MEMBER);

            return true;
        }
        return false;
    }

    @Override
    public void handleView() {
        // Passing nulls to setReplyContentView clears the reply preview, but only while the
        // fragment is attached.
        if (imConversationFragment != null && imConversationFragment.isAdded()) {
            imConversationFragment.setReplyContentView(null, null, null);
        }
    }
}
