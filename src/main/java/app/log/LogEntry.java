/*
 * Builds immutable log records and renders them as text. create turns the attached object into
 * stackTrace through stringify, print writes the record to logcat, and toString joins the level
 * name with every field.
 */
package app.log;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import app.storage.Callback;
import app.storage.JsonArrayApi;
import util.JsonValueUtil;

@AnyThread
public final class LogEntry {
    @IntRange(from = 2, to = 6)
    public final int level;
    @NonNull
    @Size(max = 10)
    public final String tag;
    @NonNull
    @Size(max = 13)
    public final String subTag;
    @NonNull public final String message;
    @Nullable public final String stackTrace;

    @NonNull
    public static LogEntry create(@IntRange(from = 2, to = 6) final int level, @NonNull @Size(max = 10) final String tag, @NonNull @Size(max = 13) final String subTag, @NonNull final String message, @Nullable final Object throwable) {
        // Rendering happens once, here, so the entry keeps only text and never holds the original
        // object.
        final String stackTrace = stringify(throwable);
        return new LogEntry(level, tag, subTag, message, stackTrace);
    }

    /**
     * A string is tried as a JSON object first, then as a JSON array, and is re-serialized when
     * either parse succeeds. Otherwise it is returned unchanged. For example, "{\"a\":1}" comes
     * back through the store's toJson, while "hello" is returned as is.
     */
    @NonNull
    public static String stringify(@Nullable final Object value) {
        // noinspection CatchMayIgnoreException
        try {
            if (value instanceof String) {
                final Callback store = JsonValueUtil.parseStore(value);
                if (store != null) return store.toJson();
                final JsonArrayApi entry = JsonValueUtil.parseArray(value);
                if (entry != null) return entry.toJsonString();
                return (String)value;
            }
            if (value instanceof Callback) return ((Callback)value).toJson();
            if (value instanceof JsonArrayApi) return ((JsonArrayApi)value).toJsonString();
            if (value instanceof Throwable) return Log.getStackTraceString((Throwable)value);
            if (value == null) return "null";
            return value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public LogEntry(@IntRange(from = 2, to = 6) final int level, @NonNull @Size(max = 10) final String tag, @NonNull @Size(max = 13) final String subTag, @NonNull final String message, @Nullable final String stackTrace) {
        this.level = level;
        this.tag = tag;
        this.subTag = subTag;
        this.message = message;
        this.stackTrace = stackTrace;
    }

    public final void print() {
        // For example, tag "Net" and subTag "fetch" give the logcat tag "Net/fetch".
        final String tag = this.tag + '/' + this.subTag;
        final String message = this.message + ": " + this.stackTrace;
        // Each line is logged separately with the same tag and level, so a multi-line stack trace
        // appears as several logcat entries. A null stackTrace prints as the text "null".
        final String[] messages = message.split("\n");
        for (final String subMessage : messages) {
            Log.println(this.level, tag, subMessage);
        }
    }

    @NonNull
    @Override
    public final String toString() {
        return LogLevel.toName(this.level, false) + '/'
            + this.tag + '/'
            + this.subTag + ": "
            + this.message + ": "
            + this.stackTrace;
    }
}
