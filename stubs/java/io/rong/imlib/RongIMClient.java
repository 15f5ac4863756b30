// Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient: the chat cloud is out of reach, so this keeps
// every conversation and message on the device, in memory (one store per connected user).
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.notification.PushMessageReceiver;

public class RongIMClient {

    /**
     * Only six codes are defined here, and they carry no numeric values, unlike RongCloud's SDK,
     * which defines many more codes, each with an integer value.
     */
    public enum ErrorCode {
        UNKNOWN, PARAMETER_ERROR, RC_CONN_USER_OR_PASSWD_ERROR, RC_NET_UNAVAILABLE, RC_MSG_SEND_FAIL,
        RC_MSG_NOT_FOUND
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** The token is empty or not one this device can connect with. */
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages of the same batch are still to come */
        boolean onReceived(Message message, int left);
    }

    /** Told (synchronously) whenever a conversation or its messages change; null type = everything. */
    public interface OnStoreChangedListener {
        void onStoreChanged(Conversation.ConversationType type, String targetId);
    }

    private static final RongIMClient instance = new RongIMClient();

    /** What one user has on this device. */
    private static class UserStore {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notifyStatus = new HashMap<>();
    }

    /**
     * The stores live only in these in-memory maps, so every conversation and message is lost when
     * the process ends. RongCloud's SDK keeps them in an on-device database that outlasts
     * restarts.
     */
    private final Map<String, UserStore> stores = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final List<OnStoreChangedListener> storeListeners = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener receiveMessageListener;
    private Context context;
    private String currentUserId;
    private boolean connected;
    private int nextMessageId = 1;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Called by RongIM.init. */
    public static void init(Context context) {
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    // ---- session ----

    /**
     * Connects with the IM token the app's server handed out at login. The user id is the part of
     * the token before its first ':' (a token without ':' is the id itself). An empty token is refused.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.trim().isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return instance;
        }
        // Beyond being non-empty, the token is never checked, the user id is read from its own
        // text, and onSuccess runs before connect returns. RongCloud's SDK instead sends the token
        // to its server, which validates it and returns the user id asynchronously.
        String userId = token.trim();
        int colon = userId.indexOf(':');
        if (colon > 0) {
            userId = userId.substring(0, colon);
        }
        synchronized (instance) {
            instance.currentUserId = userId;
            instance.connected = true;
        }
        instance.notifyStoreChanged(null, null);
        if (callback != null) {
            callback.onSuccess(userId);
        }
        return instance;
    }

    /** Ends the session; the stored conversations stay for the next connect of the same user. */
    public void disconnect() {
        synchronized (this) {
            connected = false;
        }
    }

    /** Ends the session and forgets who was connected. */
    public void logout() {
        synchronized (this) {
            connected = false;
            currentUserId = null;
        }
        notifyStoreChanged(null, null);
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (instance) {
            instance.messageTypes.put(tag.value(), type);
        }
    }

    public void addOnStoreChangedListener(OnStoreChangedListener listener) {
        if (!storeListeners.contains(listener)) {
            storeListeners.add(listener);
        }
    }

    public void removeOnStoreChangedListener(OnStoreChangedListener listener) {
        storeListeners.remove(listener);
    }

    public void notifyStoreChanged(Conversation.ConversationType type, String targetId) {
        for (OnStoreChangedListener listener : storeListeners) {
            listener.onStoreChanged(type, targetId);
        }
    }

    // ---- store internals ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + ":" + targetId;
    }

    private UserStore store() {
        String user = currentUserId == null ? "" : currentUserId;
        UserStore store = stores.get(user);
        if (store == null) {
            store = new UserStore();
            stores.put(user, store);
        }
        return store;
    }

