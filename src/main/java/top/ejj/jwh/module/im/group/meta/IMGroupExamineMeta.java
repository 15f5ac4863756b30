/*
 * A plain holder for one join request: the ids of the request and of its group, the texts and
 * image to show for it, when it was made, and its verification status.
 */
package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

/**
 * A join request of a group waiting for the owner (verifyList[] of /committee/im/group/invite).
 * isVerifed: 0 waiting, 1 approved, -1 refused.
 */
public class IMGroupExamineMeta implements Serializable {

    /**
     * Identifies the request itself, as opposed to groupId, the group it asks to join.
     */
    String verifyPageId;
    String groupId;
    String image;
    String title;
    String body;
    /**
     * Kept as the text it arrives in; nothing here parses it into a time.
     */
    String created_at;
    /**
     * An int, not a boolean, and it defaults to 0, the waiting value, when never set.
     */
    int isVerifed;

    public String getVerifyPageId() {
        return verifyPageId;
    }

    public void setVerifyPageId(String verifyPageId) {
        this.verifyPageId = verifyPageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIsVerifed() {
        return isVerifed;
    }

    public void setIsVerifed(int isVerifed) {
        this.isVerifed = isVerifed;
    }
}
