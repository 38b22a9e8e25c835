/*
 * Keeps log entries in a bounded in-memory list and prints only those at or above the current
 * level. Loggers made by createLogger send their lines back into log(level, tag, subTag, message),
 * which always stores the entry before it decides whether to print it. One lock guards both the
 * list and the level, and getEntries hands out a snapshot.
 */
package logging;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.log.LogBuffer;
import app.log.LogEntry;
import app.log.Logger;
import app.log.TaggedLogger;

/**
 * The tracker's log: keeps the latest entries and prints those at or above the level.
 */
@AnyThread
public final class LogFactory implements LogBuffer {
    /**
     * The single shared buffer, reached through getInstance.
     */
    private static final LogFactory instance = new LogFactory();
    private static final int MAX_ENTRIES = 100;

    private final List<LogEntry> entries = new ArrayList<>();
    private int level = 7;

    @NonNull
    public static LogFactory getInstance() {
        return instance;
    }

    /** A diagnostic line that is always kept, at the info level. */
    public static void log(@NonNull final Logger logger, @Nullable final Object message) {
        logger.info(message);
    }

    @NonNull
    public Logger buildLogger(@NonNull final String tag, @NonNull final String subTag) {
        return createLogger(tag, subTag);
    }

    @NonNull
    @Override
    public Logger createLogger(@NonNull final String tag, @NonNull final String subTag) {
        return TaggedLogger.create(this, tag, subTag);
    }

    @Override
    public synchronized int getLevel() {
        return level;
    }

    @Override
    public synchronized void setLevel(final int level) {
        this.level = level;
    }

    @Override
    public void log(final int level, @NonNull final String tag, @NonNull final String subTag, @Nullable final Object message) {
        // A Throwable goes through LogEntry.create with the throwable attached, and any other
        // message is turned into text by LogEntry.stringify.
        final LogEntry entry = message instanceof Throwable
                ? LogEntry.create(level, tag, subTag, message.toString(), message)
                : new LogEntry(level, tag, subTag, LogEntry.stringify(message), null);
        synchronized (this) {
            entries.add(entry);
            // Keeps at most 100 entries by dropping the oldest, so the 101st add removes index 0.
            if (entries.size() > MAX_ENTRIES) {
                entries.remove(0);
            }
            // The entry is stored before this check, so an entry that is filtered out still shows
            // up in getEntries; with the default level 7, an entry at 6 is stored but not printed.
            if (level < this.level) {
                return;
            }
        }
        // Printing runs outside the lock, so a slow print does not hold up other threads that are
        // logging.
        entry.print();
    }

    @NonNull
    @Override
    public synchronized List<LogEntry> getEntries() {
        // Returns a copy, so callers can iterate it while logging continues.
        return new ArrayList<>(entries);
    }
}
