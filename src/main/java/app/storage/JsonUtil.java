/*
 * Every factory here, whatever its declared parameter type, ends in valueOf, which builds a
 * JsonValue whose constructor passes the value through JsonValueUtil.wrap; fromStore and
 * fromJsonObject therefore act identically, as do valueOf and fromObject.
 */
package app.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Makes JsonValue instances from raw values, stores and text.
 */
@AnyThread
public final class JsonUtil {
    private JsonUtil() {}

    @NonNull
    public static JsonValue valueOf(@Nullable final Object value) {
        return new JsonValue(value);
    }

    @NonNull
    public static JsonValue fromObject(@Nullable final Object value) {
        return valueOf(value);
    }

    @NonNull
    public static JsonValue fromStore(@NonNull final Callback store) {
        return valueOf(store);
    }

    @NonNull
    public static JsonValue fromJsonObject(@NonNull final Callback store) {
        return valueOf(store);
    }

    @NonNull
    public static JsonValue fromString(@NonNull final String text) {
        return valueOf(text);
    }
}
