// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: an internal enum
// under the name the code calls it by, the kinds of payload sent to the attribution service.
// OXXO6XX() is the kind's endpoint; the service is not rebuilt here, so it names the kind only.
package com.kochava.tracker.payload.internal;

import android.net.Uri;

public enum OXXO6O6_2 {
    Smartlink,
    Click,
    Error;

    public Uri OXXO6XX() {
        return new Uri.Builder().scheme("attribution").authority(name().toLowerCase()).build();
    }
}
