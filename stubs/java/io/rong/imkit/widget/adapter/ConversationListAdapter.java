// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.adapter.ConversationListAdapter (on-device replacement of the cloud SDK).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * Rows of ConversationListFragment (layout rc_item_conversation). The fragment refills it with
 * clear() + addCollection() whenever the store changes; a subclass may add rows of its own by
 * overriding getCount/getItem/getView.
 */
public class ConversationListAdapter extends BaseAdapter {

    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);

        boolean onPortraitItemLongClick(View v, UIConversation data);
    }

    protected Context mContext;
    private final List<UIConversation> mList = new ArrayList<>();
    private OnPortraitItemClick onPortraitItemClick;

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        onPortraitItemClick = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(UIConversation conversation) {
        mList.add(conversation);
    }

    public void add(UIConversation conversation, int position) {
        mList.add(position, conversation);
    }

    public void addCollection(Collection<UIConversation> conversations) {
        mList.addAll(conversations);
    }

    public void remove(int position) {
        mList.remove(position);
    }

    public void clear() {
        mList.clear();
    }

    /** Position of the row of that conversation, or -1. */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < getCount(); i++) {
            UIConversation item = getItem(i);
            if (item != null && item.getConversationType() == type && item.getConversationTargetId() != null
                    && item.getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
    }

    protected void bindView(View v, int position, final UIConversation data) {
        if (data == null) {
            return;
        }
        ((TextView) v.findViewById(R.id.rc_conversation_title)).setText(data.getUIConversationTitle());
        ((TextView) v.findViewById(R.id.rc_conversation_content)).setText(data.getConversationContent());
        ((TextView) v.findViewById(R.id.rc_conversation_time)).setText(formatTime(data.getUIConversationTime()));
        TextView unread = v.findViewById(R.id.rc_unread_message);
        int count = data.getUnReadMessageCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        v.findViewById(R.id.rc_conversation_msg_block).setVisibility(
                data.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? View.VISIBLE : View.GONE);
        v.setBackgroundColor(data.isTop() ? 0xfff2f2f2 : 0xffffffff);
        ImageView portrait = v.findViewById(R.id.rc_left);
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPortraitItemClick != null) {
                    onPortraitItemClick.onPortraitItemClick(view, data);
                }
            }
        });
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onPortraitItemClick != null && onPortraitItemClick.onPortraitItemLongClick(view, data);
            }
        });
    }

    /** Today: "HH:mm"; earlier: "MM-dd". */
    protected String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