    private Conversation obtainConversation(UserStore store, Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            store.conversations.put(key, conversation);
        }
        return conversation;
    }

    private List<Message> messagesOf(UserStore store, Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        return list;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    /** Adds the message to its conversation (created on first use); returns false when the type is not stored. */
    private boolean store(Message message, boolean countUnread) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag == null ? null : tag.value());
        int flag = flagOf(message.getContent());
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            message.setMessageId(-1);
            return false;
        }
        synchronized (this) {
            UserStore store = store();
            message.setMessageId(nextMessageId++);
            messagesOf(store, message.getConversationType(), message.getTargetId()).add(message);
            Conversation conversation = obtainConversation(store, message.getConversationType(), message.getTargetId());
            updateLatest(conversation, message);
            if (countUnread && (flag & 2) != 0) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        return true;
    }

    private static void updateLatest(Conversation conversation, Message message) {
        if (message == null) {
            conversation.setLatestMessage(null);
            conversation.setLatestMessageId(-1);
            conversation.setSenderUserId(null);
            return;
        }
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
    }

    private void refreshLatest(UserStore store, Conversation.ConversationType type, String targetId) {
        Conversation conversation = store.conversations.get(key(type, targetId));
        if (conversation != null) {
            List<Message> list = store.messages.get(key(type, targetId));
            updateLatest(conversation, list == null || list.isEmpty() ? null : list.get(list.size() - 1));
        }
    }

    /** Called by IRongCallback.MediaMessageUploader when an upload ends. */
    void finishSend(Message message, Message.SentStatus status) {
        message.setSentStatus(status);
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
    }

    // ---- sending and receiving ----

    private Message prepareOutgoing(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId == null ? "" : currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setRead(true);
        message.setSentStatus(connected ? Message.SentStatus.SENDING : Message.SentStatus.FAILED);
        store(message, false);
        return message;
    }

    /**
     * Here pushContent and pushData are ignored, and when connected the message turns SENT at
     * once, with onSuccess running before the method returns. RongCloud's SDK uses these arguments
     * for the remote push and reports the result only after its server answers.
     */
    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getConversationType() == null || message.getTargetId() == null || message.getContent() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return message;
        }
        prepareOutgoing(message);
        if (callback != null) {
            callback.onAttached(message);
        }
        if (connected) {
            message.setSentStatus(Message.SentStatus.SENT);
        }
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
        if (callback != null) {
            if (connected) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
        return message;
    }

    /**
     * Here pushContent and pushData are ignored, unlike RongCloud's SDK, which uses them for the
     * remote push to the recipient.
     */
    public Message sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        if (message == null || message.getConversationType() == null || message.getTargetId() == null || message.getContent() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return message;
        }
        prepareOutgoing(message);
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
        if (!connected) {
            if (callback != null) {
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
            return message;
        }
        IRongCallback.MediaMessageUploader uploader = new IRongCallback.MediaMessageUploader(message, callback);
        if (callback != null) {
            callback.onAttached(message, uploader);
        } else {
            uploader.success(null);
        }
        return message;
    }

    /**
     * A message that another user sent to the connected one: it crosses the wire as its encoded
     * bytes (decoded again through the registered type), is stored, counted as unread, handed to the
     * receive listener and announced to the app's PushMessageReceiver unless the conversation is
     * set to do-not-disturb.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content, long sentTime) {
        MessageContent decoded = content;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> registered = tag == null ? null : messageTypes.get(tag.value());
        if (registered != null) {
            try {
                Constructor<? extends MessageContent> ctor = registered.getConstructor(byte[].class);
                decoded = ctor.newInstance((Object) content.encode());
                decoded.setMentionedInfo(content.getMentionedInfo());
                decoded.setUserInfo(content.getUserInfo());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot decode " + tag.value(), e);
            }
        }
        Message message = Message.obtain(targetId, type, decoded);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        message.setSentStatus(Message.SentStatus.SENT);
        store(message, true);
        notifyStoreChanged(type, targetId);
        if (receiveMessageListener != null) {
            // Here left is always 0, since each call delivers a single message. RongCloud's SDK
            // passes how many messages of a received batch are still to come.
            receiveMessageListener.onReceived(message, 0);
        }
        Conversation.ConversationNotificationStatus status;
        synchronized (this) {
            status = store().notifyStatus.get(key(type, targetId));
        }
        if (context != null && message.getMessageId() > 0 && status != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED);
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushMessageReceiver.EXTRA_CONVERSATION_TYPE, type.getName());
            intent.putExtra(PushMessageReceiver.EXTRA_TARGET_ID, targetId);
            intent.putExtra(PushMessageReceiver.EXTRA_SENDER_ID, senderUserId);
            intent.putExtra(PushMessageReceiver.EXTRA_OBJECT_NAME, message.getObjectName());
            context.sendBroadcast(intent);
        }
        return message;
    }

    public void recallMessage(Message message, MessageContent replacement) {
        // Here only the local copies are rewritten with the replacement the caller gives.
        // RongCloud's SDK sends the recall to its server, so the other side's copy changes too.
        synchronized (this) {
            for (Message stored : messagesOf(store(), message.getConversationType(), message.getTargetId())) {
                if (stored.getMessageId() == message.getMessageId()) {
                    stored.setContent(replacement);
                }
            }
            refreshLatest(store(), message.getConversationType(), message.getTargetId());
        }
        message.setContent(replacement);
        notifyStoreChanged(message.getConversationType(), message.getTargetId());
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        boolean removed = false;
        synchronized (this) {
            UserStore store = store();
            for (Conversation conversation : store.conversations.values()) {
                List<Message> list = store.messages.get(key(conversation.getConversationType(), conversation.getTargetId()));
                if (list == null) {
                    continue;
                }
                for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                    Message message = it.next();
                    for (int id : messageIds) {
                        if (message.getMessageId() == id) {
                            it.remove();
                            removed = true;
                            break;
                        }
                    }
                }
                refreshLatest(store, conversation.getConversationType(), conversation.getTargetId());
            }
        }
        notifyStoreChanged(null, null);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    // ---- reading ----

    /** The stored messages of a conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            List<Message> list = store().messages.get(key(type, targetId));
            return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        }
    }

    /**
     * Messages of the conversation whose searchable words contain keyword (any case), newest first;
     * beginTime > 0 keeps those sent before it, count > 0 caps how many.
     */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime, ResultCallback<List<Message>> callback) {
        if (keyword == null || keyword.isEmpty()) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        String needle = keyword.toLowerCase(Locale.ROOT);
        List<Message> found = new ArrayList<>();
        List<Message> all = getHistoryMessages(type, targetId);
        Collections.reverse(all);
        for (Message message : all) {
            if (beginTime > 0 && message.getSentTime() >= beginTime) {
                continue;
            }
            List<String> words = message.getContent() == null ? null : message.getContent().getSearchableWord();
            if (words == null) {
                continue;
            }
            for (String word : words) {
                if (word != null && word.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(message);
                    break;
                }
            }
            if (count > 0 && found.size() >= count) {
                break;
            }
        }
        if (callback != null) {
            callback.onSuccess(found);
        }
    }

    /** Conversations of the given types (all when none given): top ones first, then the latest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            UserStore store = store();
            for (Conversation conversation : store.conversations.values()) {
                if (types == null || types.length == 0 || Arrays.asList(types).contains(conversation.getConversationType())) {
                    Conversation copy = conversation.copy();
                    Conversation.ConversationNotificationStatus status = store.notifyStatus.get(key(conversation.getConversationType(), conversation.getTargetId()));
                    copy.setNotificationStatus(status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
                    result.add(copy);
                }
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return result;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = getConversationList(types);
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : getConversationList(type)) {
            if (conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation = getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(conversation);
        }
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public void getUnreadCount(Conversation.ConversationType[] types, ResultCallback<Integer> callback) {
        int count = getUnreadCount(types);
        if (callback != null) {
            callback.onSuccess(count);
        }
    }

    // ---- conversation settings ----

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        if (type == null || targetId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (this) {
            obtainConversation(store(), type, targetId).setTop(isTop);
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public Conversation.ConversationNotificationStatus getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation.ConversationNotificationStatus status = store().notifyStatus.get(key(type, targetId));
            return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = getConversationNotificationStatus(type, targetId);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (type == null || targetId == null || status == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (this) {
            // The setting is kept only in this user's in-memory map, unlike RongCloud's SDK, which
            // saves the do-not-disturb setting on its server.
            store().notifyStatus.put(key(type, targetId), status);
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** Forgets a do-not-disturb setting (RongContext.removeConversationNotifyStatusFromCache). */
    public void forgetNotificationStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            store().notifyStatus.remove(key(type, targetId));
        }
    }

    public void updateConversationInfo(Conversation.ConversationType type, String targetId, String title, String portrait, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            Conversation conversation = store().conversations.get(key(type, targetId));
            found = conversation != null;
            if (found) {
                conversation.setConversationTitle(title);
                conversation.setPortraitUrl(portrait);
            }
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(found);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            UserStore store = store();
            store.messages.remove(key(type, targetId));
            Conversation conversation = store.conversations.get(key(type, targetId));
            if (conversation != null) {
                updateLatest(conversation, null);
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** This store stands in for the cloud too: drops the conversation's messages sent up to recordTime. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        synchronized (this) {
            UserStore store = store();
            List<Message> list = store.messages.get(key(type, targetId));
            if (list != null) {
                for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getSentTime() <= recordTime) {
                        it.remove();
                    }
                }
            }
            refreshLatest(store, type, targetId);
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (this) {
            Conversation conversation = store().conversations.get(key(type, targetId));
            if (conversation != null && conversation.getUnreadMessageCount() != 0) {
                conversation.setUnreadMessageCount(0);
                changed = true;
            }
            for (Message message : messagesOf(store(), type, targetId)) {
                message.setRead(true);
            }
        }
        if (changed) {
            notifyStoreChanged(type, targetId);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Removes the conversation from the list (absent is fine); its messages stay until cleared. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            store().conversations.remove(key(type, targetId));
        }
        notifyStoreChanged(type, targetId);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }
}
