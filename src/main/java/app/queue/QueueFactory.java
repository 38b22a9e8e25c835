/*
 * Builds an EventQueue with the given capacity over the named store from StoreFactory; queues
 * opened under one name share their stored items.
 */
package app.queue;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.ReportVisitor;
import app.prefs.StoreFactory;

/**
 * Opens a named payload queue.
 */
public final class QueueFactory {
    private QueueFactory() {}

    @NonNull
    public static EventQueue build(@NonNull final Context context, @NonNull final ReportVisitor reportVisitor,
                                   @NonNull final String name, final int max) {
        return new EventQueue(StoreFactory.build(context, reportVisitor, name), max);
    }
}
