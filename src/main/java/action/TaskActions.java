package action;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Wraps a task's body so a failure in it is logged and does not end the thread.
 */
public final class TaskActions {
    private TaskActions() {}

    @NonNull
    public static TaskAction wrap(@NonNull final TaskAction action) {
        return () -> {
            try {
                action.doAction();
            } catch (Throwable e) {
                Log.w("TaskActions", "task failed", e);
            }
        };
    }
}
