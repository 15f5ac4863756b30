/*
 * Represents a post tag with a display name and a hash name, each standing in for the other when
 * it is empty. Tags compare and hash by the raw name field alone, and isAllTag marks catch-all
 * tags by two marker words in the name.
 */
package top.ejj.jwh.module.dynamic.model;

import com.base.utils.BaseUtils;

import java.io.Serializable;

public class DynamicTag implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String hashName;
    /**
     * Kept as a String rather than a boolean, and stored and returned unchanged.
     */
    private String isSelected;

    public DynamicTag() {

    }

    public DynamicTag(String name) {
        this.name = name;
    }

    public boolean isAllTag() {
        // This is a substring test, so any name containing either marker counts as a catch-all
        // tag; name must not be null here.
        return name.contains("全部") || name.contains("最新");
    }

    public String getName() {
        // Example: an empty name with hashName "food" returns "food"; when both are empty the
        // result is "", never null.
        if (BaseUtils.isEmptyString(name)) {
            if (BaseUtils.isEmptyString(hashName)) {
                return "";
            } else {
                return hashName;
            }
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHashName() {
        // Mirrors getName the other way round: an empty hashName with name "food" returns "food",
        // and both empty give "".
        if (BaseUtils.isEmptyString(hashName)) {
            if (BaseUtils.isEmptyString(name)) {
                return "";
            } else {
                return name;
            }
        } else {
            return hashName;
        }
    }

    public void setHashName(String hashName) {
        this.hashName = hashName;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DynamicTag that = (DynamicTag) o;

        // Compares the raw name field rather than getName(), so hashName plays no part and two
        // tags that both lack a name are equal.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
