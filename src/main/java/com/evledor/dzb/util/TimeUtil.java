package com.evledor.dzb.util;

import com.evledor.app.SettingsCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and date text. Every time taken or given here is in milliseconds since the epoch; the
 * server's clock is the local one plus the offset (seconds) that SettingsCache keeps.
 */
public final class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The local clock moved by the offset to the server clock that the last response gave. */
    public static long currentServerTimeMillis() {
        return System.currentTimeMillis() + SettingsCache.getInstance().getServerTimeOffset() * 1000L;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Date only, two-digit year ("15年03月08日"): callers cut off the year or year and month. */
    public static String formatDate(long time) {
        return format("yy年MM月dd日", time);
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "HH:mm" for a time of today, "MM-dd HH:mm" in this year, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", time);
        }
        if (then.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            return format("MM-dd HH:mm", time);
        }
        return format("HH:mm", time);
    }

    public static String format(long time) {
        return formatTime(time);
    }

    /** The time of the last refresh; "" while there was none (0). */
    public static String formatRefreshTime(long time) {
        return time > 0 ? formatTime(time) : "";
    }

    /** The year of the time ("2015"), the label of a year section. */
    public static String getTimeYear(long time) {
        return format("yyyy", time);
    }

    /** What is left until the end time: days and hours, hours and minutes, or minutes. */
    public static String getLeftTime(long endTime) {
        long left = endTime - System.currentTimeMillis();
        if (left < 0) {
            left = 0;
        }
        long days = left / DAY;
        long hours = (left % DAY) / HOUR;
        long minutes = (left % HOUR) / MINUTE;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /** Reads "year-month-day hour:minute" (fields with or without leading zeros); 0 if unreadable. */
    public static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            Logger.error("TimeUtil", "parseTime " + text, e);
            return 0;
        }
    }
}
