/*
 * Declares the accessors through which callers reach a profile's six event queues, its state
 * holder and its five stores, on top of the base profile API; every accessor promises a non-null
 * result and may be called from any thread.
 */
package app.install;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.profile.BaseProfileApi;
import app.queue.EventQueue;

/**
 * Gives access to the queues and stores of the tracker profile.
 */
@AnyThread
public interface ProfileComponents
        extends BaseProfileApi
{
    @NonNull
    EventQueue getTokenQueue();

    @NonNull
    EventQueue getEventsQueue();

    @NonNull
    ProfileStateHolder getProfile();

    @NonNull
    EventQueue getIdentityLinkQueue();

    @NonNull
    EventQueue getSessionQueue();

    @NonNull
    EventQueue getClicksQueue();

    @NonNull
    EventQueue getUpdatesQueue();

    @NonNull
    PrivacyConsentStore getTokenState();

    @NonNull
    IdentityStore getEventBuffer();

    @NonNull
    SessionStateStore getInstallState();

    @NonNull
    InitResponseStore getSettings();

    @NonNull
    InstallStore getDeviceInfo();
}
