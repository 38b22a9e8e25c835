/*
 * Serialises objects to JSON and parses JSON back with one shared Gson instance, turning parse
 * failures into null. fromJson and toList accept either JSON text or any object, which they
 * serialise first, so convert can copy one bean type into another through JSON.
 */
package utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON工具类（Gson）
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static String toJsonString(Object o) {
        return toJson(o);
    }

    public static String eventToJson(Object o) {
        return toJson(o);
    }

    public static String mapToJson(Map<String, Object> map) {
        return toJson(map);
    }

    /**
     * Parses JSON text (any other object is serialised first) into c. Null, empty or invalid
     * input gives null.
     */
    public static <T> T fromJson(Object json, Class<T> c) {
        if (json == null) {
            return null;
        }
        String text = json instanceof String ? (String) json : toJson(json);
        if (text.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(text, c);
        } catch (Exception e) {
            return null;
        }
    }

    /** Round-trips src through JSON into another bean type. */
    public static <T> T convert(Object src, Class<T> c) {
        return src == null ? null : fromJson(toJson(src), c);
    }

    public static Map<String, Object> toMap(String json) {
        try {
            // Numbers in the resulting map come back as Double, as Gson does for Object values;
            // invalid text gives null.
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(Object json, Class<T> c) {
        if (json == null) {
            return null;
        }
        String text = json instanceof String ? (String) json : toJson(json);
        try {
            // TypeToken.getParameterized builds List<c> at run time, so elements become instances
            // of c instead of maps.
            return (List<T>) GSON.fromJson(text, TypeToken.getParameterized(List.class, c).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
