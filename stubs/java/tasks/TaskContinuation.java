/*
 * Plain stand-in for Google Play services' Continuation (an outside service, not rebuilt here):
 * runs when a task ends and returns the next result.
 */
package tasks;

public interface TaskContinuation {
    Object then(PendingTask task);
}
