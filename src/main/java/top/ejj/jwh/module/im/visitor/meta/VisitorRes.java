/*
 * Serializable holder for one page of visitor entries, with a paging cursor and a flag for whether
 * more pages follow, each behind a plain getter and setter.
 */
package top.ejj.jwh.module.im.visitor.meta;

import top.ejj.jwh.module.im.notification.model.IMMarqueeMeta;

import java.io.Serializable;
import java.util.List;

/**
 * One page of visitors (data.res of /im/getWhomPassByMyHome); sum is the total count.
 */
public class VisitorRes implements Serializable {

    List<IMMarqueeMeta> userList;
    int sum;
    /**
     * lastId and hasMore are only stored here; how the next page request uses them is up to the
     * caller.
     */
    String lastId;
    boolean hasMore;

    public List<IMMarqueeMeta> getUserList() {
        return userList;
    }

    public void setUserList(List<IMMarqueeMeta> userList) {
        this.userList = userList;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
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
}
