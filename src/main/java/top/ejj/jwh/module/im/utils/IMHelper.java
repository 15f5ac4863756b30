/*
 * Wraps the RongIM chat SDK behind one process-wide singleton that the rest of the app calls for
 * chat setup, login and conversation actions. init must run first: it sets up push, initialises
 * RongIM, registers the custom message types with their item providers, installs the behaviour
 * listeners and swaps in the app's extension module. login connects with the stored token and,
 * only after a successful connect, installs user and group info providers. Those providers answer
 * from JSON cached in DBHelper under the bare chat id and fire network refreshes that rewrite that
 * cache and RongIM's in-memory info cache. The remaining methods mostly forward straight to RongIM
 * or RongIMClient.
 */
package top.ejj.jwh.module.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.push.RongPushClient;
import io.rong.push.common.RongException;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.activity.SearchConversationHistoryActivity;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoData;
import top.ejj.jwh.module.im.group.meta.IMGroupInfoMeta;
import top.ejj.jwh.module.im.model.IMSearchConversationResult;
import top.ejj.jwh.module.im.utils.extension.MyExtensionModule;
import top.ejj.jwh.module.im.utils.listener.IMConversationBehaviorListener;
import top.ejj.jwh.module.im.utils.listener.IMConversationListBehaviorListener;
import top.ejj.jwh.module.im.utils.message.GroupJoinExamineMessage;
import top.ejj.jwh.module.im.utils.message.IMVideoMessage;
import top.ejj.jwh.module.im.utils.message.TextReplyMessage;
import top.ejj.jwh.module.im.utils.provider.GroupJoinMessageItemProvider;
import top.ejj.jwh.module.im.utils.provider.IMVideoMessageItemProvider;
import top.ejj.jwh.module.im.utils.provider.MyImageMessageItemProvider;
import top.ejj.jwh.module.im.utils.provider.TextReplyMessageItemProvider;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * Singleton; the private constructor and HelperHolder keep every caller on the one instance, so
 * the listener fields and context are shared app-wide.
 */
public class IMHelper implements BaseData {

    private IMHelper() {
    }

    /**
     * HelperHolder is loaded on the first call here, so the instance is created lazily, and JVM
     * class initialisation makes that creation happen once even with concurrent callers.
     */
    public static IMHelper getInstance() {
        return HelperHolder.instance;
    }

    /**
     * Set by init and later read by the user info provider to reach resources; it stays null if
     * init was never called.
     */
    Context context;

    /**
     * Created only in initListener, so it stays null in processes where init skips setup, and the
     * avatar, message and link setters below then do nothing.
     */
    IMConversationBehaviorListener conversationBehaviorListener;

