/*
 * Holds one account's profile, chat and display flags, and implements Serializable so instances
 * can be written as a stream. Name and nickname each fall back to the other, ending at an empty
 * string. getNickNameBuilding and getNickNameVip build on that fallback and add the building
 * number, the first for non-V users and the second for V users. getVipIconResId maps vType onto a
 * drawable and fills in a default when vType is unset. equals compares the id together with the
 * isLabel and isImGroup flags, while hashCode uses the id alone.
 */
package com.base.model;

import com.base.R;
import com.base.utils.BaseUtils;

import java.io.Serializable;

/**
 * 用户基类
 */

public class User implements Serializable {

    /**
     * The id is the only field hashCode reads, and equals compares it after the isLabel and
     * isImGroup flags.
     */
    private String id;//唯一id

    /**
     * nickname和name两个字段
     * nickname为空时默认显示name
     */
    private String description, name;//desription个人简介

    private String avatar, url;//头像地址,在首页中表示图片地址

    private String mobile;//手机号
    private int age;//年龄
    private int points;//社区积分

    private String nickname;//昵称
    private boolean isGroup, isOwner;//isGroup聊天列表中使用
    private String committeeName;//居委会

    private String resideTime;//入住时间

    private String chatUrl;//聊天地址，在聊天列表中使用

    private String staffTitle,//后台人员-职位
            staffDesc,//后台人员-工作描述
            building;//楼栋号
    private boolean isV;//是否是v用户
    private String vType;//v用户类型，参考TYPE_开头的常量
    private String vIcon;//v用户的附加icon
    private boolean isNotOptional;//是否不可选
    /**
     * showMessage：是否允许殖入我的
     * isAnonymous：是否允许匿名
     * showSoldier：是否向居委会公开
     * isBlack是否拉黑
     */
    private boolean showMessage, isAnonymous, showSoldier, showParty, isBlack;

    private String publishedTime;//发表时间

    private boolean isUnread;//未读

    private IMKIT chat;//群im信息kit

    private boolean isImFullGroup;//Im的群是否满员

    private boolean isLabel;//是否是标签

    private String address;//地址

    private boolean isImGroup;//是否是群组

    private boolean isSelected;//是否选中

    /**
     * Each call flips isBlack, so two calls restore the original state; use setBlack when a fixed
     * value is needed.
     */
    public void doBlock() {
        if (isBlack) {
            isBlack = false;
        } else {
            isBlack = true;
        }
    }

    /**
     * 姓名和楼栋
     */
    public String getNickNameBuilding() {
        String nickName = getNickname();
        final String building = getBuilding();
        // The building is added only when it is set, the name does not already contain it, and the
        // user is not V, since V users are handled by getNickNameVip. For example, nickname "Li"
        // with building "3" on a non-V user gives "Li·3", while nickname "Li 3" stays unchanged.
        if (!BaseUtils.isEmptyString(building) && !nickName.contains(building) && !isV()) {
            nickName += "·" + building;
        }
        return nickName;
    }

    public String getNickNameVip() {
        String nickName = getNickname();
        if (isV()) {
            final String building = getBuilding();
            // Only null is tested here; an empty building is still skipped, because every string
            // contains the empty string.
            if (building != null && !nickName.contains(building)) {
                nickName += "·" + building;
            }
        }
        return nickName;
    }

    public int getVipIconResId() {
        // A missing type is written back into the field, so later getvType calls return the
        // neighborhood committee value instead of null.
        if (vType == null) {
            vType = TYPE_NEIGHBORHOOD_COMMITTEE;
        }

        // Type strings that match no case fall through to the default branch and share the
        // neighborhood committee icon.
        switch (vType) {
            case TYPE_PROPERTY:
                return R.mipmap.icon_vip_property;
            case TYPE_OWNER_COMMITTEE:
                return R.mipmap.icon_vip_owner_committee;
            case TYPE_NEIGHBORHOOD_COMMITTEE:
            default:
                return R.mipmap.icon_vip_neighborhood_committee;
        }
    }


