/*
 * Serializable data object for the group a dynamic belongs to: an id, a name and a portrait
 * address. Equality and hashing use only the id, so two Group objects with different names but the
 * same id act as one in list lookups and sets.
 */
package top.ejj.jwh.module.dynamic.model;

import java.io.Serializable;

/**
 * 动态所属的分组（板块）
 */
public class Group implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String portraitUri;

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

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    /**
     * Groups are equal when their ids match, so a feed item can be matched to the shown group.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is compared, so a subclass instance never equals a Group.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Group group = (Group) o;
        // Groups whose ids are both null compare equal.
        return id != null ? id.equals(group.id) : group.id == null;
    }

    @Override
    public int hashCode() {
        // Only id contributes, which keeps the hash consistent with equals.
        return id != null ? id.hashCode() : 0;
    }
}
