package tracker.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

import com.kochava.tracker.privacy.internal.OXXO66X_2;

/**
 * Listens for changes to the status.
 */
@AnyThread
public interface StatusListener
{
    /**
     * Called any time the status changes.
     * <p>
     * Executes on a worker thread.
     *
     * @param status The status.
     */
    @WorkerThread
    void onStatusChanged(final OXXO66X_2 status);
}
