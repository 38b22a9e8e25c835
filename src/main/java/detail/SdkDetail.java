package detail;

import androidx.annotation.NonNull;

import app.storage.Callback;

/**
 * Wrapper-SDK details sent with tracker requests.
 */
public interface SdkDetail {
    @NonNull
    Callback toCallback();
}
