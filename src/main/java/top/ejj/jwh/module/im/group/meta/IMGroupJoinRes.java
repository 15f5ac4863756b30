package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

/**
 * Answer to a join request (data.res of /committee/im/group_join): res is true when the user is in
 * the group; otherwise message says why not (e.g. waiting for approval).
 */
public class IMGroupJoinRes implements Serializable {

    boolean res;
    String message;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
