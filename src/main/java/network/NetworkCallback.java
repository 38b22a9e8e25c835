package network;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.storage.JsonValue;

/**
 * Reads each answer of a request; a successful Response ends the attempts.
 */
public interface NetworkCallback {
    @WorkerThread
    @NonNull
    Response onResponse(int attempt, boolean isFinal, @NonNull JsonValue json);
}
