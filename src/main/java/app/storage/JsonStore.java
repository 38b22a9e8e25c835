/*
 * Keeps a key-value store on one org.json JSONObject behind the Callback interface. Every typed
 * put goes through putRaw, which wraps the value with JsonValueUtil, and every typed get reads
 * through getRaw, which unwraps it before converting. equals, matches and difference all compare
 * unwrapped values key by key. getJsonObject returns the live JSONObject rather than a copy, so
 * changes made through it show up in the store.
 */
package app.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import util.JsonValueUtil;

/**
 * Wraps one JSONObject. Public methods lock this instance; getRaw and putRaw take no lock and rely
 * on the synchronized callers holding it.
 */
@AnyThread
public final class JsonStore implements Callback {
    /**
     * The same JSONObject serves for the store's whole life; clear empties it in place rather than
     * replacing it.
     */
    @NonNull public final JSONObject json;

    @NonNull
    public static Callback empty() {
        return new JsonStore(new JSONObject());
    }

    /**
     * No copy is made: the store and the caller share the JSONObject, so changes through either
     * are seen by both.
     */
    @NonNull
    public static Callback wrap(@NonNull final JSONObject json) {
        return new JsonStore(json);
    }

    /**
     * Never returns null; malformed text gives an empty store.
     */
    @NonNull
    public static Callback parseJson(@NonNull final String json) {
        return fromJson(json, true);
    }

    /**
     * With emptyOnError false, any parse failure returns null. For example, "[1]" is not a JSON
     * object, so the JSONObject constructor throws and the result is null.
     */
    @Nullable
    public static Callback fromJson(@NonNull final String json, final boolean emptyOnError) {
        try {
            return new JsonStore(new JSONObject(json));
        } catch (final Exception ignored) {
            return emptyOnError ? new JsonStore(new JSONObject()) : null;
        }
    }

    public JsonStore(@NonNull final JSONObject json) {
        this.json = json;
    }

    //region Copy

    @NonNull
    @Override
    public final synchronized Callback copy() {
        return parseJson(this.json.toString());
    }

