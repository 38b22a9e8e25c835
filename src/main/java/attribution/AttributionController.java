package attribution;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import listener.InstallAttributionListener;

/**
 * Fetches the install attribution and reports it to the listener.
 */
public interface AttributionController {
    @WorkerThread
    void retrieveInstallAttribution(@NonNull InstallAttributionListener listener);
}
