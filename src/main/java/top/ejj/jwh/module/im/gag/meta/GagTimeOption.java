package top.ejj.jwh.module.im.gag.meta;

import com.base.model.IPickerOption;

import java.io.Serializable;
import java.util.List;

/**
 * A mute duration in the picker: id is the server's menuConfig index, name its text.
 */
public class GagTimeOption implements Serializable, IPickerOption {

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
        String otherId = ((GagTimeOption) o).getId();
        return id != null ? id.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
