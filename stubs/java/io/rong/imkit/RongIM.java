// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongIM: the kit's entry point over the on-device store in
// io.rong.imlib.RongIMClient (the cloud can't be had here).
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.DefaultMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Clicks in the conversation screen; true when the app handled it. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Clicks in the conversation list; true when the app handled it. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }

    private static final String TAG = "RongIM";
    private static final RongIM instance = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    /** Ids the provider was asked for and had no answer yet (it answers later through refresh*Cache). */
    private final Set<String> pendingUsers = new HashSet<>();
    private final Set<String> pendingGroups = new HashSet<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> unreadNotified = new HashMap<>();
    private final IContainerItemProvider.MessageProvider defaultProvider = new DefaultMessageItemProvider();
    private ConversationClickListener conversationClickListener;

    private RongIM() {
        registerMessageTemplate(new TextMessageItemProvider());
        RongIMClient.getInstance().addOnStoreChangedListener(new RongIMClient.OnStoreChangedListener() {
            @Override
            public void onStoreChanged(Conversation.ConversationType type, String targetId) {
                notifyUnreadObservers(false);
            }
        });
    }

    public static void init(Context context) {
        RongIMClient.init(context);
        RongContext.init(context);
        RongExtensionManager.getInstance();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        synchronized (this) {
            userCache.clear();
            groupCache.clear();
            pendingUsers.clear();
            pendingGroups.clear();
        }
    }

    // ---- message types and their providers ----

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    /** The provider registered for the content's class (or a superclass), else the kit's default one. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        for (Class<?> c = type; c != null && MessageContent.class.isAssignableFrom(c); c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider provider = templates.get(c);
            if (provider != null) {
                return provider;
            }
        }
        return defaultProvider;
    }

    /** What the conversation list shows for a message. */
    @SuppressWarnings("unchecked")
    public CharSequence getContentSummary(MessageContent content) {
        if (content == null) {
            return "";
        }
        CharSequence summary = getMessageTemplate(content.getClass()).getContentSummary(content);
        return summary != null ? summary : defaultProvider.getContentSummary(content);
    }

    // ---- user and group info ----

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
        synchronized (instance) {
            instance.pendingUsers.clear();
        }
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
        synchronized (instance) {
            instance.pendingGroups.clear();
        }
    }

    /** From the cache, else from the app's provider (asked once per id until it refreshes the cache). */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        synchronized (this) {
            UserInfo cached = userCache.get(userId);
            if (cached != null || userInfoProvider == null || pendingUsers.contains(userId)) {
                return cached;
            }
            pendingUsers.add(userId);
        }
        // In this stub, the provider is asked on the caller's thread and its answer is returned at
        // once. IMKit instead asks it on a worker thread, returns null, and only shows the info
        // once the answer arrives.
        UserInfo info = userInfoProvider.getUserInfo(userId);
        if (info != null) {
            synchronized (this) {
                pendingUsers.remove(userId);
                if (cacheUserInfo) {
                    userCache.put(userId, info);
                }
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        synchronized (this) {
            Group cached = groupCache.get(groupId);
            if (cached != null || groupInfoProvider == null || pendingGroups.contains(groupId)) {
                return cached;
            }
            pendingGroups.add(groupId);
        }
        // Groups work the same way: the provider is called here, on the caller's thread, where
        // IMKit calls it in the background and returns null first.
        Group group = groupInfoProvider.getGroupInfo(groupId);
        if (group != null) {
            synchronized (this) {
                pendingGroups.remove(groupId);
                if (cacheGroupInfo) {
                    groupCache.put(groupId, group);
                }
            }
        }
        return group;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        synchronized (this) {
            userCache.put(userInfo.getUserId(), userInfo);
            pendingUsers.remove(userInfo.getUserId());
        }
        RongIMClient.getInstance().notifyStoreChanged(null, null);
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        synchronized (this) {
            groupCache.put(group.getId(), group);
            pendingGroups.remove(group.getId());
        }
        RongIMClient.getInstance().notifyStoreChanged(null, null);
    }

    // ---- listeners ----

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** The observer is told the unread count of the given types now and whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        synchronized (this) {
            unreadObservers.put(observer, types);
            unreadNotified.remove(observer);
        }
        notifyUnreadObservers(true);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        synchronized (this) {
            unreadObservers.remove(observer);
            unreadNotified.remove(observer);
        }
    }

    private void notifyUnreadObservers(boolean onlyNew) {
        Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers;
        synchronized (this) {
            observers = new LinkedHashMap<>(unreadObservers);
        }
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : observers.entrySet()) {
            int count = RongIMClient.getInstance().getUnreadCount(entry.getValue());
            Integer last;
            synchronized (this) {
                last = unreadNotified.get(entry.getKey());
                if ((onlyNew && last != null) || (last != null && last == count)) {
                    continue;
                }
                unreadNotified.put(entry.getKey(), count);
            }
            entry.getKey().onCountChanged(count);
        }
    }

    // ---- screens ----

    private static void startView(Context context, Uri uri, Intent extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + uri);
        }
    }

    /** Opens rong://<package>/conversationlist?<type>=<aggregate>... (the app declares who shows it). */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist");
        if (supportedConversation != null) {
            for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        startView(context, builder.build(), null);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=&title=, positioned at the message sent at fixedMsgSentTime. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent extras = new Intent();
        extras.putExtra("indexMessageTime", fixedMsgSentTime);
        startView(context, uri, extras);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, 0);
    }

    // ---- messages and conversations (the store is RongIMClient) ----

    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public Message sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        return RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, callback);
    }

    /** The message stays in place as a notice that it was recalled. */
    public void recallMessage(Message message, String pushContent) {
        Context context = RongContext.getInstance() != null ? RongContext.getInstance() : RongIMClient.getInstance().getContext();
        String notice = context != null ? context.getString(R.string.rc_recalled_a_message) : "你撤回了一条消息";
        // This stub drops pushContent, while IMKit sends it as the push text of the recall.
        RongIMClient.getInstance().recallMessage(message, InformationNotificationMessage.obtain(notice));
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void getUnreadCount(Conversation.ConversationType[] types, RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getUnreadCount(types, callback);
    }

    /** Title of a conversation: the name the info providers give, else the stored title, else the id. */
    public String getConversationTitle(Conversation.ConversationType type, String targetId, String storedTitle) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
            Group group = getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = getUserInfo(targetId);
            name = user == null ? null : user.getName();
        }
        if (name == null || name.isEmpty()) {
            name = storedTitle;
        }
        return name == null || name.isEmpty() ? targetId : name;
    }
}