    @Override
    public final synchronized void putAll(@NonNull final Callback store) {
        // Only this store is locked; the source is read through its JSONObject without taking its
        // lock.
        final JsonStore that = new JsonStore(store.getJsonObject());
        // Same-named keys here are overwritten by the source's values, and keys found only here
        // are left untouched. The temporary wrapper exists only to reuse getRaw's unwrapping.
        final Iterator<String> keys = that.json.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            final Object value = that.getRaw(key);
            if (value == null) continue;
            putRaw(key, value);
        }
    }

    //endregion Copy

    @Override
    public final synchronized boolean equals(@Nullable final Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (JsonStore.class != obj.getClass())) return false;

        final JsonStore that = (JsonStore)obj;
        // Equal stores must have the same size. For example, {"a":1} against {"a":1,"b":2} fails
        // here before any value is read.
        if (this.length() != that.length()) return false;
        if (this.length() == 0) return true;

        final Iterator<String> keys = this.json.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            final Object value = this.getRaw(key);
            // A missing value or a mismatch on any key ends the comparison. Only this store's keys
            // are walked, which is enough once the lengths agree.
            if ((value == null) || !that.matches(key, value)) return false;
        }

        return true;
    }

    @Override
    public final synchronized int hashCode() {
        // Sums the hashes of the keys, so the order in which entries were added does not matter.
        int hash = 0;
        final Iterator<String> keys = this.json.keys();
        while (keys.hasNext()) {
            // Values are ignored, so {"a":1} and {"a":2} share a hash. This still agrees with
            // equals, because equal stores have the same key set.
            hash += keys.next().hashCode();
        }
        return hash;
    }

    @NonNull
    @Override
    public final synchronized Callback difference(@NonNull final Callback compare) {
        // Collects the entries of compare that are missing here or differ here. Keys found only in
        // this store are not reported. For example, this {"a":1,"b":2} against compare
        // {"a":1,"b":3,"c":4} gives {"b":3,"c":4}.
        final JsonStore diff = new JsonStore(new JSONObject());
        final JsonStore that = new JsonStore(compare.getJsonObject());
        final Iterator<String> keys = that.json.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            final Object value = that.getRaw(key);
            if (value == null) continue;
            if (!this.matches(key, value)) diff.putRaw(key, value);
        }

        return diff;
    }

    @Nullable
    public final Object getRaw(@NonNull final String key) {
        // JSONObject.opt returns null only for a missing key, so null here means absent.
        final Object raw = this.json.opt(key);
        return raw ==  null ? null : JsonValueUtil.unwrap(raw);
    }

    public final boolean putRaw(@NonNull final String key, @NonNull final Object value) {
        // Any exception, such as org.json rejecting a NaN or infinite number, makes this return
        // false instead of throwing.
        try {
            this.json.put(key, JsonValueUtil.wrap(value));
        } catch (final Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public final synchronized void clear() {
        // Removes through the iterator so the same JSONObject stays in place for anyone holding it
        // from getJsonObject.
        final Iterator<String> keys = this.json.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    @Override
    public final synchronized int length() {
        return this.json.length();
    }

    @NonNull
    @Override
    public final synchronized List<String> keys() {
        // Returns a snapshot, so later puts or removes do not change the list.
        final List<String> list = new ArrayList<>();
        final Iterator<String> keys = this.json.keys();
        while (keys.hasNext()) {
            list.add(keys.next());
        }
        return list;
    }

    @Override
    public final synchronized boolean containsKey(@NonNull final String key) {
        // org.json stores JSON null as JSONObject.NULL, which is not Java null, so a key holding
        // JSON null still counts as present.
        return this.json.opt(key) != null;
    }

    @Override
    public final synchronized boolean matches(@NonNull final String key, @NonNull final Object value) {
        // When the probe is a JsonValue, the stored value is wrapped with JsonUtil.valueOf first,
        // so both sides are the same kind before valuesEqual. A missing key compares as null.
        return JsonValueUtil.valuesEqual(
            value,
            value instanceof JsonValue ? JsonUtil.valueOf(getRaw(key)) : getRaw(key)
        );
    }

    @NonNull
    @Override
    public final synchronized String toString() {
        final String text = this.json.toString();
        return text == null ? "{}" : text;
    }

    //region Put

    @Override
    public final synchronized boolean putString(@NonNull final String key, @NonNull final String value) {
        // Each typed put delegates to putRaw while holding this lock and returns its success flag.
        return putRaw(key, value);
    }

    @Override
    public final synchronized boolean putInt(@NonNull final String key, final int value) {
        return putRaw(key, value);
    }

    @Override
    public final synchronized boolean putLong(@NonNull final String key, final long value) {
        return putRaw(key, value);
    }

    @Override
    public final synchronized boolean putFloat(@NonNull final String key, final float value) {
        return putRaw(key, value);
    }

    @Override
    public final synchronized boolean putDouble(@NonNull final String key, final double value) {
        return putRaw(key, value);
    }

    @Override
    public final synchronized boolean putBoolean(@NonNull final String key, final boolean value) {
        return putRaw(key, value);
    }

    @Override
    public final synchronized boolean putEntry(@NonNull final String key, @NonNull final JsonArrayApi entry) {
        return putRaw(key, entry);
    }

    @Override
    public final synchronized boolean putStore(@NonNull final String key, @NonNull final Callback store) {
        return putRaw(key, store);
    }

    @Override
    public final synchronized boolean putValue(@NonNull final String key, @NonNull final JsonValue value) {
        // Stores the raw value inside the JsonValue, not the wrapper itself.
        return putRaw(key, value.getRawValue());
    }

    //endregion Put

    //region Get

    @Nullable
    @Override
    public final synchronized Integer getInt(@NonNull final String key, @Nullable final Integer fallback) {
        // Each typed getter passes the unwrapped value, or null for a missing key, to a
        // JsonValueUtil converter that returns it converted or returns the given fallback.
        return JsonValueUtil.optInt(getRaw(key), fallback);
    }

    @Nullable
    @Override
    public final synchronized Long getLong(@NonNull final String key, @Nullable final Long fallback) {
        return JsonValueUtil.optLong(getRaw(key), fallback);
    }

    @Nullable
    @Override
    public final synchronized Float getFloat(@NonNull final String key, @Nullable final Float fallback) {
        return JsonValueUtil.optFloat(getRaw(key), fallback);
    }

    @Nullable
    @Override
    public final synchronized Double getDouble(@NonNull final String key, @Nullable final Double fallback) {
        return JsonValueUtil.optDouble(getRaw(key), fallback);
    }

    @Nullable
    @Override
    public final synchronized String getString(@NonNull final String key, @Nullable final String fallback) {
        return JsonValueUtil.optString(getRaw(key), fallback);
    }

    @Nullable
    @Override
    public final synchronized Boolean getBoolean(@NonNull final String key, @Nullable final Boolean fallback) {
        return JsonValueUtil.optBoolean(getRaw(key), fallback);
    }

    @Nullable
    @Override
    public final synchronized JsonArrayApi getOr(@NonNull final String key, @Nullable final JsonArrayApi fallback) {
        return JsonValueUtil.optArray(getRaw(key), fallback);
    }

    @Nullable
    @Override
    public final synchronized JsonArrayApi getStoreOrNull(@NonNull final String key, final boolean force) {
        // Converts the value to a JsonArrayApi through JsonValueUtil.toArray, passing the force
        // flag through.
        return JsonValueUtil.toArray(getRaw(key), force);
    }

    @Nullable
    @Override
    public final synchronized Callback getStore(@NonNull final String key, final boolean forceEmpty) {
        return JsonValueUtil.toStore(getRaw(key), forceEmpty);
    }

    @Nullable
    @Override
    public final synchronized JsonValue getValue(@NonNull final String key, final boolean forceNull) {
        final Object obj = getRaw(key);
        // A missing key gives null unless forceNull is set; then JsonUtil.valueOf receives null
        // and its result is returned.
        return (obj == null && !forceNull) ? null : JsonUtil.valueOf(obj);
    }

    //endregion Get

    @Override
    public final synchronized boolean remove(@NonNull final String key) {
        // Returns true only when the key was present before removal.
        return this.json.remove(key) != null;
    }

    @NonNull
    @Override
    public final synchronized JSONObject getJsonObject() {
        // The lock covers only the return, so any later use of the object happens outside it.
        return this.json;
    }

    @NonNull
    @Override
    public final synchronized String toJson() {
        // Indents by two spaces and falls back to "{}" when serialization fails.
        try { return this.json.toString(2); } catch (Exception e) { return "{}"; }
    }

    @NonNull
    @Override
    public final synchronized JsonValue toValue() {
        return JsonUtil.fromStore(this);
    }
}
