// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal class under
// its public name: the deeplink the app was opened with, its data and path. OXXO6O6() is the empty one.
package com.kochava.tracker.deeplinks;

import app.storage.Callback;
import app.storage.JsonStore;
import threading.ThreadSafeMarker;

public final class Deeplink implements ThreadSafeMarker {
    public final Callback data;
    public final String path;

    private Deeplink(Callback data, String path) {
        this.data = data;
        this.path = path;
    }

    public static ThreadSafeMarker OXXO66X(Callback data, String path) {
        return new Deeplink(data, path);
    }

    public static ThreadSafeMarker OXXO6O6() {
        return new Deeplink(JsonStore.empty(), "");
    }
}
