/*
 * Extends the Rong IM conversation screen with a reply bar and custom mention handling when a
 * message is sent. onCreateView binds the reply bar and input views. setReplyContentView fills the
 * bar and stores the replied user's id as its tag, and setMentionedInfo stores a pending mention;
 * both are read later by onSendToggleClick. That method picks one of three send paths: an ALL
 * mention for the marker text, a TextReplyMessage built from the visible bar, or a plain
 * TextMessage. setReplyContentView does nothing until onCreateView has run, because the bar is
 * still null before then.
 */
package top.ejj.jwh.module.im.conversation.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.utils.BaseUtils;

import io.rong.imkit.InputBar;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.xutils.common.util.LogUtil;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.conversation.view.activity.ConversationActivity;
import top.ejj.jwh.module.im.utils.message.TextReplyMessage;

/**
 * Replaces the superclass send handling so that reply and mention data ride along with the
 * outgoing message.
 */
public class IMConversationFragment extends ConversationFragment {
    /**
     * Set through setMentionedInfo and attached only to the next reply or plain send.
     */
    MentionedInfo mentionedInfo;
    /**
     * Assigned in onCreateView from the superclass layout, so these fields are null before that
     * call.
     */
    public RongExtension mRongExtension;
    public View llReplyView;
    public TextView tvReplyName;
    public TextView tvReplyContent;
    ImageView btnCancel;
    AutoRefreshListView listView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRongExtension = view.findViewById(R.id.rc_extension);
        llReplyView = (RelativeLayout) view.findViewById(R.id.ll_reply_view);
        tvReplyContent = view.findViewById(R.id.tv_reply_content);
        tvReplyName = view.findViewById(R.id.tv_reply_name);
        btnCancel = view.findViewById(R.id.btn_cancel);
        listView = view.findViewById(R.id.rc_list);
        // The input bar style changes only when the hosting ConversationActivity's targetId equals
        // one of the two fixed ids.
        if (getActivity() != null && getActivity() instanceof ConversationActivity) {
            if (((ConversationActivity) getActivity()).targetId.equals("test0") || ((ConversationActivity) getActivity()).targetId.equals("prod0")) {
                mRongExtension.setInputBarStyle(InputBar.Style.STYLE_EXTENSION_CONTAINER);
            }
        }
        // Cancelling only hides the bar; the tag and any stored mentioned info stay until the next
        // send or setter call.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llReplyView.setVisibility(View.GONE);
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        return view;
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Input that is empty or only whitespace sends nothing and is only logged.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            // The marker matches only with its trailing space. This path sends to the current
            // conversation with an ALL mention. It ignores the reply bar and the stored mentioned
            // info, and leaves the bar as it is.
            if (text.contains("@所有人 ")) {
                TextMessage textMessage = TextMessage.obtain(text);
                MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
                textMessage.setMentionedInfo(mentionedInfo);
                io.rong.imlib.model.Message rongMessage = io.rong.imlib.model.Message.obtain(getTargetId(), getConversationType(), textMessage);
                RongIM.getInstance().sendMessage(rongMessage, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
            } else {
                // The bar's visibility decides reply versus plain send, so a bar hidden by cancel
                // falls through to a plain text message.
                if (llReplyView.getVisibility() == View.VISIBLE) {
                    // The tag is the userRongId stored by setReplyContentView.
                    String userId = (String) llReplyView.getTag();
                    // Name and quoted content are read back from the bar's text views and trimmed,
                    // not taken from the arguments passed to setReplyContentView.
                    TextReplyMessage textMessage = new TextReplyMessage(userId, null, tvReplyName.getText().toString().trim(), text, tvReplyContent.getText().toString().trim());
                    if (mentionedInfo != null) {
                        textMessage.setMentionedInfo(mentionedInfo);
                    }
                    io.rong.imlib.model.Message rongMessage = io.rong.imlib.model.Message.obtain(getTargetId(), getConversationType(), textMessage);
                    RongIM.getInstance().sendMessage(rongMessage, null, null, (IRongCallback.ISendMessageCallback) null);
                    llReplyView.setVisibility(View.GONE);
                } else {
                    TextMessage textMessage = TextMessage.obtain(text);
                    // The mention manager is queried even when a stored mention wins below. A
                    // stored mention set through setMentionedInfo takes precedence over the
                    // manager's result.
                    MentionedInfo rongMentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                    if (mentionedInfo != null) {
                        textMessage.setMentionedInfo(mentionedInfo);
                    } else if (rongMentionedInfo != null) {
                        textMessage.setMentionedInfo(rongMentionedInfo);
                    }
                    io.rong.imlib.model.Message rongMessage = io.rong.imlib.model.Message.obtain(getTargetId(), getConversationType(), textMessage);
                    RongIM.getInstance().sendMessage(rongMessage, null, null, (IRongCallback.ISendMessageCallback) null);
                }
                // Clearing here keeps a stored mention from reaching later messages, but the
                // ALL-marker branch does not reach this line.
                mentionedInfo = null;
            }
        } else {
            LogUtil.e("text content must not be null");
        }
    }

    /**
     * Hides the bar when either name or content is empty, so the next send is a plain message.
     */
    public void setReplyContentView(String name, String content, String userRongId) {
        if (llReplyView != null) {
            if (BaseUtils.isEmptyString(name) || BaseUtils.isEmptyString(content)) {
                llReplyView.setVisibility(View.GONE);
            } else {
                llReplyView.setVisibility(View.VISIBLE);
                // Kept as a tag so onSendToggleClick can address the reply without a separate
                // field.
                llReplyView.setTag(userRongId);
                TextView tvName = llReplyView.findViewById(R.id.tv_reply_name);
                TextView tvContent = llReplyView.findViewById(R.id.tv_reply_content);
                tvContent.setText(content);
                tvName.setText(name);
            }
        }
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
