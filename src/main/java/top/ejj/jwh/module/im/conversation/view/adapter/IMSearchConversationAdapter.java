/*
 * Turns a list of chat messages into search-result rows and colours the search keyword inside each
 * one. The screen supplies the messages through the constructor or setData, and the keyword
 * through setKeyword. For each row, setView reads the message through getItem and asks RongIM for
 * the sender. It then runs the message text through markKeyword. The keyword is read only when a
 * row is bound, so setKeyword has to run before setData, which redraws every row, or rows already
 * on screen keep their old highlight.
 */
package top.ejj.jwh.module.im.conversation.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

/**
 * Messages of one conversation that contain the search keyword: the sender's avatar and name, the
 * text with the keyword marked, and the time sent. The tap that opens the conversation at the
 * message is set by the screen.
 */
public class IMSearchConversationAdapter extends BaseRecyclerAdapter<IMSearchConversationAdapter.ViewHolder> {

    /**
     * This is the caller's list, held as given and not copied.
     */
    private List<Message> data;
    private String keyword;

    public IMSearchConversationAdapter(Context context, List<Message> list) {
        super(context);
        data = list;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setData(List<Message> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, and setView leaves such a row as it is.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_search_result;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Message message = (Message) getItem(position);
        if (message == null) {
            return;
        }
        // getUserInfo may return null; then the name falls back to the raw sender id and the
        // avatar URL to null.
        UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        String avatar = sender != null && sender.getPortraitUri() != null ? sender.getPortraitUri().toString() : null;
        // Casting context here assumes the adapter was built with a BaseActivity; any other
        // Context fails the cast.
        ImageLoader.loadAvatar((BaseActivity) context, avatar, holder.imgAvatar);
        holder.tvName.setText(sender != null ? sender.getName() : message.getSenderUserId());
        holder.tvContent.setText(markKeyword(getText(message.getContent())));
        holder.tvTime.setText(TimeUtils.getDateFormat((BaseActivity) context, message.getSentTime()));
    }

    /**
     * Only text messages give searchable text. Every other content type yields an empty string,
     * which markKeyword returns unchanged.
     */
    private String getText(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return "";
    }

    /**
     * Colours every occurrence of the keyword, ignoring case.
     */
    private CharSequence markKeyword(String text) {
        // With no text or no keyword, the plain string comes back and no span is built.
        if (BaseUtils.isEmptyString(text) || BaseUtils.isEmptyString(keyword)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Both strings are lowered so the match ignores case, and the spans are then placed on the
        // original text at the indexes found.
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int color = context.getResources().getColor(android.R.color.holo_blue_dark);
        // Each search resumes at the end of the previous hit, so hits never overlap. For "aaaa"
        // with keyword "aa", spans land at 0–2 and 2–4, and none starts at 1.
        for (int start = lowerText.indexOf(lowerKeyword); start >= 0; start = lowerText.indexOf(lowerKeyword, start + lowerKeyword.length())) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a hit from taking its
            // colour.
            spannable.setSpan(new ForegroundColorSpan(color), start, start + lowerKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
