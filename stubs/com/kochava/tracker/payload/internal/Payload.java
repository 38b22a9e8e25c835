// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal class under
// the name the code calls it by: one request to the attribution service, kept as JSON until it is sent.
// OXXOOO6 builds a GET of a url; OXXOOOX reads one back from storage; transmit sends it.
package com.kochava.tracker.payload.internal;

import android.content.Context;
import android.net.Uri;

import app.storage.Callback;
import app.storage.JsonStore;
import network.Network;
import network.NetworkResponse;
import payload.PayloadApi;

public final class Payload implements PayloadApi {
    private final Callback data;

    private Payload(Callback data) {
        this.data = data;
    }

    public static PayloadApi OXXOOOX(Callback data) {
        return new Payload(data);
    }

    public static PayloadApi OXXOOO6(OXXO6O6_2 type, long startTimeMillis, long startCount, long nowMillis, Uri url) {
        Callback data = JsonStore.empty();
        data.putString("type", type.name());
        data.putLong("start_time_millis", startTimeMillis);
        data.putLong("start_count", startCount);
        data.putLong("creation_time_millis", nowMillis);
        data.putString("url", url.toString());
        return new Payload(data);
    }

    @Override
    public Callback toCallback() {
        return data.copy();
    }

    @Override
    public NetworkResponse transmit(Context context, String jobId, long[] retryDelaysMillis) {
        Uri url = Uri.parse(data.getString("url", ""));
        return Network.request(context, url, null).send(1 + retryDelaysMillis.length, (attempt, isFinal, json) -> NetworkResponse.create());
    }
}
