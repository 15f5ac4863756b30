// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationListFragment: the stored conversations
// (on-device store) with titles from the app's info providers, last message and unread count.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Layout rc_fr_conversationlist: a ListView rc_list and an empty view holding rc_empty_iv,
 * rc_empty_tv and rc_empty_tv_summary. setUri(rong://<package>/conversationlist?<type>=false...)
 * picks the conversation types shown (all when no type is named).
 */
public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, RongIMClient.OnStoreChangedListener, EventBus.Subscriber {

    private Uri uri;
    private ListView listView;
    private ConversationListAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        listView = view.findViewById(R.id.rc_list);
        View emptyIcon = view.findViewById(R.id.rc_empty_iv);
        if (emptyIcon != null) {
            listView.setEmptyView((View) emptyIcon.getParent());
        }
        adapter = onResolveAdapter(getActivity());
        adapter.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View v, UIConversation data) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationPortraitClick(getActivity(), data.getConversationType(), data.getConversationTargetId())) {
                    openConversation(v, data);
                }
            }

            @Override
            public boolean onPortraitItemLongClick(View v, UIConversation data) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationPortraitLongClick(getActivity(), data.getConversationType(), data.getConversationTargetId());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        RongIMClient.getInstance().addOnStoreChangedListener(this);
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().register(this);
        }
        onRestoreUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnStoreChangedListener(this);
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().unregister(this);
        }
        super.onDestroyView();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    private Conversation.ConversationType[] shownTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // Only whether the parameter is present counts here, so a value of true still
                // lists every conversation of that type as its own row, whereas IMKit gathers a
                // type marked true into a single aggregated row.
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    /** Reloads the rows from the store. */
    public void onRestoreUI() {
        if (adapter == null) {
            return;
        }
        String me = RongIMClient.getInstance().getCurrentUserId();
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(shownTypes())) {
            UIConversation row = new UIConversation(conversation.getConversationType(), conversation.getTargetId());
            row.setUIConversationTitle(RongIM.getInstance().getConversationTitle(conversation.getConversationType(),
                    conversation.getTargetId(), conversation.getConversationTitle()));
            CharSequence summary = RongIM.getInstance().getContentSummary(conversation.getLatestMessage());
            String sender = conversation.getSenderUserId();
            if (conversation.getLatestMessage() != null && conversation.getConversationType() != Conversation.ConversationType.PRIVATE
                    && sender != null && !sender.isEmpty() && !sender.equals(me)) {
                UserInfo user = RongIM.getInstance().getUserInfo(sender);
                summary = new SpannableStringBuilder(user != null ? user.getName() : sender).append(": ").append(summary);
            }
            row.setConversationContent(summary);
            row.setUIConversationTime(conversation.getSentTime());
            row.setUnReadMessageCount(conversation.getUnreadMessageCount());
            row.setTop(conversation.isTop());
            row.setNotificationStatus(conversation.getNotificationStatus());
            if (conversation.getPortraitUrl() != null && !conversation.getPortraitUrl().isEmpty()) {
                row.setIconUrl(Uri.parse(conversation.getPortraitUrl()));
            }
            rows.add(row);
        }
        adapter.clear();
        adapter.addCollection(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStoreChanged(Conversation.ConversationType type, String targetId) {
        onRestoreUI();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof Event.ConversationRemoveEvent) {
            onRestoreUI();
        }
    }

    private void openConversation(View view, UIConversation data) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getActivity(), view, data)) {
            RongIM.getInstance().startConversation(getActivity(), data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation data = adapter.getItem(position);
        if (data != null) {
            openConversation(view, data);
        }
    }

    /** Unless the app handles it: a menu to (un)pin the conversation or remove it from the list. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final UIConversation data = adapter.getItem(position);
        if (data == null) {
            return false;
        }
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationLongClick(getActivity(), view, data)) {
            return true;
        }
        String[] items = {getString(data.isTop() ? R.string.rc_conversation_list_dialog_cancel_top : R.string.rc_conversation_list_dialog_set_top),
                getString(R.string.rc_conversation_list_dialog_remove)};
        new AlertDialog.Builder(getActivity()).setTitle(data.getUIConversationTitle()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    RongIM.getInstance().setConversationToTop(data.getConversationType(), data.getConversationTargetId(), !data.isTop(), null);
                } else {
                    RongIM.getInstance().removeConversation(data.getConversationType(), data.getConversationTargetId(), null);
                }
            }
        }).show();
        return true;
    }
}
