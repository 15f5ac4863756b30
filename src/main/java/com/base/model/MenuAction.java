/*
 * Serializable menu entry holding a title and an int text color, with plain getters and setters.
 */
package com.base.model;

import java.io.Serializable;

/**
 * 菜单操作项
 */
public class MenuAction implements Serializable {

    /**
     * Fixed version ID, so serialized entries stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 标题
     */
    private String title;
    /**
     * 文字颜色
     */
    private int colorText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColorText() {
        return colorText;
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
    }
}
