/*
 * A plain holder for one page of a group's members, two paging values, and the community the group
 * belongs to.
 */
package top.ejj.jwh.module.im.group.meta;

import top.ejj.jwh.module.im.model.IMUser;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a group's members (data.res of /committee/im/get_group_users); thisGroupCommunityId
 * is set when the group belongs to a community.
 */
public class IMGroupMemberRes implements Serializable {

    /**
     * Null until set, and the setter keeps the given list rather than a copy.
     */
    List<IMUser> userList;
    String lastId;
    boolean hasMore;
    /**
     * Left null when never set, so test for null before comparing it with a community id.
     */
    String thisGroupCommunityId;

    public List<IMUser> getUserList() {
        return userList;
    }

    public void setUserList(List<IMUser> userList) {
        this.userList = userList;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getThisGroupCommunityId() {
        return thisGroupCommunityId;
    }

    public void setThisGroupCommunityId(String thisGroupCommunityId) {
        this.thisGroupCommunityId = thisGroupCommunityId;
    }
}
