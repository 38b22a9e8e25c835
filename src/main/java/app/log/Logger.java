/*
 * Offers five logging calls, one per severity from verbose to error, each taking any object or
 * null.
 */
package app.log;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

@AnyThread
public interface Logger {
    void verbose(@Nullable Object message);
    void debug(@Nullable Object message);
    void info(@Nullable Object message);
    void warn(@Nullable Object message);
    void error(@Nullable Object message);
}
