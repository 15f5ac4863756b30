/*
 * A serializable comment-or-reply model that carries its text, author, target user, like and reply
 * counters, an optional list of nested replies, and links to the dynamic and parent comment it
 * belongs to. doLike keeps isLiked and countLikes in step. doAddReply and doDeleteReply change
 * replies and countReplies, then recompute hasMoreReplies from the count rather than from the list
 * size. Identity rests on id alone: equals and hashCode read only id, so list removal and lookups
 * match a different instance that has the same id.
 */
package top.ejj.jwh.module.dynamic.reply.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.module.dynamic.model.Dynamic;

/**
 * 评论或回复。在"我的评论"中，feed是所在的动态，comment是被回复的评论。
 * do*方法就地更新本地的计数和列表。
 */
public class Reply implements Serializable {
    /**
     * Pinned so that serialized instances stay readable while the class changes only in ways Java
     * serialization tolerates.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String body;
    private User user;
    private User toUser;//被回复的人
    private String createdTime;
    private boolean canDelete;

    private boolean isLiked;
    private int countLikes;

    private int countReplies;
    /**
     * Null until setReplies or the first doAddReply. It is set apart from countReplies, so it can
     * hold fewer entries than the count says.
     */
    private List<Reply> replies;
    /**
     * Only the do* reply methods recompute this; setCountReplies and setReplies leave it
     * untouched.
     */
    private boolean hasMoreReplies;

    private Dynamic feed;
    private Reply comment;

    /**
     * Toggles the like and moves countLikes by one either way.
     */
    public void doLike() {
        if (isLiked) {
            isLiked = false;
            // Unliking at a count of 0 leaves the count at 0 instead of -1.
            if (countLikes > 0) {
                countLikes--;
            }
        } else {
            isLiked = true;
            countLikes++;
        }
    }

    /**
     * The new reply goes to the front; hasMoreReplies turns true once the count passes 3.
     */
    public void doAddReply(Reply reply) {
        if (reply == null) {
            return;
        }
        // Creating the list lazily lets a reply parsed without a replies list still take a new
        // nested reply.
        if (replies == null) {
            replies = new ArrayList<>();
        }
        // Index 0 puts the newest reply first.
        replies.add(0, reply);
        countReplies++;
        // For example, a count going from 3 to 4 sets hasMoreReplies true, while 2 to 3 leaves it
        // false.
        setHasMoreReplies(countReplies > 3);
    }

    /**
     * Removes the reply (matched by id) and lowers the count, never below zero.
     */
    public void doDeleteReply(Reply reply) {
        if (replies != null) {
            // List.remove(Object) goes through equals, so a different Reply object with the same
            // id is removed; if nothing matches, the list stays as it is.
            replies.remove(reply);
        }
        // The count and the list change separately: the count drops by one whenever it is above 0,
        // and going from 4 to 3 turns hasMoreReplies false.
        if (countReplies > 0) {
            countReplies--;
            setHasMoreReplies(countReplies > 3);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    public int getCountReplies() {
        return countReplies;
    }

    public void setCountReplies(int countReplies) {
        this.countReplies = countReplies;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public boolean isHasMoreReplies() {
        return hasMoreReplies;
    }

    public void setHasMoreReplies(boolean hasMoreReplies) {
        this.hasMoreReplies = hasMoreReplies;
    }

    public Dynamic getFeed() {
        return feed;
    }

    public void setFeed(Dynamic feed) {
        this.feed = feed;
    }

    public Reply getComment() {
        return comment;
    }

    public void setComment(Reply comment) {
        this.comment = comment;
    }

    /**
     * Replies are equal when their ids match, so a freshly parsed copy finds its row in a list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals a plain Reply, even when
        // the ids match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Reply reply = (Reply) o;
        // Two replies that both have a null id count as equal.
        return id != null ? id.equals(reply.id) : reply.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}
