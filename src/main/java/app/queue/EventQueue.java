package app.queue;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.prefs.KeyValueStore;
import app.storage.JsonArrayApi;
import app.storage.JsonArrayWrapper;
import payload.PayloadApi;

/**
 * A persisted first-in first-out queue of payloads waiting to be sent, holding at most max.
 */
@AnyThread
public final class EventQueue {
    @NonNull
    public final KeyValueStore store;
    public final int max;

    public EventQueue(@NonNull final KeyValueStore store, final int max) {
        this.store = store;
        this.max = max;
    }

    /** False when the queue is full and the payload was not added. */
    public synchronized boolean add(@NonNull final PayloadApi payload) {
        final JsonArrayApi items = getItems();
        if (items.length() >= max) {
            return false;
        }
        items.addJsonObject(payload.toCallback(), true);
        store.putString("queue", items.toString());
        return true;
    }

    public synchronized int length() {
        return getItems().length();
    }

    @NonNull
    private JsonArrayApi getItems() {
        return JsonArrayWrapper.parse(store.getString("queue", "[]"), true);
    }
}
