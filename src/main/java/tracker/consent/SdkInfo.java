package tracker.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import detail.SdkDetail;

/**
 * Provides the SDK build stamp, user agent and request data.
 */
@AnyThread
public interface SdkInfo
{
    /**
     * Gets the build stamp.
     *
     * @return The build stamp.
     */
    @NonNull
    String getBuildStamp();

    /**
     * Gets the user agent.
     *
     * @return The user agent.
     */
    @NonNull
    String getUserAgent();

    /**
     * Gets the request data.
     *
     * @return The request data.
     */
    @NonNull
    SdkDetail getRequestData();
}
