/*
 * A Serializable holder for a list of IMSystemMessageMeta together with a lastId string and a
 * hasMore flag.
 */
package top.ejj.jwh.module.im.systemMessage.meta;

import java.io.Serializable;
import java.util.List;

/**
 * One page of system messages (data.res of /committee/im/group/invite).
 */
public class IMSystemMessageRes implements Serializable {

    List<IMSystemMessageMeta> verifyList;
    String lastId;
    /**
     * Defaults to false when not set.
     */
    boolean hasMore;

    public List<IMSystemMessageMeta> getVerifyList() {
        return verifyList;
    }

    public void setVerifyList(List<IMSystemMessageMeta> verifyList) {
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
