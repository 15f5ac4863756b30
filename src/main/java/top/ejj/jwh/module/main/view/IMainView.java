/*
 * Declares the navigation contract between the main screen and its presenter. Each page id is the
 * view id of one bottom navigation button, and the presenter pushes title, selection and
 * unread-badge updates back through this view.
 */
package top.ejj.jwh.module.main.view;

import top.ejj.jwh.IBaseView;
import top.ejj.jwh.R;

public interface IMainView extends IBaseView {
    /**
     * Same value as PAGE_ID_HOMEPAGE, so the two can never appear as separate case labels in one
     * switch.
     */
    int PAGE_ID_DEFAULT = R.id.rb_homepage;
    int PAGE_ID_CHAT = R.id.rb_chat;
    int PAGE_ID_HOMEPAGE = R.id.rb_homepage;
    int PAGE_ID_COMMITTEE_RANK = R.id.rb_committee_rank;
    int PAGE_ID_FEEDBACK_LIST = R.id.rb_feedback_list;
    int PAGE_ID_MINE = R.id.rb_mine;

    /**
     * 刷新导航栏标题
     */
    void refreshTitle(String title);

    /**
     * 刷新导航按钮选中状态
     */
    void refreshRadioButtonState();

    /**
     * 刷新聊天未读角标
     */
    void refreshChatState(int count);
}
