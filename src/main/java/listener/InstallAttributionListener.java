package listener;

import androidx.annotation.NonNull;

/**
 * Hears the install attribution once it is retrieved.
 */
public interface InstallAttributionListener {
    void onInstallAttributionResult(@NonNull InstallAttributionResult attribution);
}
