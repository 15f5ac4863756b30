package top.ejj.jwh.module.im.notification.model;

import java.io.Serializable;

/**
 * What a notice opens (action_json of a notice or system message): a group, a web page, a feed
 * (with its type) or a user, depending on the notice type.
 */
public class IMNotificationMeta implements Serializable {

    String groupID;
    String url;
    String feedId;
    String type;
    String toUserId;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
