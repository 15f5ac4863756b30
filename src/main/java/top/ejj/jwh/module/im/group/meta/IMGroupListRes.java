/*
 * A single holder for two kinds of answer, a paged list and a keyword result. Each list stays null
 * unless filled, and nothing here merges data with hits. A reader therefore has to pick the list
 * that matches the request it made.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;
import java.util.List;

/**
 * Groups of a category page (data, with lastId/hasMore: /committee/im/get_group_list_in_community)
 * or keyword hits (hits: /committee/im/group_search_by_keyword).
 */
public class IMGroupListRes implements Serializable {

    List<IMGroupInfoMeta> data;
    List<IMGroupInfoMeta> hits;
    /**
     * Like hasMore, it is a plain value kept as given; nothing here checks it against the lists.
     */
    String lastId;
    boolean hasMore;

    public List<IMGroupInfoMeta> getData() {
        return data;
    }

    public void setData(List<IMGroupInfoMeta> data) {
        this.data = data;
    }

    public List<IMGroupInfoMeta> getHits() {
        return hits;
    }

    public void setHits(List<IMGroupInfoMeta> hits) {
        this.hits = hits;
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
