/*
 * Clamps a long into [min, max]; when min is above max, the result is always min.
 */
package util;

/**
 * 数值工具类
 */
public class MathUtil {

    public static long clamp(long v, long min, long max) {
        return Math.max(min, Math.min(max, v));
    }
}
