package action;

/**
 * Thrown by a job's body when it cannot go on.
 */
public class TaskFailedException extends Exception {
    public TaskFailedException(String message) {
        super(message);
    }
}
