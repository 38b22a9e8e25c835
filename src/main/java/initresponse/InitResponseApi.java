package initresponse;

import androidx.annotation.NonNull;

import app.storage.Callback;

/**
 * The tracker's init response: the settings the service hands the SDK.
 */
public interface InitResponseApi {
    @NonNull
    Callback toCallback();

    @NonNull
    General getGeneral();

    @NonNull
    Deeplinks getDeeplinks();

    @NonNull
    Networking getNetworking();

    interface General {
        boolean isSdkDisabled();
    }

    interface Deeplinks {
        long getTimeoutMinimumMillis();

        long getTimeoutMaximumMillis();

        boolean isAllowDeferred();
    }

    interface Networking {
        @NonNull
        long[] getRetryDelaysMillis();
    }
}
