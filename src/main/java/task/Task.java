/*
 * Wraps a TaskAction so that at most one scheduled run is pending at a time: startDelayed replaces
 * any earlier schedule and cancel drops it. Every access to future happens inside these
 * synchronized methods.
 */
package task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import action.TaskAction;

/**
 * One action run on a queue after a delay; cancel stops it if it has not run yet.
 */
@AnyThread
public final class Task {
    @NonNull
    private final ScheduledExecutorService executor;
    @NonNull
    private final TaskAction action;
    @Nullable
    private Future<?> future;

    public Task(@NonNull final ScheduledExecutorService executor, @NonNull final TaskAction action) {
        this.executor = executor;
        this.action = action;
    }

    public synchronized void startDelayed(final long delayMillis) {
        // Cancels first, so a restart moves the run to the new time instead of adding a second
        // run.
        cancel();
        // A negative delay is clamped to 0, so the action runs as soon as the executor allows.
        future = executor.schedule(action::doAction, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (future != null) {
            // Passing false lets a run that is already in progress finish; only a run that is
            // still pending is stopped.
            future.cancel(false);
            future = null;
        }
    }
}
