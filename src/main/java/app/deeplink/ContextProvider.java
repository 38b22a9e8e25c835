package app.deeplink;

import app.storage.Callback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Implementations may be called from any thread.
 */
@AnyThread
public interface ContextProvider
{
    /**
     * Returns the data as a {@link Callback}.
     *
     * @return {@link Callback}
     */
    @NonNull
    Callback getDataSource();
}
