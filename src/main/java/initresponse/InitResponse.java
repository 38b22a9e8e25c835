package initresponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.storage.Callback;
import app.storage.JsonArrayApi;
import app.storage.JsonStore;

/**
 * The init response read from its JSON; a missing value takes the tracker's default.
 */
public final class InitResponse implements InitResponseApi, InitResponseApi.General,
        InitResponseApi.Deeplinks, InitResponseApi.Networking {
    @NonNull
    private final Callback data;

    private InitResponse(@NonNull final Callback data) {
        this.data = data;
    }

    @NonNull
    public static InitResponseApi build(@Nullable final Callback data) {
        return new InitResponse(data == null ? JsonStore.empty() : data);
    }

    @NonNull
    private Callback section(@NonNull final String name) {
        return data.getStore(name, true);
    }

    @NonNull
    @Override
    public Callback toCallback() {
        return data.copy();
    }

    @NonNull
    @Override
    public General getGeneral() {
        return this;
    }

    @NonNull
    @Override
    public Deeplinks getDeeplinks() {
        return this;
    }

    @NonNull
    @Override
    public Networking getNetworking() {
        return this;
    }

    @Override
    public boolean isSdkDisabled() {
        return section("general").getBoolean("sdk_disabled", Boolean.FALSE);
    }

    @Override
    public long getTimeoutMinimumMillis() {
        return section("deeplinks").getLong("timeout_minimum_millis", 1000L);
    }

    @Override
    public long getTimeoutMaximumMillis() {
        return section("deeplinks").getLong("timeout_maximum_millis", 30000L);
    }

    @Override
    public boolean isAllowDeferred() {
        return section("deeplinks").getBoolean("allow_deferred", Boolean.TRUE);
    }

    @NonNull
    @Override
    public long[] getRetryDelaysMillis() {
        final JsonArrayApi delays = section("networking").getOr("retry_delays_millis", null);
        if (delays == null) {
            return new long[] {7000L, 30000L, 300000L};
        }
        final long[] result = new long[delays.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = delays.getLong(i, 0L);
        }
        return result;
    }
}
