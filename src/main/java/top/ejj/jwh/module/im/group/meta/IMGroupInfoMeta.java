/*
 * A plain bean for a group, with a small client-side undo for an optimistic join. setJoinState,
 * meant to run before the join request, saves the current state and makes the group read as a
 * member (state 1). restoreJoinState, called if the request fails or is refused, puts the saved
 * state back. The two transient fields carry the pending join between those calls and are left out
 * when the bean is serialized.
 */
package top.ejj.jwh.module.im.group.meta;

import top.ejj.jwh.module.im.model.IMUser;

import java.io.Serializable;
import java.util.List;

/**
 * An IM group as the server describes it (data.res of /committee/im/get_group_info, the items of
 * the group lists and searches). groupId3rd and thirdGroupName are the RongCloud group id; state is
 * 0 when the user may join, 1 when a member, 2 when the group is closed or full; isHeHost 1 when
 * the user owns it; group_config 1 when joining needs approval, and examined is that switch.
 */
public class IMGroupInfoMeta implements Serializable {

    String id;
    String groupId;
    String groupId3rd;
    String thirdGroupName;
    String name;
    String image;
    String imageUrl;
    String headimage;
    String introduce;
    String notice;
    String category_id;
    String category_name;
    String father_category_name;
    String community_id;
    String created_at;
    /**
     * This is the field that setJoinState overwrites and restoreJoinState puts back.
     */
    int state;
    int isMember;
    int isHeHost;
    int isFamilyGroup;
    int isSuperGroup;
    int group_config;
    int group_user_sum;
    int user_size;
    int userLeftSize;
    /**
     * Null until set; nothing here copies the list.
     */
    List<IMUser> user_list;
    boolean examined;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId3rd() {
        return groupId3rd;
    }

    public void setGroupId3rd(String groupId3rd) {
        this.groupId3rd = groupId3rd;
    }

    public String getThirdGroupName() {
        return thirdGroupName;
    }

    public void setThirdGroupName(String thirdGroupName) {
        this.thirdGroupName = thirdGroupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFather_category_name() {
        return father_category_name;
    }

    public void setFather_category_name(String father_category_name) {
        this.father_category_name = father_category_name;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getState() {
        return state;
    }

    /**
     * A direct write here does not clear joining, so a later restoreJoinState still overwrites it
     * with the saved pre-join value.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getIsHeHost() {
        return isHeHost;
    }

    public void setIsHeHost(int isHeHost) {
        this.isHeHost = isHeHost;
    }

    public int getIsFamilyGroup() {
        return isFamilyGroup;
    }

    public void setIsFamilyGroup(int isFamilyGroup) {
        this.isFamilyGroup = isFamilyGroup;
    }

    public int getIsSuperGroup() {
        return isSuperGroup;
    }

    public void setIsSuperGroup(int isSuperGroup) {
        this.isSuperGroup = isSuperGroup;
    }

    public int getGroup_config() {
        return group_config;
    }

    public void setGroup_config(int group_config) {
        this.group_config = group_config;
    }

    public int getGroup_user_sum() {
        return group_user_sum;
    }

    public void setGroup_user_sum(int group_user_sum) {
        this.group_user_sum = group_user_sum;
    }

    public int getUser_size() {
        return user_size;
    }

    public void setUser_size(int user_size) {
        this.user_size = user_size;
    }

    public int getUserLeftSize() {
        return userLeftSize;
    }

    public void setUserLeftSize(int userLeftSize) {
        this.userLeftSize = userLeftSize;
    }

    public List<IMUser> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<IMUser> user_list) {
        this.user_list = user_list;
    }

    public boolean isExamined() {
        return examined;
    }

    public void setExamined(boolean examined) {
        this.examined = examined;
    }

    /**
     * The state before setJoinState, so that restoreJoinState can undo it when the join fails.
     */
    private transient int stateBeforeJoin;
    /**
     * True only between setJoinState and a matching restoreJoinState. Because it is transient, a
     * copy made by Java serialization starts with false, and restoring on that copy does nothing.
     */
    private transient boolean joining;

    /**
     * Shows the group as joined while the join request runs.
     */
    public void setJoinState() {
        // Only the first call of a join saves the old state; otherwise a second call would save 1
        // and make the undo a no-op. For example, from state 0, two setJoinState calls and one
        // restore give 0, not 1.
        if (!joining) {
            stateBeforeJoin = state;
            joining = true;
        }
        // Written on every call, whether or not a join is already pending.
        state = 1;
    }

    /**
     * Puts back the state from before setJoinState (the join was refused or failed).
     */
    public void restoreJoinState() {
        // Without a pending setJoinState this does nothing, so a stray call cannot replace a state
        // set from elsewhere. A second restore finds joining false and also does nothing.
        if (joining) {
            state = stateBeforeJoin;
            joining = false;
        }
    }
}
