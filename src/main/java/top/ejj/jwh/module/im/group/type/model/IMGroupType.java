package top.ejj.jwh.module.im.group.type.model;

import android.widget.ImageView;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A group category (categories[] of /committee/group/categories) with its sub categories. Two
 * categories are the same when their ids are. selected is kept by the client; a parent category
 * also keeps the arrow of its cell, which points up while its sub categories are open.
 */
public class IMGroupType implements Serializable {

    String id;
    String name;
    String icon;
    List<IMGroupType> sub;
    boolean selected;
    private transient ImageView img_arrow_parent;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<IMGroupType> getSub() {
        return sub;
    }

    public void setSub(List<IMGroupType> sub) {
        this.sub = sub;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        refreshArrow();
    }

    @JSONField(deserialize = false)
    public void setImg_arrow_parent(ImageView img_arrow_parent) {
        this.img_arrow_parent = img_arrow_parent;
        refreshArrow();
    }

    private void refreshArrow() {
        if (img_arrow_parent != null) {
            img_arrow_parent.setRotation(selected ? 180 : 0);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        String otherId = ((IMGroupType) o).id;
        return id != null ? id.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
