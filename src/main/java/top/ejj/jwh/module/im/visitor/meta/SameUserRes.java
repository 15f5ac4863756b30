/*
 * One page of same-neighbour users. userList holds the rows RecommendUserAdapter shows, and
 * newLastId and hasMore carry the values needed to ask for a following page.
 */
package top.ejj.jwh.module.im.visitor.meta;

import java.io.Serializable;
import java.util.List;

public class SameUserRes implements Serializable {

    List<SameUserMeta> userList;

    String newLastId;
    boolean hasMore;

    public List<SameUserMeta> getUserList() {
        return userList;
    }

    public void setUserList(List<SameUserMeta> userList) {
        this.userList = userList;
    }

    public String getNewLastId() {
        return newLastId;
    }

    public void setNewLastId(String newLastId) {
        this.newLastId = newLastId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
