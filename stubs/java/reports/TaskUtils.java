/*
 * Plain stand-in for Firebase Crashlytics' Utils (an outside service's internals, not rebuilt
 * here): the executor task continuations run on.
 */
package reports;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskUtils {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskUtils() {
    }
}
