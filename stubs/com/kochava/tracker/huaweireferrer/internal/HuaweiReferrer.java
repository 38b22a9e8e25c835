// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal class under
// the name the code calls it by: the Huawei store's install referrer, kept as JSON.
package com.kochava.tracker.huaweireferrer.internal;

import app.storage.Callback;
import huaweireferrer.HuaweiReferrerApi;

public final class HuaweiReferrer implements HuaweiReferrerApi {
    private final Callback data;

    private HuaweiReferrer(Callback data) {
        this.data = data;
    }

    public static HuaweiReferrerApi OXXO6X(Callback data) {
        return new HuaweiReferrer(data);
    }

    @Override
    public Callback toCallback() {
        return data.copy();
    }
}
