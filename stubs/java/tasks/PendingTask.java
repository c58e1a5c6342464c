/*
 * Plain stand-in for Google Play services' Task as Crashlytics' internals use it (an outside
 * service, not rebuilt here): whether it succeeded, its result or its failure.
 */
package tasks;

public interface PendingTask {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
