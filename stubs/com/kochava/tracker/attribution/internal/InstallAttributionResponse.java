// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal class under
// the name the code calls it by: the attribution service's answer for this install. OXXO6X6() is the
// answer not yet retrieved; OXXO6X(json) reads one back from storage.
package com.kochava.tracker.attribution.internal;

import app.storage.Callback;
import app.storage.JsonStore;
import attribution.InstallAttributionResponseApi;

public final class InstallAttributionResponse implements InstallAttributionResponseApi {
    private final boolean retrieved;
    private final boolean firstInstall;
    private final Callback rawData;

    private InstallAttributionResponse(boolean retrieved, boolean firstInstall, Callback rawData) {
        this.retrieved = retrieved;
        this.firstInstall = firstInstall;
        this.rawData = rawData;
    }

    public static InstallAttributionResponseApi OXXO6X6() {
        return new InstallAttributionResponse(false, false, JsonStore.empty());
    }

    public static InstallAttributionResponseApi OXXO6X(Callback data) {
        return new InstallAttributionResponse(data.getBoolean("retrieved", Boolean.FALSE),
                data.getBoolean("first_install", Boolean.FALSE), data.getStore("raw", true));
    }

    @Override
    public boolean isRetrieved() {
        return retrieved;
    }

    @Override
    public boolean isFirstInstall() {
        return firstInstall;
    }

    @Override
    public Callback getRawData() {
        return rawData.copy();
    }

    @Override
    public Callback toCallback() {
        Callback data = JsonStore.empty();
        data.putBoolean("retrieved", retrieved);
        data.putBoolean("first_install", firstInstall);
        data.putStore("raw", rawData);
        return data;
    }
}
