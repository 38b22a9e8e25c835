package task;

/**
 * The thread a task runs on.
 */
public enum TaskQueue {
    Worker,
    IO
}
