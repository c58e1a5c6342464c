/*
 * Plain stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId (an outside service's
 * internals, not rebuilt here).
 */
package reports;

public final class SessionReport {
    private final String sessionId;

    public SessionReport(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
