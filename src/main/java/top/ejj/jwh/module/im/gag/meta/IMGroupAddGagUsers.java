/*
 * A plain holder for one section of members: a heading text and the users listed under it. Both
 * fields start null, and the setter keeps the list it is given rather than a copy.
 */
package top.ejj.jwh.module.im.gag.meta;

import top.ejj.jwh.module.im.model.IMUser;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a group under one heading (users[] of /im/getGroupUsers).
 */
public class IMGroupAddGagUsers implements Serializable {

    String title;
    List<IMUser> users;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IMUser> getUsers() {
        return users;
    }

    public void setUsers(List<IMUser> users) {
        this.users = users;
    }
}
