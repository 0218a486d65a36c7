/*
 * Turns a Date into the fixed display strings the app shows, in the device's default time zone
 * with the Chinese locale. Each method builds its own formatter, so the methods share no state.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示格式。A new SimpleDateFormat is made per call, since the class is not thread-safe.
 */
public class DateFormatter {

    /**
     * 记录时间，如 "2024-05-01 08:30"
     */
    public static String format(Date date) {
        // HH is the 24-hour clock, so an evening time shows as 20:30 and carries no AM/PM marker.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 日，如 "01"
     */
    public static String formatDayOfMonth(Date date) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(date);
    }

    /**
     * 年月，如 "2024年05月"
     */
    public static String formatYearMonth(Date date) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
    }

    /**
     * 星期，如 "星期三"
     */
    public static String formatWeekday(Date date) {
        // Locale.CHINA makes EEEE yield the Chinese weekday name; any other locale would return
        // the name in that language.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
    }
}
