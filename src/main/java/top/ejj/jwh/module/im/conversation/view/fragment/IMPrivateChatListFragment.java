/*
 * Reuses the IM kit's conversation list fragment for private chats and restyles the view the
 * parent builds. It swaps in the app's divider drawable. When the list has an empty view, it
 * replaces that view's icon and texts with private-chat wording.
 */
package top.ejj.jwh.module.im.conversation.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import top.ejj.jwh.R;

/**
 * @description ：私聊
 */
public class IMPrivateChatListFragment extends ConversationListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent must inflate first, because rc_list and the empty-view ids below are looked
        // up in the layout it returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ListView rootList = rootView.findViewById(R.id.rc_list);
        Drawable divider = getActivity().getResources().getDrawable(R.drawable.shape_im_conversation_list_div);
        rootList.setDivider(divider);
        // Divider height is in pixels, so the line stays one pixel thick whatever the drawable's
        // own size.
        rootList.setDividerHeight(1);

        // The cast expects the parent's empty view to be a LinearLayout; if no empty view is set,
        // the icon and text changes are skipped.
        LinearLayout nullView = (LinearLayout) rootList.getEmptyView();
        if(nullView != null){
            ImageView imageView = nullView.findViewById(R.id.rc_empty_iv);
            imageView.setImageResource(R.mipmap.im_icon_no_message_conversation_private);
            TextView tips = nullView.findViewById(R.id.rc_empty_tv);
            TextView tipsSmall = nullView.findViewById(R.id.rc_empty_tv_summary);
            tips.setText("您还没有聊天信息");
            tipsSmall.setText("可点击右上角通讯录查找邻居并发起会话");
        }
        return rootView;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Keeps the parent's adapter unchanged.
        return super.onResolveAdapter(context);
    }
}
