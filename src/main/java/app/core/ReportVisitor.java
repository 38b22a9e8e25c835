package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import action.TaskAction;
import task.Task;
import task.TaskQueue;

/**
 * The tracker's task manager: a worker thread for its own work, an IO thread for network tasks,
 * and the main thread for results handed to the app.
 */
@AnyThread
public class ReportVisitor {
    /** Told of an error that a runnable on the worker thread throws. */
    @Nullable
    public volatile Thread.UncaughtExceptionHandler crashReporter;
    @NonNull
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    @NonNull
    public final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "TrackerWorker"));
    @NonNull
    public final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "TrackerIO"));

    private static Thread daemon(Runnable r, String name) {
        final Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }

    public void runOnWorkerThread(@NonNull final Runnable runnable) {
        worker.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                if (crashReporter != null) {
                    crashReporter.uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void runOnUiThread(@NonNull final Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void post(@NonNull final Runnable runnable) {
        runOnWorkerThread(runnable);
    }

    public void execute(@NonNull final Runnable runnable) {
        runOnWorkerThread(runnable);
    }

    @NonNull
    public Task buildTask(@NonNull final TaskQueue queue, @NonNull final TaskAction action) {
        return new Task(queue == TaskQueue.IO ? io : worker, action);
    }
}
