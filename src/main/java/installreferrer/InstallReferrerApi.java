package installreferrer;

import androidx.annotation.NonNull;

import app.storage.Callback;

/**
 * Stored tracker data, kept as JSON.
 */
public interface InstallReferrerApi {
    @NonNull
    Callback toCallback();
}
