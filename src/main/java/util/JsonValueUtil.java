/*
 * Converts between raw org.json values and the app's storage wrappers, and reads loosely typed
 * values with fallbacks. unwrap turns a JSONObject into a JsonStore, a JSONArray into a
 * JsonArrayWrapper and JSON null into Java null. wrap goes back through getJsonObject, getArray or
 * getRawValue. valuesEqual runs both steps so that raw and wrapped forms compare alike. The
 * numeric opt readers share the private number helper, so numeric text such as " 42 " counts as a
 * number. Several public methods are plain aliases of another member.
 */
package util;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Objects;

import app.storage.Callback;
import app.storage.JsonArrayApi;
import app.storage.JsonArrayWrapper;
import app.storage.JsonStore;
import app.storage.JsonValue;

/**
 * Conversions between raw org.json values and the storage wrappers, and lenient typed reads.
 */
public class JsonValueUtil {

    /** Raw JSON to wrapper: JSONObject to a store, JSONArray to an array, JSON null to null. */
    public static Object unwrap(Object raw) {
        if (raw instanceof JSONObject) {
            return JsonStore.wrap((JSONObject) raw);
        }
        if (raw instanceof JSONArray) {
            return JsonArrayWrapper.wrap((JSONArray) raw);
        }
        // JSONObject.NULL is compared by identity; any other value, including Java null, passes
        // through unchanged.
        return raw == JSONObject.NULL ? null : raw;
    }

    public static Object fromRawJson(Object raw) {
        return unwrap(raw);
    }

    /** Wrapper to raw JSON, the reverse of unwrap. */
    public static Object wrap(Object value) {
        // Callback is tested first, so an object that is both a Callback and a JsonArrayApi yields
        // its JSON object.
        if (value instanceof Callback) {
            return ((Callback) value).getJsonObject();
        }
        if (value instanceof JsonArrayApi) {
            return ((JsonArrayApi) value).getArray();
        }
        if (value instanceof JsonValue) {
            return ((JsonValue) value).getRawValue();
        }
        return value;
    }

    public static Object toRawJson(Object value) {
        return wrap(value);
    }

    /** A Number, or a String that parses as one; else null. */
    private static Double number(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            // Text is trimmed before parsing, so " 3.5 " gives 3.5; any other type, including
            // null, gives null.
            return v instanceof String ? Double.valueOf(((String) v).trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer optInt(Object v, Integer fallback) {
        Double d = number(v);
        // intValue truncates toward zero and saturates, so "7.9" gives 7, "-7.9" gives -7 and 1e12
        // gives Integer.MAX_VALUE.
        return d == null ? fallback : Integer.valueOf(d.intValue());
    }

    public static Integer optInteger(Object v, Integer fallback) {
        return optInt(v, fallback);
    }

    public static Long optLong(Object v, Long fallback) {
        // Integer and Long are read directly so that a large long such as 9007199254740993 keeps
        // all its digits, which a pass through double would round.
        if (v instanceof Long || v instanceof Integer) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                // Integral text is parsed as a long first for the same precision reason; "12.5"
                // fails here and reaches the double path, giving 12.
                return Long.valueOf(((String) v).trim());
            } catch (NumberFormatException ignored) {
                // not an integral text; read below as a general number
            }
        }
        Double d = number(v);
        return d == null ? fallback : Long.valueOf(d.longValue());
    }

    public static Float optFloat(Object v, Float fallback) {
        Double d = number(v);
        return d == null ? fallback : Float.valueOf(d.floatValue());
    }

    public static Double optDouble(Object v, Double fallback) {
        Double d = number(v);
        return d == null ? fallback : d;
    }

    public static Boolean optBoolean(Object v, Boolean fallback) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        // Matching ignores case, so "TRUE" gives true, as Boolean.valueOf also ignores case;
        // anything else, including null (read as the text "null"), gives the fallback.
        if ("true".equalsIgnoreCase(String.valueOf(v)) || "false".equalsIgnoreCase(String.valueOf(v))) {
            return Boolean.valueOf(String.valueOf(v));
        }
        return fallback;
    }

    public static String optString(Object v, String fallback) {
        // Only strings, numbers and booleans become text, so a Double 1.0 gives "1.0"; null and
        // wrappers give the fallback.
        return v instanceof String || v instanceof Number || v instanceof Boolean ? v.toString() : fallback;
    }

    public static JsonArrayApi optArray(Object v, JsonArrayApi fallback) {
        return v instanceof JsonArrayApi ? (JsonArrayApi) v : fallback;
    }

    public static JsonArrayApi toArray(Object v, boolean forceEmpty) {
        // With forceEmpty, a non-array yields a new empty array instead of null.
        return v instanceof JsonArrayApi ? (JsonArrayApi) v : forceEmpty ? JsonArrayWrapper.create() : null;
    }

    public static JsonArrayApi optJsonArray(Object v, boolean forceEmpty) {
        return toArray(v, forceEmpty);
    }

    public static Callback toStore(Object v, boolean forceEmpty) {
        return v instanceof Callback ? (Callback) v : forceEmpty ? JsonStore.empty() : null;
    }

    public static Callback optJsonObject(Object v, boolean forceEmpty) {
        return toStore(v, forceEmpty);
    }

    /** v parsed as a JSON object, or null. */
    public static Callback parseStore(Object v) {
        return v instanceof String ? JsonStore.fromJson((String) v, false) : null;
    }

    /** v parsed as a JSON array, or null. */
    public static JsonArrayApi parseArray(Object v) {
        return v instanceof String ? JsonArrayWrapper.parse((String) v, false) : null;
    }

    /** Deep equality over raw and wrapped values; numbers compare by value. */
    public static boolean valuesEqual(Object a, Object b) {
        // Each side is put into raw form and back, so raw and wrapped inputs reach the same
        // wrapper types and JSON null becomes Java null before comparing.
        a = unwrap(wrap(a));
        b = unwrap(wrap(b));
        if (a instanceof Number && b instanceof Number) {
            // Comparing as double makes Integer 1 equal to Double 1.0, which Objects.equals would
            // treat as different.
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return valuesEqual(a, b);
    }

    /** a when it is non-null and not an empty text, else b. */
    public static <T> T coalesce(T a, T b) {
        // Only a CharSequence of length zero counts as empty; whitespace text such as " " is kept.
        return a == null || (a instanceof CharSequence && ((CharSequence) a).length() == 0) ? b : a;
    }

    public static Uri optUri(Object s, Uri fallback) {
        // Empty text and non-strings give the fallback; any other text is parsed as it is.
        return s instanceof String && !((String) s).isEmpty() ? Uri.parse((String) s) : fallback;
    }
}
