/*
 * Holds a bounded map from string keys to JSON values and accepts only non-empty integers, longs,
 * strings, arrays and objects. put truncates the key, validates the value, skips exact repeats and
 * refuses new keys once capacity is reached. It then notifies listeners through the
 * ReportVisitor's post. Reads, writes and bulk replacement synchronize on the queue, while the
 * listener list is a synchronized list that is copied before each dispatch.
 */
package event.queue;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.Callback;
import app.storage.JsonStore;
import app.storage.JsonUtil;
import app.storage.JsonValue;
import utils.CollectionUtils;
import utils.StringUtils;
import app.core.ReportVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AnyThread
public final class EventQueue implements EventQueueApi {

    public final int capacity;

    public final int maxKeyLength;

    @NonNull
    public final ReportVisitor executor;

    @NonNull
    public final Callback data = JsonStore.empty();

    @NonNull
    public final List<EventListener> listeners = Collections.synchronizedList(new ArrayList<EventListener>());

    public EventQueue(@NonNull final ReportVisitor executor, final int capacity, final int maxKeyLength) {

        this.executor = executor;
        // Both limits are clamped to at least 1, so 0 or a negative value gives a limit of 1.
        this.capacity = Math.max(1, capacity);
        this.maxKeyLength = Math.max(1, maxKeyLength);
    }

    @NonNull
    public static EventQueueApi create(
        @NonNull final ReportVisitor executorVisitor,
        final int capacity,
        final int maxKeyLength)
    {
        return new EventQueue(executorVisitor, capacity, maxKeyLength);
    }

    @Override
    @NonNull
    public synchronized Callback snapshot() {
        return data.copy();
    }

    @Override
    @Nullable
    public synchronized JsonValue get(@NonNull final String key) {
        return data.getJsonValue(key, false);
    }

    @Override
    public synchronized void setAll(@NonNull final Callback items) {
        // Replaces the contents without notifying listeners and without checking capacity or
        // validating values.
        data.removeAll();
        data.join(items);
    }

    @Override
    public synchronized boolean hasItems() {
        return data.length() > 0;
    }

    @Override
    public synchronized boolean put(@NonNull final String key, @NonNull final JsonValue value) {

        if (StringUtils.isEmpty(key) || value == null || value.isNull() || !value.isValid()) {
            return false;
        }

        // Distinct keys that share their first maxKeyLength characters map to one entry: with
        // maxKeyLength 3, abcdef and abcxyz both store under abc, and the later put overwrites the
        // earlier.
        final String validKey = StringUtils.truncate(key, this.maxKeyLength);
        final JsonValue validValue = validate(value);

        if (validValue == null) {
            return false;
        }

        // An identical key and value is reported as not stored, and listeners are not notified.
        if (data.containsEntry(validKey, validValue)) {
            return false;
        }

        // A full queue still accepts overwrites: with capacity 2 holding a and b, putting c fails,
        // while putting a new value for a succeeds.
        if (data.length() >= capacity && !data.has(validKey)) {
            return false;
        }

        data.setJsonValue(validKey, validValue);
        notifyListeners(true, validKey);

        return true;
    }

    @Override
    public void addListener(@NonNull final EventListener listener) {

        // Removing first keeps each listener registered once and moves a re-added listener to the
        // end of the notification order.
        listeners.remove(listener);
        listeners.add(listener);
    }

    @Nullable
    public JsonValue validate(@NonNull final JsonValue value) {

        switch (value.getType()) {

            // Int falls through to the Long case. Any type without a case reaches the final null
            // and is refused by put.
            case Int: {}
            case Long: {
                return value;
            }

            case String: {

                // String values are cut with the same limit as keys, and a string left empty is
                // refused.
                final String shorten = StringUtils.truncate(value.asString(), this.maxKeyLength);

                if (StringUtils.isEmpty(shorten)) {
                    return null;
                }

                return JsonUtil.fromString(shorten);
            }

            case JsonArray: {

                if (value.asJsonArray().length() == 0) {
                    return null;
                }

                return value;
            }

            case JsonObject: {

                if (value.asJsonObject().length() == 0) {
                    return null;
                }

                return value;
            }
        }

        return null;
    }

    public void notifyListeners(final boolean isAdded, @NonNull final String key) {

        // The copy keeps this dispatch unaffected by listeners added or removed afterwards, and an
        // empty copy skips posting a task.
        final List<EventListener> copy = CollectionUtils.copy(listeners);

        if (copy.isEmpty()) {
            return;
        }

        // put calls this while holding the queue lock; the listeners run inside the posted task,
        // each receiving this queue and the stored key.
        this.executor.post(new Runnable() {

            @Override
            public void run() {

                for (final EventListener entry : copy) {
                    if (isAdded) {
                        entry.onItemAdded(EventQueue.this, key);
                    }
                    else {
                        entry.onItemRemoved(EventQueue.this, key);
                    }
                }
            }
        });
    }
}
