/*
 * Describes loadable profile state: flags for started, ready and pending, an optional token, an
 * attribution callback and a config array, plus setters for enablement, last update time,
 * ad-tracking limit and device id.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.Callback;
import app.storage.JsonArrayApi;

@AnyThread
public interface ProfileStateHolder
        extends Loadable
{
    boolean isStarted();

    boolean isReady();

    boolean isPending();

    @Nullable
    String getToken();

    @NonNull
    Callback getCallback();

    void setCallback(@NonNull final Callback attributionCallback);

    JsonArrayApi getConfig();

    void setEnabled(final boolean enabled);

    void setLastUpdate(final long lastUpdateEpochMillis);

    void setLimitAdTracking(final boolean limitAdTracking);

    void setDeviceId(@Nullable final String id);
}
