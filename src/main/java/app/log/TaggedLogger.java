/*
 * Fixes a buffer, tag and sub-tag once, so callers log with a single argument. Each severity
 * method forwards its message to LogBuffer.log with the matching Android priority.
 */
package app.log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

@AnyThread public final class TaggedLogger implements Logger {
    @NonNull public final LogBuffer writer;
    @NonNull @Size(max = 13) public final String tag;
    @NonNull public final String subTag;

    /**
     * Returns the Logger interface type, so callers depend only on the five methods.
     */
    @NonNull
    public static Logger create(@NonNull final LogBuffer writer, @NonNull @Size(max = 13) final String tag, @NonNull final String subTag) {
        return new TaggedLogger(writer, tag, subTag);
    }

    public TaggedLogger(@NonNull final LogBuffer writer, @NonNull @Size(max = 13) final String tag, @NonNull final String subTag) {
        this.writer = writer;
        this.tag = tag;
        this.subTag = subTag;
    }

    @Override
    public final void verbose(@Nullable Object message) {
        // Priorities 2 to 6 are android.util.Log VERBOSE, DEBUG, INFO, WARN and ERROR. The message
        // goes in the buffer's throwable slot, so the buffer decides how to render it.
        this.writer.log(2, this.tag, this.subTag, message);
    }

    @Override
    public final void debug(@Nullable Object message) {
        this.writer.log(3, this.tag, this.subTag, message);
    }

    @Override
    public final void info(@Nullable Object message) {
        this.writer.log(4, this.tag, this.subTag, message);
    }

    @Override
    public final void warn(@Nullable Object message) {
        this.writer.log(5, this.tag, this.subTag, message);
    }

    @Override
    public final void error(@Nullable Object message) {
        this.writer.log(6, this.tag, this.subTag, message);
    }
}
