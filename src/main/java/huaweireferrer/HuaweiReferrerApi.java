package huaweireferrer;

import androidx.annotation.NonNull;

import app.storage.Callback;

/**
 * Stored tracker data, kept as JSON.
 */
public interface HuaweiReferrerApi {
    @NonNull
    Callback toCallback();
}
