/*
 * Serializable data bean for one group verification record: a page of IMUser entries with paging
 * values, plus the group and sender details and state of the request. Every field is set and read
 * only through plain accessors, so the class checks nothing and derives no value from another. The
 * two int constants name the kinds of request that inviteType is meant to hold.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;
import java.util.List;

import top.ejj.jwh.module.im.model.IMUser;

public class IMGroupVerifyRes implements Serializable {

    /**
     * Compared against inviteType: 1 marks a join application, 2 an invitation; any other value
     * matches neither constant.
     */
    public static final int TYPE_EXAMINE_GROUP_JOIN_APPLY = 1;
    public static final int TYPE_EXAMINE_GROUP_JOIN_INVITE = 2;

    /**
     * Null until setUserList is called, since no field here is given a starting value.
     */
    List<IMUser> userList;

    /**
     * hasMore, size and lastId are stored as set; hasMore is not worked out from size or from
     * userList, so paging code must trust the values it was given.
     */
    boolean hasMore;
    int size;
    String lastId;
    String words;
    String thisGroupCommunityId;
    String groupName;
    /**
     * The three formUser fields are independent strings; nothing here keeps them in step with each
     * other or with userList.
     */
    String formUserName;
    String formUserAvatar;
    /**
     * Defaults to false; the accessors use the names isDone and setDone rather than following the
     * field name.
     */
    boolean isDone;
    int inviteType;
    String formUserId;

    public List<IMUser> getUserList() {
        return userList;
    }

    public void setUserList(List<IMUser> userList) {
        this.userList = userList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getThisGroupCommunityId() {
        return thisGroupCommunityId;
    }

    public void setThisGroupCommunityId(String thisGroupCommunityId) {
        this.thisGroupCommunityId = thisGroupCommunityId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFormUserName() {
        return formUserName;
    }

    public void setFormUserName(String formUserName) {
        this.formUserName = formUserName;
    }

    public String getFormUserAvatar() {
        return formUserAvatar;
    }

    public void setFormUserAvatar(String formUserAvatar) {
        this.formUserAvatar = formUserAvatar;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public String getFormUserId() {
        return formUserId;
    }

    public void setFormUserId(String formUserId) {
        this.formUserId = formUserId;
    }
}
