// Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.provider.TextMessageItemProvider (on-device replacement of the cloud SDK).
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** A text bubble; links in it go to ConversationClickListener.onMessageLinkClick first. */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(0xff333333);
        text.setTextSize(16);
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, final UIMessage message) {
        TextView text = (TextView) v;
        text.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        SpannableString spannable = new SpannableString(content.getContent() == null ? "" : content.getContent());
        if (Linkify.addLinks(spannable, Linkify.WEB_URLS)) {
            for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                final String url = span.getURL();
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RongIM.ConversationClickListener listener = RongIM.getInstance().getConversationClickListener();
                        if (listener == null || !listener.onMessageLinkClick(widget.getContext(), url, message.getMessage())) {
                            try {
                                widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
        text.setText(spannable);
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
