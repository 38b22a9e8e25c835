// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal class under
// the name the code calls it by: what was last sent as the install, kept as JSON. OXXO6O6() is empty,
// OXXO6OX(json) is read back from storage.
package com.kochava.tracker.install.internal;

import app.storage.Callback;
import app.storage.JsonStore;
import lastinstall.LastInstallApi;

public final class LastInstall implements LastInstallApi {
    private final Callback data;

    private LastInstall(Callback data) {
        this.data = data;
    }

    public static LastInstallApi OXXO6O6() {
        return new LastInstall(JsonStore.empty());
    }

    public static LastInstallApi OXXO6OX(Callback data) {
        return new LastInstall(data);
    }

    @Override
    public Callback toCallback() {
        return data.copy();
    }
}
