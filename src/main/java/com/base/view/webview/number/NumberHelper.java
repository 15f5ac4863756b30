/*
 * Turns strings into int or double, giving 0 for null or unparsable input after trimming
 * surrounding whitespace. parseInt falls back to parseDouble, so a decimal string is truncated
 * toward zero.
 */
package com.base.view.webview.number;

/**
 * 数字解析：无法解析时为0
 */
public class NumberHelper {

    private NumberHelper() {
    }

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // 如"12.0"：按小数解析后取整
            return (int) parseDouble(value);
        }
    }

    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
