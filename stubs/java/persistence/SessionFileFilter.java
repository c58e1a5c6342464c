/*
 * Plain stand-in for Firebase Crashlytics' session file filter (an outside service's internals,
 * not rebuilt here): accepts the files whose names start with the session id.
 */
package persistence;

import java.io.File;
import java.io.FilenameFilter;

public final class SessionFileFilter implements FilenameFilter {
    private final String sessionId;

    public SessionFileFilter(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
