/*
 * Declares a shared log buffer that hands out loggers bound to a tag and sub-tag, keeps an
 * adjustable level, accepts entries and returns them as a list.
 */
package app.log;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import java.util.List;

@AnyThread
public interface LogBuffer {
    @NonNull Logger createLogger(@NonNull @Size(max = 13) final String tag, @NonNull final String subTag);

    @IntRange(from = 2, to = 7)
    int getLevel();

    void setLevel(@IntRange(from = 2, to = 7) final int level);

    /**
     * Levels follow android.util.Log priorities, 2 (VERBOSE) to 6 (ERROR).
     */
    void log(@IntRange(from = 2, to = 6) final int level, @NonNull @Size(max = 13) final String tag, @NonNull final String subTag, @Nullable final Object throwable);

    @NonNull List<LogEntry> getEntries();
}
