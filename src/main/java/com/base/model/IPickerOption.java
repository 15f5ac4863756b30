/*
 * Contract for objects a picker shows: a display name, a selected flag, an id that decides
 * identity, and sub-options for deeper levels.
 */
package com.base.model;

import java.util.List;

/**
 * Picker需要选择的对象对应实现的接口
 */
public interface IPickerOption {
    /**
     * PickerView上显示的名称
     */
    String getName();

    /**
     * 是否被选中
     */
    boolean isSelected();

    void setSelected(boolean isSelected);

    /**
     * 获取ID，如果ID有改变，认为对象不相同
     */
    String getId();

    /**
     * 获取对象下属
     */
    List<? extends IPickerOption> getSub();

    boolean equals(Object o);

    int hashCode();
}
