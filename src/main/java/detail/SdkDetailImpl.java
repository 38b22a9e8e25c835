package detail;

import androidx.annotation.NonNull;

import java.util.List;

import app.storage.Callback;
import app.storage.JsonArrayApi;
import app.storage.JsonArrayWrapper;
import app.storage.JsonStore;

/**
 * Wrapper-SDK details: name, version, build detail, and the lists the wrapper reports.
 */
public final class SdkDetailImpl implements SdkDetail {
    @NonNull
    private final Callback data;

    private SdkDetailImpl(@NonNull final Callback data) {
        this.data = data;
    }

    @NonNull
    public static SdkDetail createEmpty() {
        return new SdkDetailImpl(JsonStore.empty());
    }

    @NonNull
    public static SdkDetail create(@NonNull final String name, @NonNull final String version,
                                   @NonNull final String detail, @NonNull final List<String> permissions,
                                   @NonNull final List<String> modules) {
        final Callback data = JsonStore.empty();
        data.putString("name", name);
        data.putString("version", version);
        data.putString("build_date", detail);
        data.putEntry("permissions", toArray(permissions));
        data.putEntry("modules", toArray(modules));
        return new SdkDetailImpl(data);
    }

    private static JsonArrayApi toArray(final List<String> list) {
        final JsonArrayApi array = JsonArrayWrapper.create();
        for (final String each : list) {
            array.addString(each, true);
        }
        return array;
    }

    @NonNull
    @Override
    public Callback toCallback() {
        return data.copy();
    }
}
