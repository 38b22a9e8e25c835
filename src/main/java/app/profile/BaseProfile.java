/*
 * Gives each profile a one-time background load. load schedules loadProfile on the ReportVisitor's
 * worker thread at most once, and a one-count latch opens when it ends, whether it returns or
 * throws. isLoaded reads the latch, and waitForLoad blocks on it with a timeout.
 */
package app.profile;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.ReportVisitor;

/**
 * Runs loadProfile once on the worker thread; waitForLoad blocks until it has run.
 */
@AnyThread
public abstract class BaseProfile implements BaseProfileApi {
    @NonNull
    protected final Context context;
    @NonNull
    protected final ReportVisitor reportVisitor;
    private final CountDownLatch loaded = new CountDownLatch(1);
    /**
     * Read and set only inside the synchronized load, so a second call returns without scheduling
     * again.
     */
    private boolean loadStarted = false;

    public BaseProfile(@NonNull final Context context, @NonNull final ReportVisitor reportVisitor) {
        this.context = context;
        this.reportVisitor = reportVisitor;
    }

    @WorkerThread
    public abstract void loadProfile();

    @Override
    public final synchronized void load() {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        reportVisitor.runOnWorkerThread(() -> {
            try {
                loadProfile();
            } finally {
                // Counting down in finally opens the latch even if loadProfile throws, so waiters
                // are not held for their whole timeout.
                loaded.countDown();
            }
        });
    }

    @Override
    public final boolean isLoaded() {
        return loaded.getCount() == 0;
    }

    /** Starts loading if need be and waits at most ms for it. */
    public final void waitForLoad(final long ms) {
        load();
        try {
            // The await result is ignored, so this returns the same way after a timeout as after
            // the load; isLoaded tells which one happened.
            loaded.await(ms, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
