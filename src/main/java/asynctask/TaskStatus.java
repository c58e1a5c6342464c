package asynctask;

/**
 * Where a {@link tasks.TaskBase} is in its single run, as android.os.AsyncTask.Status.
 */
public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
