/*
 * Static helpers that format epoch-millisecond timestamps and plain durations, classify a
 * timestamp as today, yesterday or this week relative to now, and parse or compare time strings.
 * All work uses the default time zone and locale. Each call builds its own SimpleDateFormat. Parse
 * failures print a stack trace and fall back to a fixed result: false, 0 or true.
 */
package com.base.utils;

import com.base.R;
import com.base.activity.BaseFrameActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.xutils.common.util.LogUtil;

public class TimeUtils {

    /**
     * 根据时间戳，获取时间显示的样式
     *
     * 15:05  今天
     * 昨天
     * 星期三
     * yyyy/MM/dd
     */
    public static String getDateFormat(BaseFrameActivity action, long time) {
        // Day numbers are whole days since the epoch (ms / 86,400,000) after adding the local zone
        // offset, so day boundaries fall at local midnight.
        long now = System.currentTimeMillis();
        int timeDay = (int) ((time + TimeZone.getDefault().getOffset(time)) / (1000 * 60 * 60 * 24));
        int nowDay = (int) ((now + TimeZone.getDefault().getOffset(now)) / (1000 * 60 * 60 * 24));
        // For example, with nowDay 100: timeDay 100 gives "HH:mm", 99 gives the yesterday string,
        // and 95 gives the short weekday because 101 >= 100. A timeDay of 93 gives yyyy/MM/dd
        // because 99 < 100. A future timeDay also passes the third test and shows a weekday.
        if (timeDay == nowDay) {
            DateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return df.format(new Date(time));
        } else if (timeDay + 1 == nowDay) {
            return action.getString(R.string.yesterday);
        } else if (timeDay + 6 >= nowDay) {
            DateFormat df = new SimpleDateFormat("EEE", Locale.getDefault());
            return df.format(new Date(time));
        } else {
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return df.format(new Date(time));
        }
    }

    /**
     * 通过时间戳，判断是否是今天
     */
    public static boolean isTimeToday(long time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Compares the local calendar dates of the timestamp and the current time as "yyyy-MM-dd"
        // strings.
        return df.format(new Date(time)).equals(df.format(new Date()));
    }

