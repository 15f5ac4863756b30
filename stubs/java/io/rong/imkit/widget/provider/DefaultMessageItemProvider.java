// Stand-in for the RongCloud IMKit 2.x providers of its own message types (image, location, notices) and of
// types nobody registered a provider for (on-device replacement of the cloud SDK).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;

public class DefaultMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    /** Notices are shown as centred grey text without portraits. */
    public static boolean isNotice(MessageContent content) {
        return content instanceof InformationNotificationMessage || content instanceof GroupNotificationMessage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        TextView text = (TextView) v;
        if (isNotice(content)) {
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xff999999);
            text.setTextSize(12);
            text.setBackgroundResource(0);
        } else {
            text.setTextColor(0xff333333);
            text.setTextSize(16);
            text.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                    ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        }
        text.setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        String text;
        if (data instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) data).getMessage();
        } else if (data instanceof GroupNotificationMessage) {
            text = ((GroupNotificationMessage) data).getMessage();
        } else if (data instanceof ImageMessage) {
            text = "[图片]";
        } else if (data instanceof LocationMessage) {
            text = "[位置] " + (((LocationMessage) data).getPoi() == null ? "" : ((LocationMessage) data).getPoi());
        } else {
            text = "[消息]";
        }
        return new SpannableString(text == null ? "" : text);
    }

    /**
     * A tap does nothing in this stub. In the kit, tapping an image message opens a picture
     * viewer, and tapping a location message opens a map.
     */
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
