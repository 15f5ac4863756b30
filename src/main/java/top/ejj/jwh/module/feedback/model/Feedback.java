/*
 * A serializable model of a resident's feedback: the text, the poster, the community and the time
 * it was created, plus a reply count, a list of replies and a flag for more. doAddReply follows
 * the same bookkeeping as in Reply: it creates the list on first use, inserts at the head, bumps
 * the count and recomputes hasMoreReplies. There is no delete counterpart here. Two Feedback
 * objects are equal when their ids match, or when both ids are null.
 */
package top.ejj.jwh.module.feedback.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

/**
 * 居民反馈：内容、发布人、所在小区和居委会的回复
 */
public class Feedback implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private User user;
    private Community community;
    private String createdTime;

    private int countReplies;
    /**
     * Null until setReplies or the first doAddReply. Its size and countReplies are set
     * independently.
     */
    private List<Reply> replies;
    private boolean hasMoreReplies;

    /**
     * The new reply goes to the front; hasMoreReplies turns true once the count passes 3.
     */
    public void doAddReply(Reply reply) {
        // A null reply is ignored and the count stays unchanged.
        if (reply == null) {
            return;
        }
        if (replies == null) {
            replies = new ArrayList<>();
        }
        replies.add(0, reply);
        countReplies++;
        // A count going from 3 to 4 sets hasMoreReplies true; at 3 or below it is false.
        setHasMoreReplies(countReplies > 3);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so instances of subclasses never compare equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Feedback feedback = (Feedback) o;
        return id != null ? id.equals(feedback.id) : feedback.id == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id gives 0.
        return id != null ? id.hashCode() : 0;
    }
}
