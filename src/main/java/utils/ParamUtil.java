/*
 * Reads loosely typed values from a String-keyed Map, a Bundle or an Intent. A null container
 * gives a null, zero or false result instead of failing. The Map readers all go through getValue
 * and then convert the value: text by toString, ints from a Number or by parsing text, and
 * booleans from a Boolean or the word "true". The Bundle and Intent readers return their stored
 * values as they are.
 */
package utils;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 参数工具类：从桥接参数 Map、Bundle、Intent 读取参数
 */
public class ParamUtil {

    public static Object getValue(Map<String, ?> m, String key) {
        return m == null ? null : m.get(key);
    }

    public static String getString(Map<String, ?> m, String key) {
        Object v = getValue(m, key);
        return v == null ? null : v.toString();
    }

    public static String getParam(Map<String, ?> m, String key) {
        return getString(m, key);
    }

    /**
     * A Number is narrowed with intValue. Anything else is parsed as a double and cast, so " 3.9 "
     * gives 3 and "-2.7" gives -2. A missing key or text such as "abc" gives def.
     */
    public static int getInt(Map<String, ?> m, String key, int def) {
        Object v = getValue(m, key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? def : (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getInt(Bundle b, String key) {
        return b == null ? 0 : b.getInt(key);
    }

    public static boolean getBoolean(Map<String, ?> m, String key) {
        Object v = getValue(m, key);
        // A Boolean is returned as it is. Any other value counts as true only when its text is
        // "true" in any case, so "TRUE" is true, while "1" or a missing key is false.
        return v instanceof Boolean ? (Boolean) v : v != null && "true".equalsIgnoreCase(v.toString());
    }

    public static boolean getBoolean(Boolean v, Boolean def) {
        // A null v falls back to def, and a null def counts as false.
        return v != null ? v : def != null && def;
    }

    public static String getParam(Intent i, String key) {
        return i == null ? null : i.getStringExtra(key);
    }

    public static String getStringParam(Intent i, String key) {
        return getParam(i, key);
    }

    public static String getIntentString(Intent i, String key) {
        return getParam(i, key);
    }

    public static String getBundleString(Bundle b, String key) {
        return b == null ? null : b.getString(key);
    }
}
