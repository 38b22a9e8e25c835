package attribution;

import androidx.annotation.NonNull;

import app.storage.Callback;

/**
 * The attribution service's answer for this install.
 */
public interface InstallAttributionResponseApi {
    @NonNull
    Callback toCallback();

    boolean isRetrieved();

    boolean isFirstInstall();

    @NonNull
    Callback getRawData();
}