    /**
     * v用户类型
     * 物业
     * 业委会
     * 居委会
     */
    public static final String TYPE_PROPERTY = "property";
    /**
     * getVipIconResId compares vType against these exact strings, so an incoming type must match
     * one of them exactly or it gets the committee icon.
     */
    public static final String TYPE_NEIGHBORHOOD_COMMITTEE = "committee";
    public static final String TYPE_OWNER_COMMITTEE = "owner";

    /**
     * Kept fixed so that serialized instances stay readable after compatible field changes;
     * changing it makes previously written objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getName() {
        // Returns name when it is set, otherwise nickname, otherwise an empty string; this is the
        // reverse of getNickname's priority.
        return !BaseUtils.isEmptyString(name) ? name : (BaseUtils.isEmptyString(nickname) ? "" : nickname);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPoints() {
        return points;
    }


    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * 使用 {@link #getAvatar()}方法
     */
    @Deprecated
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 使用 {@link #getChat()}.getUrl()方法
     */
    @Deprecated
    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public String getResideTime() {
        return resideTime;
    }

    public void setResideTime(String resideTime) {
        this.resideTime = resideTime;
    }

    public boolean isShowSoldier() {
        return showSoldier;
    }

    public void setShowSoldier(boolean showSoldier) {
        this.showSoldier = showSoldier;
    }

    public boolean isShowParty() {
        return showParty;
    }

    public void setShowParty(boolean showParty) {
        this.showParty = showParty;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }


    public String getNickname() {
        // Prefers nickname, then name, then an empty string, so a user without a nickname is shown
        // by name in both display helpers.
        return !BaseUtils.isEmptyString(nickname) ? nickname : !BaseUtils.isEmptyString(name) ? name : "";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }


    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getCommitteeName() {
        return committeeName;
    }

    public void setCommitteeName(String committeeName) {
        this.committeeName = committeeName;
    }


    public String getStaffTitle() {
        return staffTitle;
    }

    public void setStaffTitle(String staffTitle) {
        this.staffTitle = staffTitle;
    }

    public String getStaffDesc() {
        return staffDesc;
    }

    public void setStaffDesc(String staffDesc) {
        this.staffDesc = staffDesc;
    }

    public boolean isV() {
        return isV;
    }

    public void setV(boolean v) {
        isV = v;
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getvIcon() {
        return vIcon;
    }

    public void setvIcon(String vIcon) {
        this.vIcon = vIcon;
    }

    public IMKIT getChat() {
        return chat;
    }

    public void setChat(IMKIT chat) {
        this.chat = chat;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public boolean isLabel() {
        return isLabel;
    }

    public void setLabel(boolean label) {
        isLabel = label;
    }

    public boolean isImGroup() {
        return isImGroup;
    }

    public void setImGroup(boolean imGroup) {
        isImGroup = imGroup;
    }

    public boolean isImFullGroup() {
        return isImFullGroup;
    }

    public void setImFullGroup(boolean imFullGroup) {
        isImFullGroup = imFullGroup;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isNotOptional() {
        return isNotOptional;
    }

    public void setNotOptional(boolean notOptional) {
        isNotOptional = notOptional;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final User user = (User) o;
        // Two users are equal only if both flags agree and the ids are equal or both null. So a
        // label entry and a person that share id "7" remain distinct in list lookups and sets.
        if (isLabel != user.isLabel) {
            return false;
        } else if (isImGroup != user.isImGroup) {
            return false;
        } else {
            return id != null ? id.equals(user.id) : user.id == null;
        }
    }

    @Override
    public int hashCode() {
        // Hashing the id alone stays consistent with equals, because equal users always share an
        // id; users that differ only in the flags land in the same bucket but still compare
        // unequal.
        return id != null ? id.hashCode() : 0;
    }

}