    /**
     * 通过时间戳，判断是否是昨天
     * 昨天的起始时间到今天的起始时间
     */
    public static boolean isTimeYesterday(long time) {
        long todayStart, yesterdayStart;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Finds today's local midnight by formatting today's date and parsing it back with a
        // 00:00:00 time.
        String date = df.format(new Date()) + " 00:00:00";
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            todayStart = df.parse(date).getTime();
            yesterdayStart = todayStart - 24 * 3600 * 1000;
            // Both bounds are exclusive, so a time exactly at yesterday's start or today's start
            // returns false.
            return (time < todayStart && time > yesterdayStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过时间戳 判断是否是本周
     */
    public static boolean isTimeWeek(long time) {
        int currentWeek, dateWeek;
        Calendar cal = Calendar.getInstance();
        // WEEK_OF_YEAR is compared, and the two times must be less than seven days apart.
        currentWeek = cal.get(Calendar.WEEK_OF_YEAR);
        cal.setTime(new Date(time));
        dateWeek = cal.get(Calendar.WEEK_OF_YEAR);
        return (currentWeek == dateWeek) && Math.abs(time - System.currentTimeMillis()) < 7L * 24 * 3600 * 1000;
    }

    /**
     * 根据时间戳，获取 yyyy-MM-dd 格式时间
     */
    public static String getDateYMD(long time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(new Date(time));
    }

    /**
     * 根据#####时间戳#####，获取 HH:mm 格式时间
     */
    public static String getTimeHM(long ms) {
        // Slices of the "HH:mm:ss.xx" string from getTimeHMSMs: 0–5 is HH:mm, 3–8 is mm:ss, and
        // 0–8 is HH:mm:ss. For example, 3,723,456 ms gives "01:02", "02:03" and "01:02:03".
        return getTimeHMSMs(ms).substring(0, 5);
    }

    /**
     * 根据#####时间戳#####，获取 mm:ss 格式时间
     */
    public static String getTimeMS(long ms) {
        return getTimeHMSMs(ms).substring(3, 8);
    }

    /**
     * 根据#####时间戳#####，获取 HH:mm:ss 格式时间
     */
    public static String getTimeHMS(long ms) {
        return getTimeHMSMs(ms).substring(0, 8);
    }

    /**
     * 根据#####时间戳#####，获取 HH:mm:ss.ms 格式时间
     */
    public static String getTimeHMSMs(long ms) {
        // The input is treated as a duration, not a wall-clock time, so no time zone is applied.
        if (ms >= 0) {
            long second = ms / 1000;
            long minute = second / 60;
            long hour = minute / 60;
            // Hours wrap modulo 24, so a 25-hour duration shows "01".
            hour %= 24;
            minute %= 60;
            second %= 60;
            // Adding 1000 and dropping the first character pads to three digits: 5 becomes "1005",
            // then "005". Since the result always has length 3, the switch takes case 3.
            String msTemp = (ms % 1000 + 1000 + "").substring(1);
            // The millisecond part is padded to three digits and cut to two characters (456
            // → "45", 5 → "00"). For example, 3,723,456 ms →
            // "01:02:03.45".
            switch (msTemp.length()) {
                case 1:
                    msTemp += "0";
                    break;
                case 3:
                    msTemp = msTemp.substring(0, 2);
                    break;
            }
            return BaseUtils.getTwoBit((int) hour) + ":" + BaseUtils.getTwoBit((int) minute) + ":" + BaseUtils.getTwoBit((int) second) + "." + msTemp;
        }
        // Any negative duration gives this all-zero string.
        return "00:00:00.00";
    }

    /**
     * 将时间转换成毫秒数（yyyy-MM-dd HH:mm）
     */
    public static long getTimeMillis(String time) {
        // A string not in "yyyy-MM-dd HH:mm" form returns 0, which callers cannot tell apart from
        // the epoch.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            return df.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 判断当前系统时间是否在指定时间前(yyyy-MM-dd HH:mm)
     */
    public static boolean isBeforeTime(String time) {
        // An empty string, or one that fails to parse, counts as "still before", so the method
        // returns true.
        if (BaseUtils.isEmptyString(time)) {
            return true;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            timeCal.setTime(df.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        // 0：两个时间相等
        // -1：nowCal 代表的时间小于 timeCal 代表的时间
        // 1：nowCal 代表的时间大于 timeCal 代表的时间
        return (nowCal.compareTo(timeCal) > 0) ? false : true;
    }

    /**
     * 判断当前系统时间是否在指定时间之间（如: 17:00:00 - 08:00:00; 08:00:00 - 17:00:00）
     */
    public static boolean isBetweenTime(String start, String end) {
        Calendar now = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Builds today's date prefix without zero padding, such as "Y-M-D ". start and end must
        // supply the "HH:mm:ss" part.
        String nowYMD = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " ";
        try {
            startTime.setTime(df.parse(nowYMD + start));
            endTime.setTime(df.parse(nowYMD + end));
        } catch (ParseException e) {
            // If parsing fails, the affected calendar keeps the moment it was created.
            e.printStackTrace();
        }
        LogUtil.e("Time Now：" + now.toString());
        LogUtil.e("Time Start：" + startTime.toString());
        LogUtil.e("Time End：" + endTime.toString());

        // A positive timeType means the window crosses midnight, as in 17:00:00–08:00:00. Then now
        // counts as inside if it is before end or after start: 20:00 passes through intStart > 0,
        // and 12:00 fails both checks. A same-day window needs now strictly between the two times.
        // Equal start and end always return false.
        int timeType = startTime.compareTo(endTime);
        int intStart = now.compareTo(startTime);
        int intEnd = now.compareTo(endTime);
        if (timeType > 0) {
            LogUtil.e("Time Type：不同天");
            if (intEnd < 0) {
                return true;
            }
            if (intStart > 0) {
                return true;
            }
        } else if (timeType < 0) {
            LogUtil.e("Time Type：同一天");
            if (intStart > 0 && intEnd < 0) {
                return true;
            }
        }
        return false;
    }

}
