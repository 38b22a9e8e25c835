/*
 * Holds one profile's queues and stores, which loadProfile creates together on a worker thread and
 * the getters then hand out. Each getter first waits on the base class's load and then reads under
 * the object's monitor. loadProfile builds six named queues and one shared key-value store, and
 * wraps that store in six store objects. Under the lock it publishes the queues and loads each
 * store, and if the loaded identity store reports limited ad tracking, it applies that limit.
 */
package app.install;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.core.ReportVisitor;
import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;
import app.profile.BaseProfile;
import app.queue.EventQueue;
import app.queue.QueueFactory;

/**
 * Stores the state for the profile.
 */
@AnyThread
public final class ProfileTracker
        extends BaseProfile
        implements ProfileComponents
{
    /**
     * Returns the tracker typed as the interface, so callers see only the getters and not the
     * public fields.
     */
    @NonNull
    public static ProfileComponents create(
            @NonNull final Context context,
            @NonNull final ReportVisitor reportVisitor,
            final long instanceId)
    {
        return new ProfileTracker(context, reportVisitor, instanceId);
    }

    /**
     * Passed on to ProfileStorage, PrivacyConsentStoreImpl and ProfileUpdater so they receive the
     * same id this tracker was built with.
     */
    public final long instanceId;

    /**
     * Null until loadProfile runs; each of these fields is assigned there and read by its matching
     * getter.
     */
    public EventQueue eventsQueue;
    public EventQueue updatesQueue;
    public EventQueue identityLinkQueue;
    public EventQueue tokenQueue;
    public EventQueue sessionQueue;
    public EventQueue clicksQueue;
    public IdentityStore eventBuffer;
    public SessionStateStore installState;
    public PrivacyConsentStore tokenState;
    public InstallStore deviceInfo;
    public InitResponseStore settings;
    public ProfileStateHolder profile;

    public ProfileTracker(
            @NonNull final Context context,
            @NonNull final ReportVisitor reportVisitor,
            final long instanceId)
    {
        super(context, reportVisitor);
        this.instanceId = instanceId;
    }

    @NonNull
    @Override
    public final EventQueue getTokenQueue()
    {
        // Waits on the base class's load, bounded by 5000L, before reading; the field stays null
        // until loadProfile assigns it, so what the caller gets depends on that wait having
        // covered the load.
        waitForLoad(5000L);

        // Reads under the same monitor that loadProfile writes under, so the caller sees the
        // reference that method published.
        synchronized (this) {
            return tokenQueue;
        }
    }

    @NonNull
    @Override
    public final EventQueue getEventsQueue()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return eventsQueue;
        }
    }

    @NonNull
    @Override
    public final ProfileStateHolder getProfile()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return profile;
        }
    }

    @NonNull
    @Override
    public final EventQueue getIdentityLinkQueue()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return identityLinkQueue;
        }
    }

    @NonNull
    @Override
    public final EventQueue getSessionQueue()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return sessionQueue;
        }
    }

    @NonNull
    @Override
    public final EventQueue getClicksQueue()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return clicksQueue;
        }
    }

    @NonNull
    @Override
    public final EventQueue getUpdatesQueue()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return updatesQueue;
        }
    }

    @NonNull
    @Override
    public final PrivacyConsentStore getTokenState()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return tokenState;
        }
    }

    @NonNull
    @Override
    public final IdentityStore getEventBuffer()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return eventBuffer;
        }
    }

    @NonNull
    @Override
    public final SessionStateStore getInstallState()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return installState;
        }
    }

    @NonNull
    @Override
    public final InitResponseStore getSettings()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return settings;
        }
    }

    @NonNull
    @Override
    public final InstallStore getDeviceInfo()
    {
        waitForLoad(5000L);

        synchronized (this) {
            return deviceInfo;
        }
    }

    @WorkerThread
    @Override
    public final void loadProfile()
    {
        // This single key-value store backs all six store objects built below, so they read and
        // write the same underlying store.
        final KeyValueStore store =
                StoreFactory.build(context, reportVisitor, "com.kochava.tracker.tracker.profile");

        // Each queue has a name and a size limit.
        final EventQueue eventsQueue =
                QueueFactory.build(context, reportVisitor, "com.kochava.tracker.tracker.profile.events_queue", 100);

        final EventQueue updatesQueue =
                QueueFactory.build(context, reportVisitor, "com.kochava.tracker.tracker.profile.updates_queue", 100);

        final EventQueue identityLinkQueue = QueueFactory.build(
                context,
                reportVisitor,
                "com.kochava.tracker.tracker.profile.identitylink_queue",
                100);

        final EventQueue tokenQueue =
                QueueFactory.build(context, reportVisitor, "com.kochava.tracker.tracker.profile.token_queue", 100);

        final EventQueue sessionQueue =
                QueueFactory.build(context, reportVisitor, "com.kochava.tracker.tracker.profile.session_queue", 100);

        final EventQueue clicksQueue =
                QueueFactory.build(context, reportVisitor, "com.kochava.tracker.tracker.profile.clicks_queue", 100);

        // Constructed outside the lock and not yet loaded; only ProfileStorage and
        // PrivacyConsentStoreImpl also take the instance id.
        eventBuffer = new ProfileStorage(store, instanceId);
        settings = new DeviceStore(store);
        deviceInfo = new InstallStoreImpl(store);
        installState = new IdentityState(store);
        profile = new AttributionState(store);
        tokenState = new PrivacyConsentStoreImpl(store, instanceId);

        // The queues, built before the lock, are published inside it along with the store loads,
        // so a getter blocked on the monitor returns only after all six stores have loaded.
        synchronized (this) {
            this.eventsQueue = eventsQueue;
            this.updatesQueue = updatesQueue;
            this.identityLinkQueue = identityLinkQueue;
            this.tokenQueue = tokenQueue;
            this.sessionQueue = sessionQueue;
            this.clicksQueue = clicksQueue;

            // Forces stores to load now.
            eventBuffer.load();
            settings.load();
            deviceInfo.load();
            installState.load();
            profile.load();
            tokenState.load();

            // Runs after the loads because the check reads eventBuffer's loaded state and the
            // handler receives the loaded eventBuffer, deviceInfo and profile; calling it earlier
            // would act on stores that had not loaded.
            if (eventBuffer.isAdTrackingLimited()) {
                ProfileUpdater.handleLimitAdTracking(
                        context,
                        instanceId,
                        eventBuffer,
                        deviceInfo,
                        profile);
            }
        }
    }
}
