/*
 * Defines the consent state shared across the tracker. It holds an allowed answer with a separate
 * default, a status value, a restricted flag and a one-time readiness mark, plus two identity
 * event queues, stored items and flags. Callers also register hooks, observers and listeners on it
 * to hear about changes.
 */
package tracker.consent;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.StateCallback;
import com.kochava.tracker.privacy.internal.OXXO66X_2;
import event.queue.EventQueueApi;
import item.StoredItem;

import java.util.List;
import java.util.Map;

/**
 * Configuration state.
 */
@AnyThread
public interface PrivacyState {

    void setAllowed(boolean allowed);

    @NonNull
    EventQueueApi getIdentity();

    void setStatus(@NonNull OXXO66X_2 status);

    @NonNull
    OXXO66X_2 getStatus();

    void setCallback(@Nullable StateCallback callback);

    @NonNull
    EventQueueApi getInitialIdentity();

    boolean isAllowed();

    /**
     * Tells an unanswered state apart from one explicitly set to not allowed, which isAllowed
     * alone cannot do.
     */
    boolean hasAnswer();

    void setRestricted(boolean restricted);

    @Nullable
    StateCallback getCallback();

    boolean isReady();

    void addHook(@NonNull Hook hook);

    void addObserver(@NonNull Observer2 observer);

    @NonNull
    Map<String, Boolean> getFlags();

    boolean isDefaultAllowed();

    @NonNull
    List<StoredItem> getStoredItems();

    void markReady();

    boolean isRestricted();

    void addEnabledListener(@NonNull EnabledListener enabledListener);

    void addStatusListener(@NonNull StatusListener stateListener);
}
