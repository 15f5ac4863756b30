// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.adapter.MessageListAdapter: rows of the conversation
// screen (layout rc_item_message), each content made by the provider registered for its type.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.DefaultMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    /** context: the activity showing the conversation (providers and listeners get it). */
    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> list) {
        messages.clear();
        for (Message message : list) {
            messages.add(new UIMessage(message));
        }
        notifyDataSetChanged();
    }

    /** Position of the first message sent at or after time, or -1. */
    public int findPosition(long time) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSentTime() >= time) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    private UserInfo senderOf(UIMessage message) {
        String id = message.getSenderUserId();
        UserInfo info = RongIM.getInstance().getUserInfo(id);
        return info != null ? info : new UserInfo(id, id, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UIMessage ui = messages.get(position);
        final Message message = ui.getMessage();
        // convertView is ignored here. Each call inflates a new row and creates a new provider
        // view, whereas the kit's adapter reuses convertView and only rebinds it.
        View row = LayoutInflater.from(context).inflate(R.layout.rc_item_message, parent, false);
        final IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean center = (tag != null && tag.centerInHorizontal()) || DefaultMessageItemProvider.isNotice(message.getContent());
        boolean portraits = !center && (tag == null || tag.showPortrait());
        boolean send = ui.getMessageDirection() == Message.MessageDirection.SEND;

        LinearLayout layout = row.findViewById(R.id.rc_layout);
        layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        View left = row.findViewById(R.id.rc_left);
        View right = row.findViewById(R.id.rc_right);
        left.setVisibility(portraits && !send ? View.VISIBLE : View.GONE);
        right.setVisibility(portraits && send ? View.VISIBLE : View.GONE);
        TextView name = row.findViewById(R.id.rc_title);
        final UserInfo sender = senderOf(ui);
        boolean showName = portraits && !send && message.getConversationType() != Conversation.ConversationType.PRIVATE;
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        name.setText(sender.getName());
        ((LinearLayout) row.findViewById(R.id.rc_layout_content)).setGravity(send ? Gravity.END : Gravity.START);

        FrameLayout frame = row.findViewById(R.id.rc_content);
        final View content = provider.newView(context, frame);
        frame.addView(content);
        provider.bindView(content, position, ui);

        final RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || !listener.onMessageClick(context, v, message)) {
                    provider.onItemClick(v, position, message.getContent(), ui);
                }
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener == null || !listener.onMessageLongClick(context, v, message)) {
                    provider.onItemLongClick(v, position, message.getContent(), ui);
                }
                return true;
            }
        });
        View.OnClickListener portraitClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserPortraitClick(context, message.getConversationType(), sender, message.getTargetId());
                }
            }
        };
        View.OnLongClickListener portraitLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.onUserPortraitLongClick(context, message.getConversationType(), sender, message.getTargetId());
            }
        };
        left.setOnClickListener(portraitClick);
        right.setOnClickListener(portraitClick);
        left.setOnLongClickListener(portraitLongClick);
        right.setOnLongClickListener(portraitLongClick);
        return row;
    }
}
