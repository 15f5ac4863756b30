/*
 * Shows reply messages in the chat list as one bubble: a quote line built from the replied-to name
 * and original words, above the reply text. newView looks up the three views once and keeps them
 * in a ViewHolder in the row tag, and bindView reads them back from there. The summary used
 * outside the chat view is only the reply text.
 */
package top.ejj.jwh.module.im.utils.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.message.TextReplyMessage;

/**
 * 回复消息的展示：上方引用被回复人的原话，下方为回复内容
 */
@ProviderTag(messageContent = TextReplyMessage.class)
public class TextReplyMessageItemProvider extends IContainerItemProvider.MessageProvider<TextReplyMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_text_reply_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentRoot = view.findViewById(R.id.layout_reply_root);
        holder.tvQuote = view.findViewById(R.id.tv_reply_quote);
        holder.tvContent = view.findViewById(R.id.tv_reply_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TextReplyMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The bubble side is set before the null check, so even a row with no content gets the
        // background for its direction.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        if (content == null)
            return;
        // The format string receives the name first and the original words second, so the
        // resource's placeholders must follow that order.
        holder.tvQuote.setText(v.getContext().getString(R.string.im_reply_quote, content.getReplyName(), content.getReplyContent()));
        holder.tvContent.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextReplyMessage data) {
        return new SpannableString(data == null || data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextReplyMessage content, UIMessage message) {
    }

    /**
     * Holds the row's views so bindView avoids repeated findViewById calls.
     */
    class ViewHolder {
        View contentRoot;
        TextView tvQuote;
        TextView tvContent;
    }
}
