/*
 * Wall-clock helpers built on System.currentTimeMillis: the current time, whether a span has
 * passed, and millisecond-to-second conversions.
 */
package utils;

/**
 * 时间工具类
 */
public class TimeUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Whether durationMillis have passed since sinceMillis. */
    public static boolean isElapsed(long sinceMillis, long durationMillis) {
        return now() - sinceMillis >= durationMillis;
    }

    public static double toSecondsDecimal(long millis) {
        // Dividing by 1000.0 keeps the fraction, so 1500 ms gives 1.5, where millisToSeconds gives
        // 1.
        return millis / 1000.0;
    }

    public static double secondsSince(long startMillis) {
        return toSecondsDecimal(now() - startMillis);
    }

    public static long millisToSeconds(long millis) {
        return millis / 1000;
    }
}
