/*
 * Holds the single day count of a help post, stored as given without clamping, so callers compare
 * it with zero themselves.
 */
package top.ejj.jwh.module.dynamic.model;

import java.io.Serializable;

/**
 * 求助：剩余天数，负数表示已过期
 */
public class DynamicHelp implements Serializable {
    private static final long serialVersionUID = 1L;

    private int leftDays;

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }
}
