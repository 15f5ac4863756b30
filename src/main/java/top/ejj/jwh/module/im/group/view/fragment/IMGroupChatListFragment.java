/*
 * Adapts the inherited conversation list for group chats: the parent builds the layout first, then
 * the list gets its own divider and the empty view gets group-specific artwork and text.
 */
package top.ejj.jwh.module.im.group.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.fragment.ConversationListFragment;

import top.ejj.jwh.R;

/**
 * 群聊会话列表
 */
public class IMGroupChatListFragment extends ConversationListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ListView mList = (ListView) view.findViewById(R.id.rc_list);
        mList.setDivider(getActivity().getResources().getDrawable(R.drawable.shape_im_conversation_list_div));
        mList.setDividerHeight(1);
        // The empty view is restyled only when the parent has set one, and the cast expects a
        // LinearLayout holding the three rc_empty children.
        LinearLayout v = (LinearLayout) mList.getEmptyView();
        if (null != v) {
            ImageView img = (ImageView) v.findViewById(R.id.rc_empty_iv);
            img.setImageResource(R.mipmap.im_icon_conversation_list_empty);
            TextView tv = (TextView) v.findViewById(R.id.rc_empty_tv);
            TextView sup = (TextView) v.findViewById(R.id.rc_empty_tv_summary);
            // Tells the user they have not joined any group yet and can add or create one with the
            // "+" at the top right.
            tv.setText("您还没有加入群组");
            sup.setText("可点击右上角“+”添加或创建群组");
        }
        return view;
    }
}
