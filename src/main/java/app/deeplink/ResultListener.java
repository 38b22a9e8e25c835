/*
 * Callback that receives a resolved deeplink string, its resolve time in milliseconds and a UI
 * callback, called on a worker thread.
 */
package app.deeplink;

import threading.UiCallback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

@AnyThread
public interface ResultListener
{
    @WorkerThread
    void onResult(@NonNull String deeplink, long timeToResolveMillis, @NonNull UiCallback result);
}
