// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationFragment: one conversation's messages
// (from the on-device store) and its input bar.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Which conversation comes from the arguments' or else the host activity's Uri:
 * rong://<package>/<path>/<type>?targetId=... (the type is the last path segment). Layout
 * rc_fr_conversation must hold a list rc_list and a RongExtension rc_extension.
 */
public class ConversationFragment extends Fragment implements RongExtension.IExtensionClickListener, RongIMClient.OnStoreChangedListener {

    public static final String ARG_URI = "uri";

    private Conversation.ConversationType conversationType;
    private String targetId;
    private long indexMessageTime;
    private ListView listView;
    private RongExtension extension;
    private MessageListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getArguments() != null ? (Uri) getArguments().getParcelable(ARG_URI) : null;
        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        if (uri == null && intent != null) {
            uri = intent.getData();
            indexMessageTime = intent.getLongExtra("indexMessageTime", 0);
        }
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            conversationType = Conversation.ConversationType.valueOfName(uri.getLastPathSegment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        listView = view.findViewById(R.id.rc_list);
        extension = view.findViewById(R.id.rc_extension);
        adapter = new MessageListAdapter(getActivity());
        listView.setAdapter(adapter);
        extension.setExtensionClickListener(this);
        extension.setConversation(this, conversationType, targetId);
        RongIMClient.getInstance().addOnStoreChangedListener(this);
        refresh();
        if (indexMessageTime > 0) {
            int position = adapter.findPosition(indexMessageTime);
            if (position >= 0) {
                listView.setSelection(position);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null && targetId != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnStoreChangedListener(this);
        if (extension != null) {
            extension.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStoreChanged(Conversation.ConversationType type, String id) {
        if (type != null && (type != conversationType || !id.equals(targetId))) {
            return;
        }
        if (isResumed() && type != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
        refresh();
    }

    private void refresh() {
        if (adapter == null || conversationType == null || targetId == null) {
            return;
        }
        boolean atEnd = listView.getLastVisiblePosition() >= adapter.getCount() - 1;
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(conversationType, targetId);
        adapter.setMessages(messages);
        if (atEnd) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** Sends the typed text (with the "@" mentions still in it) to this conversation. */
    @Override
    public void onSendToggleClick(View v, String text) {
        if (text == null || text.trim().isEmpty() || targetId == null) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            content.setMentionedInfo(mentionedInfo);
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, (IRongCallback.ISendMessageCallback) null);
    }

    /** Results of the "+" plugins' activities go back to the plugin that started them. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (extension == null || !extension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
