package top.ejj.jwh.module.im.robot.meta;

import com.base.model.IPickerOption;

import java.io.Serializable;
import java.util.List;

/**
 * Days ahead in the reminder time picker.
 */
public class SettingDayOption implements Serializable, IPickerOption {

    String id;
    String name;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<? extends IPickerOption> getSub() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        String otherId = ((SettingDayOption) o).getId();
        return id != null ? id.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
