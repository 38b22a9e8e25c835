/*
 * Contract for the keyed event store: put adds entries, get and snapshot read them, setAll
 * replaces them wholesale, and registered listeners hear about additions.
 */
package event.queue;

import app.storage.Callback;
import app.storage.JsonValue;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface EventQueueApi {

    @NonNull
    Callback snapshot();

    boolean put(@NonNull final String key, @NonNull final JsonValue value);

    boolean hasItems();

    void addListener(@NonNull final EventListener listener);

    void setAll(@NonNull final Callback items);

    @Nullable
    JsonValue get(@NonNull final String key);
}
