/*
 * Serializable data holder for a recommended user with an id, a name, an avatar, a job title and a
 * tag string, each behind a plain getter and setter with no checks.
 */
package top.ejj.jwh.module.im.visitor.meta;

import java.io.Serializable;

/**
 * A recommended resident who shares tags with the user (userList[] of /im/getSameTagMan).
 */
public class SameUserMeta implements Serializable {

    String userId;
    String name;
    String avatar;
    String jobTitle;
    /**
     * A single string; this class does not split it into separate tags.
     */
    String tagString;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }
}
