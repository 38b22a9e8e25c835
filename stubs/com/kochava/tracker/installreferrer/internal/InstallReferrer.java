// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal class under
// the name the code calls it by: the store's install referrer, kept as JSON.
package com.kochava.tracker.installreferrer.internal;

import app.storage.Callback;
import installreferrer.InstallReferrerApi;

public final class InstallReferrer implements InstallReferrerApi {
    private final Callback data;

    private InstallReferrer(Callback data) {
        this.data = data;
    }

    public static InstallReferrerApi OXXO6XX(Callback data) {
        return new InstallReferrer(data);
    }

    @Override
    public Callback toCallback() {
        return data.copy();
    }
}
