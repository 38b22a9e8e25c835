/*
 * Wraps an org.json JSONArray behind JsonArrayApi. Every read goes through getRaw, whose result
 * JsonValueUtil converts, and every typed add goes through the single add method, which can skip
 * duplicates. Most public methods synchronize on the wrapper; add is not synchronized itself, but
 * each typed add method calls it while holding the lock. Comparisons in contains, matches and
 * equals use JsonValueUtil.isEqual, and the stored element is wrapped with JsonUtil.fromObject
 * whenever the probe is a JsonValue so both sides share a form.
 */
package app.storage;

import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import util.JsonValueUtil;

@AnyThread
public final class JsonArrayWrapper implements JsonArrayApi {

    /**
     * The field is public and non-final because remove can replace it with a rebuilt array on
     * older platforms, so a reference taken earlier through getArray may stop reflecting this
     * wrapper.
     */
    @NonNull
    public JSONArray array;

    public JsonArrayWrapper(@NonNull final JSONArray array) {
        this.array = array;
    }

    @NonNull
    public static JsonArrayApi create() {
        return new JsonArrayWrapper(new JSONArray());
    }

    @NonNull
    public static JsonArrayApi wrap(@NonNull final JSONArray jsonArray) {
        return new JsonArrayWrapper(jsonArray);
    }

    /**
     * With isSafe true an unparsable string yields an empty wrapper instead of null; any exception
     * from the JSONArray constructor is swallowed either way.
     */
    @Nullable
    public static JsonArrayApi parse(@NonNull final String raw, final boolean isSafe) {
        try {
            return new JsonArrayWrapper(new JSONArray(raw));
        }
        catch (Exception ignore) {}

        return isSafe ? new JsonArrayWrapper(new JSONArray()) : null;
    }

    /**
     * JSONArray.opt returns null for an index outside the array, so an out-of-range position gives
     * null before any conversion; each typed getter passes this result, with its fallback, to
     * JsonValueUtil.
     */
    @Nullable
    public Object getRaw(final int position) {

        final Object result = array.opt(position);

        if (result == null) {
            return null;
        }

        return JsonValueUtil.fromRawJson(result);
    }

    @Override
    @Nullable
    public synchronized Integer getInteger(final int position, @Nullable final Integer fallback) {
        return JsonValueUtil.optInteger(getRaw(position), fallback);
    }

    @Override
    @Nullable
    public synchronized Long getLong(final int position, @Nullable final Long fallback) {
        return JsonValueUtil.optLong(getRaw(position), fallback);
    }

    @Override
    @Nullable
    public synchronized Float getFloat(final int position, @Nullable final Float fallback) {
        return JsonValueUtil.optFloat(getRaw(position), fallback);
    }

    @Override
    @Nullable
    public synchronized Double getDouble(final int position, @Nullable final Double fallback) {
        return JsonValueUtil.optDouble(getRaw(position), fallback);
    }

    @Override
    @Nullable
    public synchronized JsonArrayApi getJsonArray(final int position, final boolean isSafe) {
        return JsonValueUtil.optJsonArray(getRaw(position), isSafe);
    }

    @Override
    @Nullable
    public synchronized Callback getJsonObject(final int position, final boolean isSafe) {
        return JsonValueUtil.optJsonObject(getRaw(position), isSafe);
    }

    @Override
    @Nullable
    public synchronized String getString(final int position, @Nullable final String fallback) {
        return JsonValueUtil.optString(getRaw(position), fallback);
    }

    @Override
    @Nullable
    public synchronized Boolean getBoolean(final int position, @Nullable final Boolean fallback) {
        return JsonValueUtil.optBoolean(getRaw(position), fallback);
    }

    @Override
    public synchronized boolean addInt(final int value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    @Override
    public synchronized boolean addLong(final long value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    @Override
    public synchronized boolean addFloat(final float value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    @Override
    public synchronized boolean addDouble(final double value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    @Override
    public synchronized boolean addJsonArray(@NonNull final JsonArrayApi value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    @Override
    public synchronized boolean addJsonObject(@NonNull final Callback value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    @Override
    public synchronized boolean addString(@NonNull final String value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    @Override
    public synchronized boolean addBoolean(final boolean value, final boolean allowDuplicate) {
        return add(value, allowDuplicate);
    }

    /**
     * Every typed add method enters this while holding the wrapper's lock, and contains re-enters
     * that same lock. The duplicate check scans the whole array, so each checked add costs time
     * linear in the length.
     */
    public boolean add(@NonNull final Object value, final boolean allowDuplicate) {

        // A value already present is skipped unless duplicates are allowed
        if (!allowDuplicate && contains(value)) {
            return false;
        }

        array.put(JsonValueUtil.toRawJson(value));

        return true;
    }

    public synchronized boolean matches(@NonNull final Object object, final int position) {

        Object that = getRaw(position);

        // When the probe is a JsonValue the raw element is wrapped the same way, so a JsonValue is
        // compared with a JsonValue rather than with a plain JSON value.
        if (object instanceof JsonValue) {
            that = JsonUtil.fromObject(that);
        }

        return JsonValueUtil.isEqual(object, that);
    }

    @NonNull
    @Override
    public synchronized JSONArray getArray() {
        return array;
    }

    @Override
    public synchronized boolean remove(final int position) {

        final int length =  array.length();

        // This guards only indexes at or past the end: with three elements, position 3 returns
        // false and position 2 removes the last element.
        if (length <= position) {
            return false;
        }

        // JSONArray.remove is available from KitKat on; older platforms instead copy every other
        // element into a fresh array and swap it in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            array.remove(position);
        }
        else {

            // Rebuild the array without the removed element
            final JSONArray result = new JSONArray();

            for (int i = 0; i < array.length(); i++) {
                if (i != position) {
                    result.put(array.opt(i));
                }
            }

            array = result;
        }

        return true;
    }

    @Override
    public synchronized int length() {
        return array.length();
    }

    @Override
    public synchronized boolean contains(@NonNull final Object value) {

        Object check;

        for (int i = 0; i < length(); i++) {

            check = getRaw(i);

            if (value instanceof JsonValue) {
                check = JsonUtil.fromObject(check);
            }

            if (JsonValueUtil.isEqual(value, check)) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    @Override
    public synchronized String toJsonString() {
        try {
            // Pretty-prints with an indent of two spaces; if toString throws, the literal text of
            // an empty array is returned instead.
            return array.toString(2);
        }
        catch (Exception ignore) {}

        return "[]";
    }

    @NonNull
    @Override
    public synchronized String toString() {

        final String result = array.toString();
        return result == null ? "[]" : result;
    }

    @Override
    public boolean equals(@Nullable final Object object) {

        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final JsonArrayWrapper that = (JsonArrayWrapper)object;

        // This wrapper's elements are copied under its own lock, then compared through that.length
        // and that.matches, which take the other wrapper's lock, so the two locks are never held
        // together.
        final Object[] values;

        synchronized (this) {
            values = new Object[length()];

            for (int i = 0; i < values.length; i++) {
                values[i] = getRaw(i);
            }
        }

        if (values.length != that.length()) {
            return false;
        }

        if (values.length == 0) {
            return true;
        }

        Object thisObject;

        for (int i = 0; i < values.length; i++) {

            thisObject = values[i];

            // A null from getRaw makes the arrays unequal even if both sides hold it. For example,
            // [1,2] equals [1,2], and two empty wrappers are equal through the length check above.
            if (thisObject == null || !that.matches(thisObject, i)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public synchronized int hashCode() {
        // Hashes the compact text from toString, so the hash follows element order and content.
        return toString().hashCode();
    }
}
