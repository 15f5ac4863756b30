package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;

/**
 * A second-level group category as chosen for a new group or a type change; defaultTypeAvatar
 * is the parent category's icon, used until the group has an avatar.
 */
public class IMGroupSecondTypeMeta implements Serializable {

    String id;
    String name;
    int parent_id;
    String defaultTypeAvatar;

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

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getDefaultTypeAvatar() {
        return defaultTypeAvatar;
    }

    public void setDefaultTypeAvatar(String defaultTypeAvatar) {
        this.defaultTypeAvatar = defaultTypeAvatar;
    }
}
