/*
 * Wraps one SharedPreferences instance with typed getters that take a fallback, and with setters
 * that each open an editor and apply a single change. Objects pass through JsonStore: getObject
 * parses the stored text, and putObject stores the object's toString text.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.Callback;
import app.storage.JsonStore;

/**
 * The tracker's persisted key-value store, backed by SharedPreferences; objects are kept as JSON
 * text. Writes are applied at once in memory; flush writes them to disk.
 */
@AnyThread
public final class KeyValueStore {
    @NonNull
    public final SharedPreferences preferences;

    public KeyValueStore(@NonNull final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The stored object; an empty one when absent and createIfMissing, else null. */
    @Nullable
    public Callback getObject(@NonNull final String key, final boolean createIfMissing) {
        final String text = preferences.getString(key, null);
        final Callback stored = text == null ? null : JsonStore.fromJson(text, false);
        // With createIfMissing, a missing key and a null parse result both give a fresh empty
        // store; without it either case returns null.
        return stored == null && createIfMissing ? JsonStore.empty() : stored;
    }

    public long getLong(@NonNull final String key, final long fallback) {
        return preferences.getLong(key, fallback);
    }

    @Nullable
    public Boolean getBoolean(@NonNull final String key, @Nullable final Boolean fallback) {
        // SharedPreferences.getBoolean cannot return a null default, so contains decides between
        // the stored value and the nullable fallback.
        return preferences.contains(key) ? Boolean.valueOf(preferences.getBoolean(key, false)) : fallback;
    }

    @Nullable
    public String getString(@NonNull final String key, @Nullable final String fallback) {
        return preferences.getString(key, fallback);
    }

    public void putLong(@NonNull final String key, final long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(@NonNull final String key, final boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(@NonNull final String key, @NonNull final String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putObject(@NonNull final String key, @NonNull final Callback value) {
        putString(key, value.toString());
    }

    public void remove(@NonNull final String key) {
        preferences.edit().remove(key).apply();
    }

    public void flush() {
        // commit runs synchronously on the calling thread, unlike the apply calls every setter
        // here uses.
        preferences.edit().commit();
    }
}
