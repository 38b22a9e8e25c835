package tracker.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

/**
 * Listens for changes to the enabled state.
 */
@AnyThread
public interface EnabledListener
{
    /**
     * Called any time the allowed state changes.
     * <p>
     * Executes on a worker thread.
     *
     * @param allowedState The allowed state.
     */
    @WorkerThread
    void onAllowedChanged(boolean allowedState);
}
