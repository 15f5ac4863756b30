package top.ejj.jwh.module.feedback.interfaces;

import com.base.model.User;

import top.ejj.jwh.module.dynamic.reply.model.Reply;
import top.ejj.jwh.module.feedback.model.Feedback;

/**
 * 反馈操作监听事件
 */
public abstract class OnFeedbackActionListener {
    /**
     * 当点击反馈布局
     * @param feedback 反馈对象
     */
    public void onRootClick( Feedback feedback) {
    }

    /**
     * 当用户点击头像
     * @param feedback 反馈对象
     * @param user 用户对象
     * @param fromReply 是否来自评论列表
     */
    public void onUserClick( Feedback feedback, User user, boolean fromReply) {
    }


    /**
     * 当用户点击了回复按钮
     * @param feedback 反馈对象
     */
    public void onActionReplyClick( Feedback feedback) {
    }

    /**
     * 点击评论内容
     * @param feedback 内容对象
     * @param reply 点击的评论
     */
    public void onRatingContentClick( Feedback feedback,  Reply reply) {
    }

}
