/*
 * Defines index-based, typed access to a JSON array. Getters read the element at a position and
 * fall back to a supplied value or an isSafe flag. Add methods append a value and can skip
 * duplicates, and remove, length, contains and serialization complete it. JsonArrayWrapper
 * implements it over an org.json JSONArray.
 */
package app.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;

@AnyThread
public interface JsonArrayApi {

    @Nullable
    Integer getInteger(final int position, @Nullable final Integer fallback);

    @Nullable
    Long getLong(final int position, @Nullable final Long fallback);

    @Nullable
    Float getFloat(final int position, @Nullable final Float fallback);

    @Nullable
    Double getDouble(final int position, @Nullable final Double fallback);

    @Nullable
    JsonArrayApi getJsonArray(final int position, final boolean isSafe);

    @Nullable
    Callback getJsonObject(final int position, final boolean isSafe);

    @Nullable
    String getString(final int position, @Nullable final String fallback);

    @Nullable
    Boolean getBoolean(final int position, @Nullable final Boolean fallback);

    /**
     * In JsonArrayWrapper each add method appends nothing and returns false when allowDuplicate is
     * false and contains already finds an equal element; otherwise it appends and returns true.
     */
    boolean addInt(final int value, final boolean allowDuplicate);

    boolean addLong(final long value, final boolean allowDuplicate);

    boolean addFloat(final float value, final boolean allowDuplicate);

    boolean addDouble(final double value, final boolean allowDuplicate);

    boolean addJsonArray(@NonNull final JsonArrayApi value, final boolean allowDuplicate);

    boolean addJsonObject(@NonNull final Callback value, final boolean allowDuplicate);

    boolean addString(@NonNull final String value, final boolean allowDuplicate);

    boolean addBoolean(final boolean value, final boolean allowDuplicate);

    @NonNull
    JSONArray getArray();

    boolean remove(final int position);

    int length();

    boolean contains(@NonNull final Object value);

    @NonNull
    String toJsonString();
}
