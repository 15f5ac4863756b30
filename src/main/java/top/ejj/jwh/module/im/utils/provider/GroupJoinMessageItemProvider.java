/*
 * Shows the group-join review message in the chat list and opens the review screen when it is
 * tapped. newView keeps the row's text view in the row tag so bindView can fetch it without a
 * lookup. bindView and the summary show the prompt text, and a tap passes the review-form id and
 * group id to the review activity.
 */
package top.ejj.jwh.module.im.utils.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.utils.BaseUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.group.view.activity.IMGroupJoinExamineActivity;
import top.ejj.jwh.module.im.utils.IMCodeUtil;
import top.ejj.jwh.module.im.utils.message.GroupJoinExamineMessage;

/**
 * 进群验证消息的展示：提示文字，点击进入审核
 */
@ProviderTag(messageContent = GroupJoinExamineMessage.class)
public class GroupJoinMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupJoinExamineMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_group_join_message, null);
        view.setTag(view.findViewById(R.id.tv_group_join_content));
        return view;
    }

    @Override
    public void bindView(View v, int position, GroupJoinExamineMessage content, UIMessage message) {
        TextView tvContent = (TextView) v.getTag();
        tvContent.setText(content == null ? "" : content.getContent());
    }

    @Override
    public Spannable getContentSummary(GroupJoinExamineMessage data) {
        // Falls back to an empty string when the message or its prompt text is null.
        return new SpannableString(data == null || data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, GroupJoinExamineMessage content, UIMessage message) {
        // A tap does nothing without a review-form id, since that id is what the review screen is
        // opened with.
        if (content == null || BaseUtils.isEmptyString(content.getVerifyPageId()))
            return;
        // 12 is the request code the other examine entries use
        IMGroupJoinExamineActivity.startActivity((BaseActivity) view.getContext(), content.getVerifyPageId(), content.getGroupId(), IMCodeUtil.REQUEST_CODE_IM_GROUP_JOIN_EXAMINE);
    }
}
