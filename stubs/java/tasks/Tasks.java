/*
 * Plain stand-in for Google Play services' Tasks (an outside service, not rebuilt here).
 */
package tasks;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
