/*
 * Static helpers for formatting and parsing numbers. They produce fixed-decimal strings, two-digit
 * padding, lenient parsing with 0 and -1 sentinels, a minimum that can ignore zero, and a range
 * label.
 */
package com.base.utils;

import com.base.BaseData;

import java.text.DecimalFormat;

/**
 * 数字工具类
 */
public class NumberUtils implements BaseData {

    /**
     * 获取价格字符串，保留两位小数(不足两位补0)
     */
    public static String getPriceStr(double num) {
        return getDecimalFormat(num, 2);
    }

    /**
     * Builds a pattern of one integer digit followed by digit zeros: digit 2 gives "0.00", and
     * digit 0 or less gives "0". DecimalFormat rounds half-even and uses the default locale's
     * separator. So 0.125 with 2 digits gives "0.12", and 2.5 gives "2.50".
     */
    public static String getDecimalFormat(double num, int digit) {
        String formatStr = "0";
        if (digit > 0) {
            formatStr += ".";
            for (int i = 0; i < digit; i++) {
                formatStr += "0";
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(formatStr);
        return decimalFormat.format(num);
    }


    /**
     * 个位数前加0成两位数(例如02)
     */
    public static String getTwoBit(int num) {
        // Any value below 10, negatives included, gets the prefix: 7 gives "07" and -3 gives
        // "0-3".
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }

    /**
     * Empty text gives 0 and unparsable text gives -1. For example, "12.5" throws
     * NumberFormatException and returns -1. The stack trace is printed only when IS_DEBUG is set.
     */
    public static int parseInt(CharSequence num) {
        if (BaseUtils.isEmptyString(num)) {
            return 0;
        }
        try {
            return Integer.parseInt(num.toString());
        } catch (NumberFormatException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Uses the same 0 and -1 sentinels as parseInt, boxed as Float.
     */
    public static Float parseFloat(CharSequence num) {
        if (BaseUtils.isEmptyString(num)) {
            return 0f;
        }
        try {
            return Float.parseFloat(num.toString());
        } catch (NumberFormatException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            return -1f;
        }
    }

    public static Double parseDouble(CharSequence num) {
        if (BaseUtils.isEmptyString(num)) {
            return 0d;
        }
        try {
            return Double.parseDouble(num.toString());
        } catch (NumberFormatException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
            return -1d;
        }
    }

    /**
     * With isExcludeZero, a zero counts as absent: (0, 5) gives 5 and (0, 0) gives 0. Without it,
     * (0, 5) gives 0.
     */
    public static int getMinNum(int num1, int num2, boolean isExcludeZero) {
        if (isExcludeZero) {
            if (num1 == 0) {
                return num2;
            } else if (num2 == 0) {
                return num1;
            }
        }
        return Math.min(num1, num2);
    }

    /**
     * 获取数值范围，如：1 ~ 5
     */
    public static String getNumRange(int minCode, int maxCode) {
        String range;
        // The order of the arguments does not matter: (5, 1) gives "1 ~ 5", and equal values give
        // a single number such as "3".
        if (minCode == maxCode) {
            range = String.valueOf(minCode);
        } else {
            range = Math.min(minCode, maxCode) + " ~ " + Math.max(minCode, maxCode);
        }
        return range;
    }

}
