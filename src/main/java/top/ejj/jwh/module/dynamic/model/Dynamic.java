/*
 * Holds one post: its type, body, author, media, permission flags, counters, reply preview, and
 * one detail object for each post kind. The do* methods apply a local action on the spot. Each one
 * changes a flag or counter and, when a current user is known through BaseInfo.me, the matching
 * user list. Identity rests on the id alone, so equals, hashCode and list lookups treat two copies
 * of the same post as one.
 */
package top.ejj.jwh.module.dynamic.model;

import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.model.Community;
import top.ejj.jwh.module.dynamic.reply.model.Reply;

public class Dynamic implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only the default group id has a fixed value. The others are public, non-final and start as
     * null, so they hold a value only after code elsewhere assigns one.
     */
    public static String GROUP_ID_DEFAULT = "0";
    public static String GROUP_ID_VIDEO = null;
    public static String GROUP_ID_POLL = null;
    public static String GROUP_ID_HELP = null;
    public static String GROUP_ID_IDLE = null;
    public static String GROUP_ID_IDLE_TRANSFER = null;
    public static String GROUP_ID_IDLE_PURCHASE = null;
    public static String GROUP_ID_IDLE_HOUSE = null;
    public static String GROUP_ID_IDLE_PARKING = null;
    public static String GROUP_ID_SAY = null;
    public static String GROUP_ID_BUY = null;
    public static String GROUP_ID_ARTICLE = null;

    /**
     * These are the values getType returns; a missing or empty stored type reads as TYPE_DEFAULT.
     */
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_POLL = "poll";
    public static final String TYPE_HELP = "help";
    public static final String TYPE_IDLE = "idle";
    public static final String TYPE_IDLE_TRANSFER = "idle_1";
    public static final String TYPE_IDLE_PURCHASE = "idle_2";
    public static final String TYPE_IDLE_HOUSE = "house";
    public static final String TYPE_IDLE_PARKING = "car";
    public static final String TYPE_SAY = "say";
    public static final String TYPE_BUY = "buy";
    public static final String TYPE_ARTICLE = "article";

    private String id;
    private String type;
    private String body;
    private User user;
    private boolean showGroup;
    private Group group;
    private Community community;

    private List<MFile> files;

    private boolean canContact;
    private boolean canDelete;
    private boolean isTop;
    private boolean canTop;
    private boolean canCancelTop;
    private int countViews;
    private boolean isFollowed;
    private boolean canView;

    private int countShares;
    private List<User> shareUsers;

    private boolean isLiked;
    private int countLikes;
    private String likesUrl;
    private List<User> likedUsers;

    private int countReplies;
    private List<Reply> replies;
    /**
     * doAddReply and doDeleteReply keep this flag in step with countReplies, but setCountReplies
     * on its own does not update it.
     */
    private boolean hasMoreReplies;

    // 问题成果
    private DynamicSolver solve;

    private List<DynamicTag> tags;
    private String share;

    // 投票
    private DynamicPoll poll;

    // 求助
    private DynamicHelp help;

    private DynamicIdle idle;// 转让
    private DynamicIdleHouse house;// 租房
    private DynamicIdleParking car;// 车位
    private DynamicSay say;// 表白
    private DynamicBuy buying;// 代购
    private DynamicArticle article;// 文章

    /**
     * Flips the follow flag only; no counter or user list changes with it.
     */
    public void doCollect() {
        if (isFollowed) {
            isFollowed = false;
        } else {
            isFollowed = true;
        }
    }

    public void doShare() {
        // The share count rises on every call, even with no logged-in user or when that user is
        // already in shareUsers; the list gains the user only once, at the front. Example:
        // countShares 5 with me already listed gives 6 and an unchanged list.
        countShares++;
        if (BaseInfo.me == null) {
            return;
        }
        if (shareUsers == null) {
            shareUsers = new ArrayList<>();
        }
        if (!shareUsers.contains(BaseInfo.me)) {
            shareUsers.add(0, BaseInfo.me);
        }
    }

    /**
     * Toggles the like and moves countLikes by one. If a current user exists, it then adds that
     * user at the front of likedUsers or removes them, relying on User.equals. Example: isLiked
     * false and countLikes 2 become true and 3, with me first in the list; a second call restores
     * false and 2 and removes me.
     */
    public void doLike() {
        if (isLiked) {
            isLiked = false;
            countLikes--;
        } else {
            isLiked = true;
            countLikes++;
        }
        if (BaseInfo.me == null) {
            return;
        }
        if (likedUsers == null) {
            likedUsers = new ArrayList<>();
        }
        if (isLiked) {
            likedUsers.add(0, BaseInfo.me);
        } else {
            likedUsers.remove(BaseInfo.me);
        }
    }

    /**
     * New replies go to the front of the preview list, and hasMoreReplies turns true once the
     * total passes three. Example: countReplies 3 becomes 4, so hasMoreReplies is true.
     */
    public void doAddReply(Reply reply) {
        if (replies == null) {
            replies = new ArrayList<>();
        }
        replies.add(0, reply);
        countReplies++;
        setHasMoreReplies(countReplies > 3);
    }

    public void doDeleteReply(Reply reply) {
        if (replies != null) {
            replies.remove(reply);
        }
        // The count never drops below zero, and hasMoreReplies is recomputed only when the count
        // actually falls. A reply that is not in the list still lowers the count.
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

    public String getType() {
        // A null or empty type falls back to TYPE_DEFAULT, so callers switching on the type never
        // see an empty value.
        if (BaseUtils.isEmptyString(type)) {
            return TYPE_DEFAULT;
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public boolean isShowGroup() {
        return showGroup;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public List<MFile> getFiles() {
        return files;
    }

    public void setFiles(List<MFile> files) {
        this.files = files;
    }

    public boolean isCanContact() {
        return canContact;
    }

    public void setCanContact(boolean canContact) {
        this.canContact = canContact;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isCanTop() {
        return canTop;
    }

    public void setCanTop(boolean canTop) {
        this.canTop = canTop;
    }

    public boolean isCanCancelTop() {
        return canCancelTop;
    }

    public void setCanCancelTop(boolean canCancelTop) {
        this.canCancelTop = canCancelTop;
    }

    public int getCountViews() {
        return countViews;
    }

    public void setCountViews(int countViews) {
        this.countViews = countViews;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public int getCountShares() {
        return countShares;
    }

    public void setCountShares(int countShares) {
        this.countShares = countShares;
    }

    public List<User> getShareUsers() {
        return shareUsers;
    }

    public void setShareUsers(List<User> shareUsers) {
        this.shareUsers = shareUsers;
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

    public List<User> getLikedUsers() {
        return likedUsers;
    }

    public void setLikedUsers(List<User> likedUsers) {
        this.likedUsers = likedUsers;
    }

    public String getLikesUrl() {
        return likesUrl;
    }

    public void setLikesUrl(String likesUrl) {
        this.likesUrl = likesUrl;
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

    public DynamicSolver getSolve() {
        return solve;
    }

    public void setSolve(DynamicSolver solve) {
        this.solve = solve;
    }

    public List<DynamicTag> getTags() {
        return tags;
    }

    public void setTags(List<DynamicTag> tags) {
        this.tags = tags;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public DynamicPoll getPoll() {
        return poll;
    }

    public void setPoll(DynamicPoll poll) {
        this.poll = poll;
    }

    public DynamicHelp getHelp() {
        return help;
    }

    public void setHelp(DynamicHelp help) {
        this.help = help;
    }

    public DynamicIdle getIdle() {
        return idle;
    }

    public void setIdle(DynamicIdle idle) {
        this.idle = idle;
    }

    public DynamicIdleHouse getHouse() {
        return house;
    }

    public void setHouse(DynamicIdleHouse house) {
        this.house = house;
    }

    public DynamicIdleParking getCar() {
        return car;
    }

    public void setCar(DynamicIdleParking car) {
        this.car = car;
    }

    public DynamicSay getSay() {
        return say;
    }

    public void setSay(DynamicSay say) {
        this.say = say;
    }

    public DynamicBuy getBuying() {
        return buying;
    }

    public void setBuying(DynamicBuy buying) {
        this.buying = buying;
    }

    public DynamicArticle getArticle() {
        return article;
    }

    public void setArticle(DynamicArticle article) {
        this.article = article;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Dynamic dynamic = (Dynamic) o;
        // Two posts are equal when their ids match, whatever their other fields hold, so a
        // refreshed copy of a post matches the older one in list lookups.
        return id.equals(dynamic.id);
    }

    @Override
    public int hashCode() {
        // Hashes on the id to agree with equals; the id has to be set before a post goes into a
        // hash-based collection.
        return id.hashCode();
    }

}
