/*
 * Date helpers built on SimpleDateFormat with the US locale; each call makes its own formatter.
 */
package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtils {

    /** Whether date, read with pattern, falls on today. */
    public static boolean isToday(String date, String pattern) {
        if (StringUtils.isEmpty(date)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            // Today is judged by formatting now with the same pattern, so with "yyyy-MM" any date
            // in the current month counts; unparseable text gives false.
            return format.format(format.parse(date)).equals(format.format(new Date()));
        } catch (ParseException e) {
            return false;
        }
    }

    /** ISO-8601 in UTC, e.g. 2022-05-17T22:01:55Z. */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
