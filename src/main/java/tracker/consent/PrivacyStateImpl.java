/*
 * Holds the consent state behind PrivacyState, with most accessors synchronized on the instance.
 * Allowed is a nullable Boolean, so "no answer yet" stays distinct from false. setAllowed and
 * setStatus notify listeners only on an actual change. Notification snapshots the listener list
 * and passes delivery to the ReportVisitor's runOnWorkerThread. Readiness is a one-shot latch
 * counted down by markReady.
 */
package tracker.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.StateCallback;
import com.kochava.tracker.privacy.internal.OXXO66X_2;
import event.queue.EventQueue;
import event.queue.EventQueueApi;
import item.StoredItem;
import app.core.ReportVisitor;
import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * State structure.
 */
@AnyThread
public final class PrivacyStateImpl implements PrivacyState
{
    /**
     * These four lists are synchronized wrappers, so the add methods, which do not lock the
     * instance, still mutate them one call at a time.
     */
    @NonNull
    public final List<Observer2> observers;
    @NonNull
    public final List<EnabledListener> enabledListeners;
    @NonNull
    public final List<Hook> hooks;
    @NonNull
    public final List<StatusListener> statusListeners;

    /**
     * Null means no default was given; isDefaultAllowed reads null as false.
     */
    @Nullable
    public Boolean defaultAllowed;
    /**
     * Null means no answer yet: hasAnswer returns false and isAllowed returns false.
     */
    @Nullable
    public Boolean allowed;

    @NonNull
    public final ReportVisitor config;

    @NonNull
    public final EventQueueApi identity;
    @NonNull
    public final EventQueueApi initialIdentity;

    @NonNull
    public final List<StoredItem> storedItems = new ArrayList<>();
    @NonNull
    public final Map<String, Boolean> flags = new HashMap<>();

    /**
     * Starts at a count of one, so a single markReady makes isReady true; later calls leave the
     * count at zero.
     */
    @NonNull
    public CountDownLatch readyLatch = new CountDownLatch(1);
    @Nullable
    public StateCallback callback = null;
    @NonNull
    public OXXO66X_2 status = OXXO66X_2.NOT_ANSWERED;

    public boolean restricted = false;

    @NonNull
    public static PrivacyState create(
            @NonNull final ReportVisitor config,
            final int maxIdentityCount,
            final int identitySaveThreshold) {
        return new PrivacyStateImpl(config,
                maxIdentityCount,
                identitySaveThreshold);
    }

    public PrivacyStateImpl(@NonNull final ReportVisitor config,
                            final int maxIdentityCount,
                            final int identitySaveThreshold) {

        this.config = config;

        this.observers = Collections.synchronizedList(new ArrayList<Observer2>());
        this.statusListeners = Collections.synchronizedList(new ArrayList<StatusListener>());
        this.enabledListeners = Collections.synchronizedList(new ArrayList<EnabledListener>());
        this.hooks = Collections.synchronizedList(new ArrayList<Hook>());
        this.defaultAllowed = null;
        this.allowed = null;
        // Both queues are built from the same config and size limits.
        this.identity = EventQueue.create(config, maxIdentityCount, identitySaveThreshold);
        this.initialIdentity = EventQueue.create(config, maxIdentityCount, identitySaveThreshold);
    }

    @Override
    public synchronized void setAllowed(final boolean allowed) {
        // The first call always notifies, even with false, because null differs from any value.
        // Example: null then true notifies; true then true does nothing; true then false notifies
        // again.
        if (this.allowed == null || this.allowed != allowed) {
            this.allowed = allowed;
            notifyEnabledChanged(allowed);
        }
    }

    @Override
    @NonNull
    public synchronized EventQueueApi getIdentity() {
        return initialIdentity;
    }

    @Override
    public synchronized void setStatus(@NonNull OXXO66X_2 status) {
        // Compared with !=, so setting the current status again sends no notification.
        if (this.status != status) {
            this.status = status;
            notifyStatusChanged(status);
        }
    }

    @Override
    @NonNull
    public synchronized OXXO66X_2 getStatus() {
        return status;
    }

    @Override
    public synchronized void setCallback(@Nullable StateCallback callback) {
        this.callback = callback;
    }

    @Override
    @NonNull
    public synchronized EventQueueApi getInitialIdentity() {
        return identity;
    }

    @Override
    public synchronized boolean isAllowed() {
        // Checks null before unboxing, so an unanswered state returns false instead of throwing.
        return allowed != null && allowed;
    }

    @Override
    public synchronized boolean hasAnswer() {
        return allowed != null;
    }

    @Override
    public synchronized void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    @Override
    @Nullable
    public synchronized StateCallback getCallback() {
        return callback;
    }

    @Override
    public synchronized boolean isReady() {
        return (readyLatch.getCount() == 0);
    }

    @Override
    public void addHook(@NonNull final Hook hook) {
            // Removing before adding keeps one entry per hook. A hook added again moves to the end
            // of the list.
            hooks.remove(hook);
            hooks.add(hook);
    }

    @Override
    public void addObserver(@NonNull final Observer2 observer) {

            observers.remove(observer);
            observers.add(observer);
    }

    @Override
    @NonNull
    public synchronized Map<String, Boolean> getFlags() {
        // Returns a copy, so callers cannot change the internal flags through it.
        return new HashMap<>(flags);
    }

    @Override
    public synchronized boolean isDefaultAllowed() {
        return defaultAllowed != null && defaultAllowed;
    }

    @Override
    @NonNull
    public synchronized List<StoredItem> getStoredItems() {
        // A copy as well; adding to or removing from the result leaves the stored items unchanged.
        return new ArrayList<>(storedItems);
    }

    @Override
    public synchronized void markReady() {
        readyLatch.countDown();
    }

    @Override
    public synchronized boolean isRestricted() {
        return restricted;
    }

    @Override
    public void addEnabledListener(final @NonNull EnabledListener enabledListener) {

            // Same remove-then-add rule as the hooks, which also sets the listener's place in the
            // delivery order.
            enabledListeners.remove(enabledListener);
            enabledListeners.add(enabledListener);
    }

    @Override
    public void addStatusListener(@NonNull final StatusListener statusListener) {

            statusListeners.remove(statusListener);
            statusListeners.add(statusListener);
    }

    public void notifyEnabledChanged(final boolean enabled) {

        // The snapshot fixes which listeners the worker iterates, even if more are added
        // meanwhile. An empty list skips scheduling entirely. This is reached from inside the
        // synchronized setAllowed.
        final List<EnabledListener> localEnabledListeners = CollectionUtils.copy(enabledListeners);
        if (localEnabledListeners.isEmpty()) {
            return;
        }

        config.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                for (final EnabledListener eachListener : localEnabledListeners) {
                    eachListener.onAllowedChanged(enabled);
                }
            }
        });
    }

    public void notifyStatusChanged(final OXXO66X_2 status)
    {
        // Works like notifyEnabledChanged. The status delivered is the value passed in, not
        // whatever the field holds when the worker runs.
        final List<StatusListener> localStatusListeners = CollectionUtils.copy(statusListeners);
        if (localStatusListeners.isEmpty()) {
            return;
        }

        config.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                for (final StatusListener eachListener : localStatusListeners) {
                    eachListener.onStatusChanged(status);
                }
            }
        });
    }
}
