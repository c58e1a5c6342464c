/*
 * Exposes an id directly and as a Task, and accepts listener registration.
 */
package app.identity;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
    String getId();

    Task<String> getIdTask();

    void addListener(TokenListener listener);

    interface TokenListener {
    }
}
