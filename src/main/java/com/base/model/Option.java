/*
 * Leaf picker option that implements IPickerOption for flat lists such as years or months.
 * Equality and hashing use only the id, so two options with the same id count as equal even if
 * their name or selected state differs. Two options with null ids are also equal.
 */
package com.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 简单选项(如年、月)，无下级选项
 */
public class Option implements IPickerOption, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean selected;

    public Option() {
    }

    public Option(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    /**
     * Returns null rather than an empty list, so callers walking sub-options must check for null.
     */
    @Override
    public List<? extends IPickerOption> getSub() {
        return null;
    }

    /**
     * The instanceof check lets subclasses compare equal to a plain Option with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Option)) return false;
        return id != null ? id.equals(((Option) o).id) : ((Option) o).id == null;
    }

    /**
     * Agrees with equals: same id gives the same hash, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
