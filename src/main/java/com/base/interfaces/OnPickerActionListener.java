/*
 * Picker callbacks with empty default bodies; onPickerSelected has overloads for one, two and
 * three selected indexes.
 */
package com.base.interfaces;

import com.base.model.IPickerOption;

import java.util.List;

/**
 * Picker相关方法监听接口
 */
public abstract class OnPickerActionListener<T extends IPickerOption> {

    /**
     * 显示Picker时调用
     */
    public void onShow() {
    }

    /**
     * 隐藏Picker时调用
     */
    public void onDismiss() {
    }

    /**
     * 选择了一个可选项
     */
    public void onPickerSelected(int currentIndex) {
    }

    /**
     * 选择了二个可选项
     */
    public void onPickerSelected(int currentIndex1, int currentIndex2) {
    }

    /**
     * 选择了三个可选项
     */
    public void onPickerSelected(int currentIndex1, int currentIndex2, int currentIndex3) {
    }

    /**
     * 选择了日期
     */
    public void onDateSelected(String date) {
    }

    /**
     * Gets the option list and the chosen option itself, rather than indexes.
     */
    public void onPickerUnfixedSelected(List<T> optionList, T option) {

    }
}
