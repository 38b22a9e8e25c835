package payload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.storage.Callback;
import network.NetworkResponse;

/**
 * A request to the attribution service, kept as JSON until it is sent.
 */
public interface PayloadApi {
    @NonNull
    Callback toCallback();

    @WorkerThread
    @NonNull
    NetworkResponse transmit(@NonNull Context context, @NonNull String jobId, @NonNull long[] retryDelaysMillis);
}
