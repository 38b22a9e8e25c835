package network;

import androidx.annotation.NonNull;

import app.storage.JsonStore;
import app.storage.JsonUtil;
import app.storage.JsonValue;

/**
 * The outcome of a request: whether it succeeded, and the JSON the server sent.
 */
public final class NetworkResponse implements Response {
    public final boolean success;
    @NonNull
    public final JsonValue data;

    public NetworkResponse(final boolean success, @NonNull final JsonValue data) {
        this.success = success;
        this.data = data;
    }

    /** A success with no data: the answer is accepted as it is. */
    @NonNull
    public static Response create() {
        return new NetworkResponse(true, JsonUtil.fromStore(JsonStore.empty()));
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @NonNull
    public JsonValue getData() {
        return data;
    }
}
