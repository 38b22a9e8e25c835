/*
 * Receives finished log entries one at a time, from any thread.
 */
package app.log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread public interface LogSink {
    void accept(@NonNull final LogEntry entry);
}
