/*
 * Holds one value after JsonValueUtil.wrap and classifies it on demand: getType unwraps the stored
 * form and tests it against the Type cases, isNull and isValid derive from that, and the as*
 * accessors unwrap and convert through JsonValueUtil. Equality compares stored forms through
 * JsonValueUtil.valuesEqual, while hashCode and toString both use the text of the stored form.
 */
package app.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.JsonValueUtil;

/**
 * One JSON value of any kind, held as its raw org.json form. Made through JsonUtil.
 */
@AnyThread
public final class JsonValue {
    public enum Type { Null, Invalid, String, Boolean, Int, Long, Double, JsonObject, JsonArray }

    @Nullable
    private final Object raw;

    JsonValue(@Nullable final Object value) {
        this.raw = JsonValueUtil.wrap(value);
    }

    @NonNull
    public Type getType() {
        final Object value = JsonValueUtil.unwrap(raw);
        if (value == null) return Type.Null;
        if (value instanceof java.lang.String) return Type.String;
        if (value instanceof java.lang.Boolean) return Type.Boolean;
        // Order matters: the narrow integer kinds map to Int before the Long test, and any other
        // Number, such as a Float, falls through to Double.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return Type.Int;
        if (value instanceof java.lang.Long) return Type.Long;
        if (value instanceof Number) return Type.Double;
        if (value instanceof Callback) return Type.JsonObject;
        if (value instanceof JsonArrayApi) return Type.JsonArray;
        // A value that matches none of the tests above is Invalid, so isValid returns false for
        // it.
        return Type.Invalid;
    }

    @Nullable
    public Object getRawValue() {
        return raw;
    }

    public boolean isNull() {
        return getType() == Type.Null;
    }

    public boolean isValid() {
        return getType() != Type.Invalid;
    }

    @NonNull
    public java.lang.String asString() {
        return JsonValueUtil.optString(JsonValueUtil.unwrap(raw), "");
    }

    @NonNull
    public JsonArrayApi asJsonArray() {
        return JsonValueUtil.toArray(JsonValueUtil.unwrap(raw), true);
    }

    @NonNull
    public Callback asJsonObject() {
        return JsonValueUtil.toStore(JsonValueUtil.unwrap(raw), true);
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        return obj instanceof JsonValue && JsonValueUtil.valuesEqual(raw, ((JsonValue) obj).raw);
    }

    @Override
    public int hashCode() {
        // A null stored value hashes as the text "null", since String.valueOf gives that for null.
        return java.lang.String.valueOf(raw).hashCode();
    }

    @NonNull
    @Override
    public java.lang.String toString() {
        // A null stored value prints as "null".
        return java.lang.String.valueOf(raw);
    }
}
