/*
 * Declares the operations of a JSON object store. It covers copying, merging and diffing whole
 * stores, typed puts that return a boolean, typed gets that take a fallback or a flag for the
 * absent case, and conversion to JSONObject, JSON text or a JsonValue. Each default method
 * forwards to a single abstract method, so implementations supply only the abstract ones.
 */
package app.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONObject;

/**
 * A JSON object store, implemented by JsonStore. The set/get/has names some callers use are the
 * same operations under their other names.
 */
@AnyThread
public interface Callback {
    @NonNull Callback copy();
    void putAll(@NonNull Callback store);
    @NonNull Callback difference(@NonNull Callback compare);
    void clear();
    int length();
    @NonNull List<String> keys();
    boolean containsKey(@NonNull String key);
    boolean matches(@NonNull String key, @NonNull Object value);

    boolean putString(@NonNull String key, @NonNull String value);
    boolean putInt(@NonNull String key, int value);
    boolean putLong(@NonNull String key, long value);
    boolean putFloat(@NonNull String key, float value);
    boolean putDouble(@NonNull String key, double value);
    boolean putBoolean(@NonNull String key, boolean value);
    /**
     * putEntry stores an array and putStore a nested store; setJsonArray and setJsonObject below
     * route to them.
     */
    boolean putEntry(@NonNull String key, @NonNull JsonArrayApi entry);
    boolean putStore(@NonNull String key, @NonNull Callback store);
    boolean putValue(@NonNull String key, @NonNull JsonValue value);

    @Nullable Integer getInt(@NonNull String key, @Nullable Integer fallback);
    @Nullable Long getLong(@NonNull String key, @Nullable Long fallback);
    @Nullable Float getFloat(@NonNull String key, @Nullable Float fallback);
    @Nullable Double getDouble(@NonNull String key, @Nullable Double fallback);
    @Nullable String getString(@NonNull String key, @Nullable String fallback);
    @Nullable Boolean getBoolean(@NonNull String key, @Nullable Boolean fallback);
    @Nullable JsonArrayApi getOr(@NonNull String key, @Nullable JsonArrayApi fallback);
    /**
     * getOr and getStoreOrNull both return JsonArrayApi; getStore is the getter that returns a
     * nested Callback.
     */
    @Nullable JsonArrayApi getStoreOrNull(@NonNull String key, boolean force);
    @Nullable Callback getStore(@NonNull String key, boolean forceEmpty);
    @Nullable JsonValue getValue(@NonNull String key, boolean forceNull);

    boolean remove(@NonNull String key);
    @NonNull JSONObject getJsonObject();
    @NonNull String toJson();
    @NonNull JsonValue toValue();

    default boolean setString(@NonNull String key, @NonNull String value) {
        return putString(key, value);
    }

    default boolean setJsonArray(@NonNull String key, @NonNull JsonArrayApi value) {
        return putEntry(key, value);
    }

    default boolean setJsonObject(@NonNull String key, @NonNull Callback value) {
        return putStore(key, value);
    }

    default boolean setJsonValue(@NonNull String key, @NonNull JsonValue value) {
        return putValue(key, value);
    }

    /**
     * Differs from the no-argument getJsonObject by its parameters and return type: this one
     * returns a Callback read through getStore.
     */
    @Nullable
    default Callback getJsonObject(@NonNull String key, boolean forceEmpty) {
        return getStore(key, forceEmpty);
    }

    @Nullable
    default JsonValue getJsonValue(@NonNull String key, boolean forceNull) {
        return getValue(key, forceNull);
    }

    default boolean has(@NonNull String key) {
        return containsKey(key);
    }

    default boolean containsEntry(@NonNull String key, @NonNull Object value) {
        return matches(key, value);
    }

    /**
     * removeAll takes no key and forwards to clear, whereas remove takes the key of one entry.
     */
    default void removeAll() {
        clear();
    }

    /**
     * join forwards to putAll with the same argument, so the two merge in the same direction.
     */
    default void join(@NonNull Callback store) {
        putAll(store);
    }
}
