package top.ejj.jwh.module.im.group.meta;

import java.io.Serializable;
import java.util.List;

/**
 * A tab of the group browser (data.res[] of /committee/im/group/category/config) with its second
 * level in sons; selected is kept by the client.
 */
public class GroupTypeMeta implements Serializable {

    String id;
    String name;
    List<GroupTypeMeta> sons;
    boolean selected;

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

    public List<GroupTypeMeta> getSons() {
        return sons;
    }

    public void setSons(List<GroupTypeMeta> sons) {
        this.sons = sons;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
