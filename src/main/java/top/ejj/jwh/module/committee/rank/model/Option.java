/*
 * Holds one entry of committee statistics by adding plain int counters and a flag to the shared
 * base Option. The per-period counters for feeds, replies, likes and shares and the sum are set
 * independently. Nothing here computes sum from the others, so keeping them consistent is up to
 * whoever fills the object.
 */
package top.ejj.jwh.module.committee.rank.model;

/**
 * 居委会统计中的一项：城市、关注人数、走势点或按时段的统计（动态、评论、点赞、分享、合计）
 */
public class Option extends com.base.model.Option {
    /**
     * Fixed so that serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A single number for entries that carry one value instead of the per-period breakdown.
     */
    private int count;
    private boolean hasData;//该时段是否有统计
    private int countFeeds;
    private int countReplies;
    private int countLikes;
    private int countShares;
    private int sum;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public int getCountFeeds() {
        return countFeeds;
    }

    public void setCountFeeds(int countFeeds) {
        this.countFeeds = countFeeds;
    }

    public int getCountReplies() {
        return countReplies;
    }

    public void setCountReplies(int countReplies) {
        this.countReplies = countReplies;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    public int getCountShares() {
        return countShares;
    }

    public void setCountShares(int countShares) {
        this.countShares = countShares;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
