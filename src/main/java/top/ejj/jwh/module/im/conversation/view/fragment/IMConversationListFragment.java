/*
 * Customises the Rong IM conversation list. Position 0 is reserved for a notification entry, the
 * list's look is adjusted, and notice and system summaries are fed into that entry.
 * onResolveAdapter keeps the IMConversationListAdapter it creates in a field, and setNoticeMessage
 * and setSystemMessage forward to it. Calls made before the adapter exists are dropped.
 */
package top.ejj.jwh.module.im.conversation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.notification.view.activity.IMNotificationActivity;
import top.ejj.jwh.module.im.utils.view.IMConversationListAdapter;

public class IMConversationListFragment extends ConversationListFragment {

    ListView listView;
    public IMConversationListAdapter adapter;

    public static IMConversationListFragment newInstance() {
        return new IMConversationListFragment();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        listView = rootView.findViewById(R.id.rc_list);
        // A colour resource serves as the divider drawable, and the divider height is 1 pixel.
        listView.setDivider(getActivity().getResources().getDrawable(R.color.line_color));
        listView.setDividerHeight(1);
        // The empty view is only restyled if the superclass layout set one; its summary line is
        // blanked.
        LinearLayout view = (LinearLayout) listView.getEmptyView();
        if (view != null) {
            ImageView mIcon = (ImageView) view.findViewById(R.id.rc_empty_iv);
            mIcon.setImageResource(R.mipmap.icon_im_empty_list);
            TextView mTitleSummary = (TextView) view.findViewById(R.id.rc_empty_tv_summary);
            TextView mTitleView = (TextView) view.findViewById(R.id.rc_empty_tv);
            mTitleView.setText(getString(R.string.im_title_conversation_list_none));
            mTitleSummary.setText("");
        }
        return rootView;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        adapter = new IMConversationListAdapter(context);
        return adapter;
    }

    /**
     * A tap on position 0 opens IMNotificationActivity with OPEN_TYPE_TWO rather than a
     * conversation. This casts the list's context to BaseActivity, so the host must be one.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            IMNotificationActivity.startActivity((BaseActivity) parent.getContext(), IMNotificationActivity.OPEN_TYPE_TWO);
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press on the notification entry unhandled, so no
        // conversation menu appears for it.
        if (position == 0) {
            return false;
        } else {
            return super.onItemLongClick(parent, view, position, id);
        }
    }

    /**
     * Updates the notice entry with its latest text, time and unread count; this is a no-op until
     * onResolveAdapter has run.
     */
    public void setNoticeMessage(String newMessage, long time, int unread) {
        if (adapter != null) {
            adapter.setNoticeMessage(newMessage, time, unread);
        }
    }

    public void setSystemMessage(String newMessage, long time, int unread) {
        if (adapter != null) {
            adapter.setSystemMessage(newMessage, time, unread);
        }
    }
}
