/*
 * Small null-tolerant string helpers: emptiness and blankness checks, a JSON shape test, cutting
 * to a length, lenient int parsing, and a random int drawn from one shared Random.
 */
package utils;

import java.util.Random;

/**
 * 字符串工具类
 */
public class StringUtils {
    private static final Random RANDOM = new Random();

    /** null or length 0; not blank-aware. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Unlike isEmpty, text made only of spaces, tabs or line breaks counts as blank, because
        // trim drops them all.
        return s == null || s.toString().trim().isEmpty();
    }

    /** Whether the text looks like a JSON object or array. */
    public static boolean isJson(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim();
        // Only the first and last non-blank characters are checked, so "{x}" passes while "{x"
        // does not.
        return (t.startsWith("{") && t.endsWith("}")) || (t.startsWith("[") && t.endsWith("]"));
    }

    /** Null-safe cut to maxLen characters. */
    public static String truncate(String s, int maxLen) {
        return s == null || s.length() <= maxLen ? s : s.substring(0, maxLen);
    }

    public static String ellipsize(String s, int maxChars) {
        return truncate(s, maxChars);
    }

    public static int parseIntOrDefault(String s, int def) {
        try {
            // A null s throws inside the try and, like "12a" or "3.0", yields def.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int toInt(String s, int def) {
        return parseIntOrDefault(s, def);
    }

    /** Random int in [min, maxExclusive). */
    public static int randomInt(int min, int maxExclusive) {
        // The width maxExclusive - min must be positive or nextInt throws. For min 5 and
        // maxExclusive 8 the result is 5, 6 or 7.
        return min + RANDOM.nextInt(maxExclusive - min);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
