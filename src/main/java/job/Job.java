package job;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import action.TaskActions;
import action.TaskFailedException;
import app.core.ReportVisitor;
import task.TaskQueue;

/**
 * A tracker job: start runs its body on its queue; the body may pause the job and resume it
 * later, and completes it once it is done.
 */
@AnyThread
public abstract class Job implements JobApi {
    @NonNull
    public final String id;
    @NonNull
    protected final ReportVisitor taskManager;
    @NonNull
    public final TaskQueue queue;
    @NonNull
    public final JobManager state;

    private boolean started = false;
    private boolean completed = false;
    /** When the job last showed it was alive. */
    public long heartbeatMillis = 0L;

    public Job(@NonNull final String id, @NonNull final ReportVisitor taskManager,
               @NonNull final TaskQueue queue, @NonNull final JobManager state) {
        this.id = id;
        this.taskManager = taskManager;
        this.queue = queue;
        this.state = state;
    }

    @WorkerThread
    public abstract void processDeeplink() throws TaskFailedException;

    public abstract long getStartDelayMillis();

    public abstract boolean isRunAllowed();

    @NonNull
    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final synchronized void start() {
        if (started || !isRunAllowed()) {
            return;
        }
        started = true;
        schedule(getStartDelayMillis());
    }

    private void schedule(final long delayMillis) {
        taskManager.buildTask(queue, TaskActions.wrap(() -> {
            try {
                processDeeplink();
            } catch (TaskFailedException e) {
                Log.w(id, "job failed", e);
                complete(false);
            }
        })).startDelayed(delayMillis);
    }

    @Override
    public final synchronized boolean isCompleted() {
        return completed;
    }

    public final synchronized boolean isPending() {
        return started && !completed;
    }

    public final void complete(final boolean success) {
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
        }
        state.onJobCompleted(this, success);
    }

    /**
     * The body calls this before it returns to wait for a callback. Nothing is held: no body runs
     * again until resume.
     */
    public final void pause() {
    }

    /** Runs the body again; a resume that comes before its pause still runs it. */
    public final synchronized void resume() {
        if (started && !completed) {
            schedule(0L);
        }
    }

    public final synchronized void deliverHeartbeat() {
        heartbeatMillis = System.currentTimeMillis();
    }
}
