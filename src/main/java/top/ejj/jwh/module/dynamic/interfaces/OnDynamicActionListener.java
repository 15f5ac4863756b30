/*
 * Gathers the click and result callbacks that post and reply list items can raise. Each callback
 * has an empty body, so a listener overrides only the events it handles. Most callbacks come in
 * pairs, one for posts (Dynamic) and one for replies (Reply). Overloads are told apart only by
 * their parameter types, so a handler must override the exact signature that its caller invokes.
 */
package top.ejj.jwh.module.dynamic.interfaces;

import com.base.model.MFile;
import com.base.model.User;

import java.util.List;

import top.ejj.jwh.module.dynamic.model.Dynamic;
import top.ejj.jwh.module.dynamic.model.Group;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

/**
 * 列表项点击监听回调
 */

public abstract class OnDynamicActionListener {

    //item事件
    public void onRootClick(final Dynamic dynamic) {
    }

    public void onRootClick(Reply rating) {
    }

    /**
     * isReply tells the handler whether the user was tapped inside a reply rather than in the post
     * itself. The variant without a post or reply reports a user on their own.
     */
    public void onUserClick(final Dynamic dynamic, final User user, boolean isReply) {
    }

    public void onUserClick(final Reply rating, final User user, boolean isReply) {
    }

    public void onUserClick(final User user, boolean isReply) {
    }

    public void onActionClick(final Dynamic dynamic) {
    }

    @Deprecated
    public void onDeleteClick(final Dynamic dynamic) {
    }

    public void onActionClick(Reply rating) {
    }

    @Deprecated
    public void onDeleteClick(Reply rating) {
    }

    public void onUserContactClick(User user) {
    }

    /**
     * Receives both the whole file list and the tapped file, so a handler knows the tapped item
     * and the files around it.
     */
    public void onFileClick(Dynamic dynamic, List<MFile> fileList, MFile file) {
    }

    public void onGroupClick(Dynamic dynamic, Group group) {
    }

    public void onLikeUserClick(Dynamic dynamic) {
    }

    public void onSolveClick(Dynamic dynamic) {
    }

    public void onPhoneClick(Dynamic dynamic) {
    }

    public void onCollectClick(final Dynamic dynamic) {
    }

    public void onLikeClick(Dynamic dynamic) {
    }

    public void onLikeClick(Reply rating) {
    }

    //item点赞、分享、评论

    public void onActionShareClick(Dynamic feed) {
    }

    public void onActionRatingClick(Dynamic feed) {
    }

    public void onActionReplyClick(Reply rating) {
    }

    //全部评论、点击评论列表

    public void onRatingAllClick(Dynamic feed) {
    }

    public void onReplyAllClick(Reply rating) {
    }

    /**
     * Three overloads cover a reply tapped under a post, a reply tapped under another reply, and a
     * reply with no parent given.
     */
    public void onRatingContentClick(final Dynamic feed, final Reply rating) {
    }

    public void onRatingContentClick(final Reply feedDetail, final Reply rating) {
    }

    public void onRatingContentClick(final Reply rating) {
    }

    /**
     * Unlike the click callbacks, this one reports a finished result rather than a tap.
     */
    public void onReplyDeleteSuccess(Reply reply) {
    }

}
