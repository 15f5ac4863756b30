package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

/**
 * Result of creating a group (data.res of /committee/im/group_create): the new group's id.
 */
public class IMGroupCreateMeta implements Serializable {

    String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
