package top.ejj.jwh.module.im.contact.nearby.model;

import java.io.Serializable;

/**
 * One community of the user's committee in the nearby list: the items of data.res from
 * /im/getHisCommiteeGroupNb and its search. userCount is how many residents have joined it.
 */
public class NearbyCommunityMeta implements Serializable {

    String id;
    String name;
    String avatar;
    int userCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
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

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
