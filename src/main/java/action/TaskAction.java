package action;

import androidx.annotation.WorkerThread;

/**
 * The body of a task.
 */
public interface TaskAction {
    @WorkerThread
    void doAction();
}
