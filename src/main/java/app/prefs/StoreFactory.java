package app.prefs;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.ReportVisitor;

/**
 * Opens a named tracker store. Stores of one name share their data.
 */
public final class StoreFactory {
    private StoreFactory() {}

    @NonNull
    public static KeyValueStore build(@NonNull final Context context, @NonNull final ReportVisitor reportVisitor,
                                      @NonNull final String name) {
        return new KeyValueStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
