package lastinstall;

import androidx.annotation.NonNull;

import app.storage.Callback;

/**
 * Stored tracker data, kept as JSON.
 */
public interface LastInstallApi {
    @NonNull
    Callback toCallback();
}
