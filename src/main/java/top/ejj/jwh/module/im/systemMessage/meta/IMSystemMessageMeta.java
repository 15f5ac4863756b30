/*
 * Holds one system message, as the list presenter parses it from JSON, with a plain getter and
 * setter for each field. When tapped, GroupVerifyUsing is checked first. If it equals
 * MESSAGE_TYPE_IS_GROUP_EXAMINE, isVerifed decides between opening the join review and opening the
 * group page. Otherwise type selects the action and action_json supplies its target. verifyPageId
 * identifies the message when it is marked read.
 */
package top.ejj.jwh.module.im.systemMessage.meta;

import java.io.Serializable;

import top.ejj.jwh.module.im.notification.model.IMNotificationMeta;

public class IMSystemMessageMeta implements Serializable {

    /**
     * These values are compared against GroupVerifyUsing, not against type.
     */
    public static final int MESSAGE_TYPE_NOT_GROUP_EXAMINE = 0;//不是群组审核
    public static final int MESSAGE_TYPE_IS_GROUP_EXAMINE = 1;//是群组审核

    String userId;//触发人id
    String body;//触发人姓名
    String created_at;//创建时间
    String title;//标题
    String image;//图片
    String userListMd5;//用户列表
    String groupId;//群组id
    /**
     * Tapping leads somewhere only for 0 and 1; -1 or any other value does nothing.
     */
    int isVerifed; // 0 等待审核 ,1是审核通过,-1拒绝
    /**
     * Matched against the numeric codes in the presenter's switch; a code without a case is
     * ignored on tap.
     */
    int type;// 消息类型
    /**
     * Also sent as the id when the message is marked read, and passed to the adapter to update the
     * row afterwards.
     */
    String verifyPageId;//审核的页面id
    int isRead; // 此条消息是否已读
    /**
     * The presenter reads this before anything else, to choose between the group-review branch and
     * the type switch.
     */
    int GroupVerifyUsing;//是否是群组审核
    /**
     * Carries the action's target, such as a group id, a url or a user id; it may be null, and the
     * presenter checks it before use.
     */
    IMNotificationMeta action_json;

    public int getGroupVerifyUsing() {
        return GroupVerifyUsing;
    }

    public void setGroupVerifyUsing(int groupVerifyUsing) {
        GroupVerifyUsing = groupVerifyUsing;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUserListMd5() {
        return userListMd5;
    }

    public void setUserListMd5(String userListMd5) {
        this.userListMd5 = userListMd5;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIsVerifed() {
        return isVerifed;
    }

    public void setIsVerifed(int isVerifed) {
        this.isVerifed = isVerifed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVerifyPageId() {
        return verifyPageId;
    }

    public void setVerifyPageId(String verifyPageId) {
        this.verifyPageId = verifyPageId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public IMNotificationMeta getAction_json() {
        return action_json;
    }

    public void setAction_json(IMNotificationMeta action_json) {
        this.action_json = action_json;
    }
}