    public void init(Context c) {
        this.context = c;
        // Setup runs only in the app's own process or the io.rong.push process; any other process
        // the app spawns gets the context stored but no SDK setup.
        if (c.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(c.getApplicationContext()))
                || "io.rong.push".equals(SystemUtils.getCurProcessName(c.getApplicationContext()))) {
            initPush(c);
            RongIM.init(c);
            // Runs after RongIM.init because registerMessageTemplate goes through
            // RongIM.getInstance().
            initCustomMessage();

            // Both calls use RongIM.getInstance() too, so they also come after RongIM.init.
            initListener();
            setMyExtensionModule();//替换默认扩展模块
        }
    }

    private void initPush(Context c) {
        try {
            // A manifest check failure is only logged, so push registration below still goes
            // ahead.
            RongPushClient.checkManifest(c);
        } catch (RongException e) {
            e.printStackTrace();
            LogUtil.d("%%%%%%%%%%%%%%%%%" + e.getMessage());
        }
        /**
         * 小米推送注册
         */
        RongPushClient.registerMiPush(c, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        /**
         * 华为推送注册
         */
        RongPushClient.registerHWPush(c);
    }

    /**
     * Each custom message class is registered before its item provider, pairing the content type
     * with the view that renders it in the conversation screen; the built-in ImageMessage is
     * re-registered so the app's own provider draws images.
     */
    private void initCustomMessage() {
        // 注册自定义消息类型
        RongIM.registerMessageType(GroupJoinExamineMessage.class);//进群验证消息
        RongIM.getInstance().registerMessageTemplate(new GroupJoinMessageItemProvider());
        RongIM.registerMessageType(TextReplyMessage.class);//文字回复
        RongIM.getInstance().registerMessageTemplate(new TextReplyMessageItemProvider());
        RongIM.registerMessageType(IMVideoMessage.class);//视频消息
        RongIM.getInstance().registerMessageTemplate(new IMVideoMessageItemProvider());
        RongIM.registerMessageType(ImageMessage.class);//图片
        RongIM.getInstance().registerMessageTemplate(new MyImageMessageItemProvider());
    }

    /**
     * 会话界面设置监听
     */
    public void setUserAvatarClickListener(IMConversationBehaviorListener.UserAvatarClickListener userAvatarClickListener) {
        // Silently ignored until initListener has created the listener, so calls made before init,
        // or in a process where init skipped setup, are lost.
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setUserAvatarClickListener(userAvatarClickListener);
        }
    }

    public void setUserAvatarLongClickListener(IMConversationBehaviorListener.UserAvatarLongClickListener userAvatarLongClickListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setUserAvatarLongClickListener(userAvatarLongClickListener);
        }
    }

    public void setMessageLongClickListener(IMConversationBehaviorListener.ConversationMessageLongClickListener messageLongClickListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setMessageLongClickListener(messageLongClickListener);
        }
    }

    public void setViewVisibleListener(IMConversationBehaviorListener.ViewVisibleListener viewVisibleListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setViewVisibleListener(viewVisibleListener);
        }
    }

    public void setLinkMessageClickListener(IMConversationBehaviorListener.LinkMessageClickListener linkMessageClickListener) {
        if (conversationBehaviorListener != null) {
            conversationBehaviorListener.setLinkMessageClickListener(linkMessageClickListener);
        }
    }

    /**
     * Called after a successful connect; the holder keeps only the most recent listener, so
     * setting a new one replaces the old.
     */
    LoginSuccessListener loginSuccessListener;

    public void setLoginSuccessListener(LoginSuccessListener loginSuccessListener) {
        this.loginSuccessListener = loginSuccessListener;
    }

    /**
     * Called after RongIM.logout returns without throwing; like the login listener, only one is
     * held at a time.
     */
    LogoutSuccessListener logoutSuccessListener;

    public void setLogoutSuccessListener(LogoutSuccessListener listener) {
        this.logoutSuccessListener = listener;
    }

    /**
     * 设置Mention监听
     */
    public void setIMentionedInputListener(IMentionedInputListener listener) {
        // Goes straight to RongMentionManager; it does not depend on init having installed the
        // conversation listener.
        RongMentionManager.getInstance().setMentionedInputListener(listener);
    }

    /**
     * One shared IMConversationBehaviorListener serves every conversation screen, which is why the
     * setters above forward to it rather than replacing it.
     */
    private void initListener() {
        conversationBehaviorListener = new IMConversationBehaviorListener();
        RongIM.getInstance().setConversationClickListener(conversationBehaviorListener);
        RongIM.setConversationListBehaviorListener(new IMConversationListBehaviorListener());
    }

    public void login(Activity activity) {
        LogUtil.i("IM Login");
        // Without the server-issued imKit there is no token to connect with, so login is skipped
        // and only logged.
        if (BaseInfo.imKit == null) {
            LogUtil.e("IMKIT为null");
            return;
        }
        if (activity.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(activity.getApplicationContext()))) {
            // Only the main process connects, unlike init, which also runs in the push process.
            // Errors from the SDK are shown as a toast with the error code filled into the
            // tips_im_login_error string.
            RongIM.connect(BaseInfo.imKit.getToken(), new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    LogUtil.e("IMConnect onTokenIncorrect");
                    ToastHelper.getInstance().showShort(activity.getString(R.string.tips_im_login_error, "onTokenIncorrect"));
                }

                @Override
                public void onSuccess(String userId) {
                    LogUtil.i("IMConnect onSuccess userId：" + userId);
                    // Providers are installed only once connected, so info lookups before the
                    // first successful login use whatever RongIM has without them.
                    setChatInfoProvider();
                    if (loginSuccessListener != null) {
                        loginSuccessListener.refreshConversationList();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.e("IMConnect onError errorCode：" + errorCode);
                    ToastHelper.getInstance().showShort(activity.getString(R.string.tips_im_login_error, String.valueOf(errorCode)));
                }
            });
        } else {
            LogUtil.e("PackageName问题");
        }
    }

    public void disconnect() {
        LogUtil.i("disconnect");
        // Guards against calls made before RongIM is available; disconnect leaves
        // logoutSuccessListener untouched, unlike logout.
        if (RongIM.getInstance() == null)
            return;
        RongIM.getInstance().disconnect();
    }

    public void logout() {
        LogUtil.i("logout");
        if (RongIM.getInstance() == null)
            return;
        // Any exception from logout is swallowed and printed only in debug builds; in that case
        // the logout listener is not called.
        try {
            RongIM.getInstance().logout();
            if (logoutSuccessListener != null) {
                logoutSuccessListener.resetConversationList();
            }
        } catch (Exception e) {
            if (BaseData.IS_DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void startConversationList(Activity activity) {
        if (RongIM.getInstance() == null)
            return;
		/*
		 * 设置Conversation 列表界面显示哪些会话
		 */
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        // The false value for each of the private, discussion and group types keeps those
        // conversations shown one by one rather than folded into an aggregate entry.
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
        map.put(Conversation.ConversationType.DISCUSSION.getName(), false);
        map.put(Conversation.ConversationType.GROUP.getName(), false);
        RongIM.getInstance().startConversationList(activity, map);
    }

    /**
     * 打开单聊
     *
     * @param activity activity
     * @param targetId 聊天ID
     * @param title    聊天标题
     */
    public void startPrivateConversation(Activity activity, String targetId, String title) {
        // Unlike startCustomConversation, bad input here returns quietly instead of throwing.
        if (RongIM.getInstance() == null || activity == null || BaseUtils.isEmptyString(targetId))
            return;
        startCustomConversation(activity, Conversation.ConversationType.PRIVATE.getName(), targetId, title);
    }

    public void startCustomConversation(Context context,
                                        String conversationType, String targetId, String title) {
        // Empty id or type throws IllegalArgumentException, so callers that want a silent no-op
        // must check first, as the private and group wrappers do.
        if (BaseUtils.isEmptyString(targetId) || BaseUtils.isEmptyString(conversationType))
            throw new IllegalArgumentException();

        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("rong_conversation")
                .appendPath(conversationType.toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this be started from a non-Activity Context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same URI as startCustomConversation, but started from an Activity with
     * startActivityForResult so the caller's onActivityResult receives requestCode; a null context
     * throws here rather than returning.
     */
    public void startCustomConversationForResult(Activity context,
                                                 String conversationType, String targetId, String title, int requestCode) {
        if (context == null || BaseUtils.isEmptyString(targetId) || BaseUtils.isEmptyString(conversationType))
            throw new IllegalArgumentException();

        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("rong_conversation")
                .appendPath(conversationType.toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开群聊天
     *
     * @param activity
     * @param targetId 聊天ID
     * @param title    聊天标题
     */
    public void startGroupConversation(Activity activity, String targetId,
                                       String title) {
        // Returns silently on a missing SDK instance, activity or id, then delegates with the
        // group type name.
        if (RongIM.getInstance() == null || activity == null || BaseUtils.isEmptyString(targetId))
            return;
        startCustomConversation(activity, Conversation.ConversationType.GROUP.getName(), targetId, title);
    }

    /**
     * 打开群聊天
     *
     * @param activity
     * @param targetId    聊天ID
     * @param title       聊天标题
     * @param requestCode 请求码
     */
    public void startGroupConversationForResult(Activity activity, String targetId,
                                                String title, int requestCode) {
        // Same checks as startGroupConversation, so a null activity never reaches the throwing
        // check in startCustomConversationForResult.
        if (RongIM.getInstance() == null || activity == null || BaseUtils.isEmptyString(targetId))
            return;
        startCustomConversationForResult(activity, Conversation.ConversationType.GROUP.getName(), targetId, title, requestCode);
    }

    /**
     * 消息监听
     *
     * @param listener listener
     */
    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        //融云消息监听
        RongIM.setOnReceiveMessageListener(listener);
    }

    /**
     * Observes unread counts across five types: private, group, system, public service and app
     * public service; discussion conversations are not counted.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        if (RongIM.getInstance() == null)
            return;
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE};
        addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    /**
     * Has no null guard of its own, so calling it directly before RongIM is available is not
     * protected the way the one-argument form is.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... conversationTypes) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        if (RongIM.getInstance() == null)
            return;
        // Remove with the same observer object that was added, so the SDK can find it.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    /**
     * 通过IM中对群组和用户的id获取对应详细信息 用于融云群组信息和用户信息的替换
     */
    private void setChatInfoProvider() {
        // The true flag asks RongIM to cache the returned UserInfo, so a given id is not sent to
        // this provider on every display.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String chatId) {
                // The ids notice and system are answered with fixed names and image URIs and never
                // touch the network or DBHelper.
                if (chatId.equals("notice")) {
                    Resources r = context.getResources();
                    Uri.parse(new StringBuilder().append("android.resource://")
                            .append(r.getResourcePackageName(R.mipmap.icon_avatar_community_notification_png)).append("/").append(r.getResourceTypeName(R.mipmap.icon_avatar_community_notification_png)).append("/").append(r.getResourceEntryName(R.mipmap.icon_avatar_community_notification_png)).toString());
                    return new UserInfo(chatId, "小区公告", Uri.parse("https://images-host.example/images/labar.gif"));
                } else if (chatId.equals("system")) {
                    return new UserInfo(chatId, "系统消息", Uri.parse("https://images-host.example/images/info.png"));
                } else {
                    // Starts an asynchronous refresh whose result later goes through
                    // refreshUserInfoCache; this call returns at once with whatever User JSON is
                    // cached under chatId, or null when there is none.
                    getChatInfo(chatId);
                    return IMHelper.this.getUserInfo(chatId, JSON.parseObject(DBHelper.getStringData(chatId, null), User.class));
                }
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {

            @Override
            public Group getGroupInfo(String chatId) {
                // Starts an asynchronous server refresh; the value returned now comes from the
                // DBHelper cache, so a group seen for the first time yields null until the refresh
                // pushes its info with refreshGroupInfoCache.
                getIMGroupInfo(chatId);

                // refreshIMGroupInfoCache and refreshGroupInfoCache both store IMGroupInfoMeta JSON
                // under this same bare groupId key.
                IMGroupInfoMeta infoMeta = JSON.parseObject(DBHelper.getStringData(chatId, null), IMGroupInfoMeta.class);
                Group group = null;
                // With no cached entry group stays null, and getIMGroupInfo(String, Group) then
                // returns null as well.
                if (infoMeta != null)
                    group = new Group(chatId, infoMeta.getName(), Uri.parse(BaseUtils.getPhotoZoomUrl(infoMeta.getImage())));
                // Copies the id, name and portrait into a new Group; the result matches the group
                // built above.
                return getIMGroupInfo(chatId, group);
            }
        }, true);
    }

    /**
     * 刷新群组信息
     */
    public void getIMGroupInfo(String groupId) {
        // Network refresh for one group; failures are ignored, so the cache keeps its previous
        // value.
        NetHelper.getInstance().getIMGroupInfo(null, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo info, NetResponseInfo response) {
                IMGroupInfoData meta = JSON.parseObject(response.getDataObj().toString(), IMGroupInfoData.class);
                // A response without a res object leaves both caches unchanged.
                if (meta == null || meta.getRes() == null) {
                    return;
                }
                IMGroupInfoMeta groupInfo = meta.getRes();
                if (groupInfo != null) {
                    refreshIMGroupInfoCache(groupId, groupInfo.getName(), groupInfo.getImage(), groupInfo);
                }
            }

            @Override
            public void onFailure(NetRequestInfo info, NetResponseInfo response) {
            }
        }, null);
    }

    /**
     * Updates RongIM's in-memory group info and persists the full meta as JSON under the bare
     * groupId, the key the group provider reads; an empty image gives a Group with a null
     * portrait.
     */
    public void refreshIMGroupInfoCache(String groupId, String groupName, String groupImage, IMGroupInfoMeta meta) {
        Uri uri = null;
        if (!BaseUtils.isEmptyString(groupImage)) {
            uri = Uri.parse(groupImage);
        }
        Group group = new Group(groupId, groupName, uri);
        RongIM.getInstance().refreshGroupInfoCache(group);
        DBHelper.putStringData(groupId, JSON.toJSONString(meta));
    }

    /**
     * 刷新用户、群组信息
     */
    private void getChatInfo(String chatId) {
        // The server call is the same for users and groups; only the handling of the result
        // differs by id.
        NetHelper.getInstance().getChatInfo(null, chatId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo info, NetResponseInfo response) {
                // Ids containing family or group are treated as groups, so family_12 updates group
                // info and u1 updates user info; either way the response is parsed as a User.
                if (chatId.contains("family") || chatId.contains("group")) {
                    refreshGroupInfoCache(chatId, JSON.parseObject(response.getDataObj().toString(), User.class));
                } else {
                    refreshUserInfoCache(chatId, JSON.parseObject(response.getDataObj().toString(), User.class));
                }
            }

            @Override
            public void onFailure(NetRequestInfo info, NetResponseInfo response) {
            }
        }, null);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfoCache(String userId, User user) {
        // A null result means the id was empty or the response did not parse, in which case
        // neither cache is written.
        UserInfo userInfo = getUserInfo(userId, user);
        if (userInfo == null)
            return;
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        // Saved under the bare userId, sharing DBHelper's key space with the group entries; the
        // user provider reads it back as a User.
        DBHelper.putStringData(userId, JSON.toJSONString(user));
    }

    /**
     * The avatar is passed through BaseUtils.getPhotoZoomUrl before it becomes the portrait URI,
     * the same treatment the group provider gives cached group images.
     */
    private UserInfo getUserInfo(String userId, User user) {
        if (BaseUtils.isEmptyString(userId) || user == null)
            return null;
        //融云用户信息
        return new UserInfo(userId, user.getName(), Uri.parse(BaseUtils.getPhotoZoomUrl(user.getAvatar())));
    }

    /**
     * 刷新群组信息
     */
    public void refreshGroupInfoCache(String groupId, User user) {
        // Used when a group-like id was fetched through the user info endpoint, so a User's name
        // and avatar stand for the group.
        Group group = getGroupInfo(groupId, user);
        if (group == null)
            return;
        RongIM.getInstance().refreshGroupInfoCache(group);
        // The user's name and avatar are stored under groupId with the name and image fields
        // that the group provider reads back as IMGroupInfoMeta.
        JSONObject groupMeta = new JSONObject();
        groupMeta.put("name", user.getName());
        groupMeta.put("image", user.getAvatar());
        DBHelper.putStringData(groupId, groupMeta.toJSONString());
    }

    /**
     * Mirrors getUserInfo: an empty id or null user yields null, and the avatar goes through
     * getPhotoZoomUrl.
     */
    private Group getGroupInfo(String groupId, User user) {
        if (BaseUtils.isEmptyString(groupId) || user == null)
            return null;
        //融云群组信息
        return new Group(groupId, user.getName(), Uri.parse(BaseUtils.getPhotoZoomUrl(user.getAvatar())));
    }

    /**
     * Rebuilds a Group from another one; null in, null out, which lets the provider pass a missing
     * cache entry straight through.
     */
    private Group getIMGroupInfo(String groupId, Group imGroup) {
        if (BaseUtils.isEmptyString(groupId) || imGroup == null)
            return null;
        //融云群组信息
        return new Group(groupId, imGroup.getName(), imGroup.getPortraitUri());
    }

    /**
     * 清除所有会话未读状态
     */
    public void clearMessagesUnreadStatusAll() {
        LogUtil.i("clearMessagesUnreadStatusAll");
        if (RongIM.getInstance() == null)
            return;

        // Asynchronous: it returns before any status is cleared, and each conversation is then
        // cleared one at a time; an empty or null list does nothing.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                LogUtil.i("clearMessagesUnreadStatusAll onSuccess：" + conversations);
                if (!BaseUtils.isEmptyList(conversations)) {
                    LogUtil.i("clearMessagesUnreadStatusAll onSuccess：" + conversations.size());
                    for (Conversation item : conversations) {
                        // Each clear is itself asynchronous and its result is only logged, so a
                        // caller cannot tell when all are done.
                        clearMessagesUnreadStatus(item.getConversationType(), item.getTargetId());
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.i("clearMessagesUnreadStatusAll onError errorCode：" + e);
            }
        });
    }

    /**
     * 清除会话未读状态
     *
     * @param conversationType 消息类型
     * @param targetId         消息ID
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType conversationType, String targetId) {
        // conversationType must be non-null, because its toString is called for the log line
        // before the SDK call.
        LogUtil.i("clearMessagesUnreadStatus conversationType：" + conversationType.toString() + " targetId：" + targetId);
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.i("clearMessagesUnreadStatus onSuccess：" + aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.i("clearMessagesUnreadStatus onError errorCode：" + e);
            }
        });

    }

    /**
     * 查找历史记录
     */
    public static void searchMessages(Conversation.ConversationType conversationType, final String targetId, String keyword, final int count, final long beginTime, RongIMClient.ResultCallback<List<Message>> callback) {
        // Static and routed through RongIMClient, so it needs no IMHelper instance; count and
        // beginTime are passed to the SDK unchanged.
        RongIMClient.getInstance().searchMessages(conversationType, targetId, keyword, count, beginTime, callback);
    }


    /**
     * 清除消息历史
     *
     * @param conversationType 消息类型
     * @param targetId         消息ID
     */
    public void clearMessages(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        // Clears stored history through RongIMClient rather than RongIM; the result reaches only
        // the caller's callback.
        RongIMClient.getInstance().clearMessages(conversationType, targetId, callback);
    }

    /**
     * 设置会话置顶
     * @param conversationType 会话类型
     * @param targetId 会话对象Id
     * @param isTop 是否置顶
     * @param callback 返回结果回调
     */
    public void setConversationToTop(Conversation.ConversationType conversationType, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        // Thin pass-through; pinned state and any error arrive only through the callback.
        RongIM.getInstance().setConversationToTop(conversationType, targetId, isTop, callback);
    }

    /**
     * 获取会话信息
     * @param conversationType 会话类型
     * @param targetId 会话对象Id
     * @param callback 返回结果回调
     */
    public void getConversation(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        // Asynchronous lookup; the conversation, or an error code, reaches the caller only through
        // the callback.
        RongIM.getInstance().getConversation(conversationType, targetId, callback);
    }

    /**
     * 获取消息免打扰
     * @param conversationType 会话类型
     * @param targetId 对象id
     * @param callback 返回结果回调
     */
    public void getConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // Asynchronous; the current do-not-disturb status is delivered only through the callback.
        RongIM.getInstance().getConversationNotificationStatus(conversationType, targetId, callback);
    }

    /**
     * 设置消息免打扰
     * @param conversationType 会话类型
     * @param targetId 对象id
     * @param notificationStatus 是否免打扰
     * @param callback 返回结果回调
     */
    public void setConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId, Conversation.ConversationNotificationStatus notificationStatus, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // The callback receives the resulting notification status after the SDK applies it.
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, notificationStatus, callback);
    }

    /**
     * 搜索聊天记录
     * @param activity 活动
     * @param conversationType 会话类型
     * @param conversationTitle 会话标题
     * @param targetId 对象id
     * @param portraitUri 对象头像
     * @param name 对象名称
     */
    public void searchChatHistory(BaseActivity activity, Conversation.ConversationType conversationType, String conversationTitle, String targetId, String portraitUri, String name) {
        // Builds a minimal result holding only the type and target id as the conversation, so the
        // search screen can show a header and search this one conversation; name becomes the
        // result title while conversationTitle is passed on separately.
        IMSearchConversationResult result = new IMSearchConversationResult();
        Conversation conversation = new Conversation();
        conversation.setTargetId(targetId);
        conversation.setConversationType(conversationType);
        result.setConversation(conversation);
        result.setPortraitUri(portraitUri);
        result.setId(targetId);
        result.setTitle(name);
        SearchConversationHistoryActivity.startActivity(activity, conversationTitle, targetId, result);
    }

    /**
     * 融云gid表现为test或prod以及其后内容 我们从数据库获取对应群组需要把该前缀去掉
     */
    public static String severIMGroupId(String targetId) {
        // Cuts everything up to and including the first test, or failing that the first prod. For
        // example, abctest9 gives 9 and prod55 gives 55, while test alone is kept as test because
        // the length must exceed 4; an id containing neither comes back unchanged.
        String tempId = targetId;
        if (tempId.contains("test") && tempId.length() > 4) {
            tempId = tempId.substring(tempId.indexOf("test") + 4);
        } else if (tempId.contains("prod") && tempId.length() > 4) {
            tempId = tempId.substring(tempId.indexOf("prod") + 4);
        }
        return tempId;
    }

    /**
     * 根据消息id删除消息
     * @param messageIds 消息id
     * @param callback 消息结果回调
     */
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        // Deletes by local message id; the outcome is reported only through the callback.
        RongIM.getInstance().deleteMessages(messageIds, callback);
    }

    /**
     * 撤回消息
     * @param message
     * @param pushContent
     */
    public void recallMessage(Message message, String pushContent) {
        // Fire-and-forget: pushContent is passed to the SDK as-is and no result comes back to the
        // caller.
        RongIM.getInstance().recallMessage(message, pushContent);
    }

    /**
     * 获取指定会话类型的未读消息数
     * @param conversationType
     * @param callback
     */
    public void getUnreadCount(Conversation.ConversationType conversationType, final RongIMClient.ResultCallback<Integer> callback) {
        // Wraps the single type in an array because the SDK call takes several types; the count
        // arrives through the callback.
        Conversation.ConversationType[] conversationTypes = {conversationType};
        RongIM.getInstance().getUnreadCount(conversationTypes, callback);
    }

    //自定义融云部分功能
    public void setMyExtensionModule() {
        // Swaps the first DefaultExtensionModule for MyExtensionModule; if none is registered, or
        // the list is null, nothing is added, so the custom module is only active where a default
        // one existed.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    /**
     * Implemented by the screen that should reload its conversation list after login.
     */
    public interface LoginSuccessListener {
        void refreshConversationList();
    }

    /**
     * Implemented by the screen that should clear its conversation list after logout.
     */
    public interface LogoutSuccessListener {
        void resetConversationList();
    }

    private static class HelperHolder {
        private static final IMHelper instance = new IMHelper();
    }
}
