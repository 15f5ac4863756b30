/*
 * A plain holder for one page of join requests plus two paging values. verifyList stays null until
 * set. hasMore defaults to false when never set.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;
import java.util.List;

/**
 * One page of join requests (data.res of /committee/im/group/invite).
 */
public class IMGroupExamineRes implements Serializable {

    List<IMGroupExamineMeta> verifyList;
    /**
     * A String that is kept as given; nothing here reads or orders it.
     */
    String lastId;
    boolean hasMore;

    public List<IMGroupExamineMeta> getVerifyList() {
        return verifyList;
    }

    public void setVerifyList(List<IMGroupExamineMeta> verifyList) {
        this.verifyList = verifyList;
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
