package convert;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Converts a value to a target type (through Gson's type adapters).
 */
public class ObjectConverter {
    private static final Gson GSON = new Gson();

    /**
     * value as type, or defaultValue when value is null or cannot be converted and ignoreError is
     * set; without ignoreError a failed conversion throws IllegalArgumentException.
     */
    public static Object convert(Type type, Object value, Object defaultValue, boolean ignoreError) {
        if (value == null) {
            return defaultValue;
        }
        if (type instanceof Class && ((Class<?>) type).isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value.toString();
        }
        try {
            Object result = GSON.fromJson(GSON.toJsonTree(value), type);
            return result == null ? defaultValue : result;
        } catch (RuntimeException e) {
            if (ignoreError) {
                return defaultValue;
            }
            throw new IllegalArgumentException("Cannot convert " + value + " to " + type, e);
        }
    }
}
