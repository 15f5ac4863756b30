package top.ejj.jwh.module.report.model;

import com.base.model.IPickerOption;

import java.io.Serializable;
import java.util.List;

/**
 * 举报类型
 */
public class Option implements IPickerOption, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean selected;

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
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<Option> getSub() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Option option = (Option) o;
        return id != null ? id.equals(option.id) : option.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
