// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal class under
// the name the code calls it by: the deeplink an instant app was opened with, kept as JSON.
// OXXO6O6 builds one from its parts, OXXO6OO reads one back from storage.
package com.kochava.tracker.deeplinks.internal;

import app.deeplink.ContextProvider;
import app.storage.Callback;
import app.storage.JsonStore;

public final class InstantAppDeeplink implements ContextProvider {
    private final Callback data;

    private InstantAppDeeplink(Callback data) {
        this.data = data;
    }

    public static ContextProvider OXXO6OO(Callback data) {
        return new InstantAppDeeplink(data);
    }

    public static ContextProvider OXXO6O6(String appGuid, String path, long seconds) {
        Callback data = JsonStore.empty();
        data.putString("app_guid", appGuid);
        data.putString("path", path);
        data.putLong("time", seconds);
        return new InstantAppDeeplink(data);
    }

    @Override
    public Callback getDataSource() {
        return data.copy();
    }
}
