/*
 * Callbacks that an EventQueueApi posts through its executor when a key is added or removed,
 * naming the queue and the key.
 */
package event.queue;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

@AnyThread
public interface EventListener {

    @WorkerThread
    void onItemAdded(
        @NonNull EventQueueApi sender,
        @NonNull String key);

    @WorkerThread
    void onItemRemoved(
        @NonNull EventQueueApi sender,
        @NonNull String key);
}
