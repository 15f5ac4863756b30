/*
 * Holds one push payload: an int type code and five optional strings, with getters and setters and
 * no logic. Until set, the strings are null and the code is 0.
 */
package top.ejj.jwh.module.push.meta;

import java.io.Serializable;

/**
 * 推送内容。pushTypeCode：300/301动态，100群组详情，202网页，600个人信息，800访客推荐，900新功能指导
 */
public class PushMeta implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances compatible with this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when it is never set. 0 is not one of the codes listed above.
     */
    private int pushTypeCode;
    private String feedId;
    private String type;//动态类型
    private String groupID;
    private String url;
    private String toUserId;

    public int getPushTypeCode() {
        return pushTypeCode;
    }

    public void setPushTypeCode(int pushTypeCode) {
        this.pushTypeCode = pushTypeCode;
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

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
