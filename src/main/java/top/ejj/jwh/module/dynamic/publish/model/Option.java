/*
 * Serializable option that can be picked when publishing, carrying an id, a display name and a
 * selected flag. Equality and hash code ignore name and selected, so toggling selected keeps an
 * option equal to its copies and keeps its hash stable in hash-based collections.
 */
package top.ejj.jwh.module.dynamic.publish.model;

import java.io.Serializable;

/**
 * 发布动态时的可选项，如：对哪些小区可见
 */
public class Option implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Read by OptionListRecyclerAdapter to draw the mark and changed only through setSelected.
     */
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Options are equal when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Option option = (Option) o;
        // Options whose ids are both null count as equal.
        return id != null ? id.equals(option.id) : option.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
