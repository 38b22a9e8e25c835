package datapoint;

import androidx.annotation.NonNull;

import app.deeplink.ContextProvider;

import com.kochava.tracker.payload.internal.OXXO6O6_2;

/**
 * Which payloads the tracker may send, and the instant-app data points it reports.
 */
public interface DataPointManager {
    boolean isPayloadAllowed(@NonNull OXXO6O6_2 type);

    @NonNull
    InstantApps getInstantApps();

    interface InstantApps {
        void setDeeplink(@NonNull ContextProvider deeplink);
    }
}
