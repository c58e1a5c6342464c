/*
 * Plain stand-in for Firebase Crashlytics' SessionReportingCoordinator (an outside service's
 * internals, not rebuilt here), with only the report store CallbackAdapter kind 7 reads.
 */
package reports;

import persistence.ReportPersistence;

public final class ReportCoordinator {
    public final ReportPersistence persistence;

    public ReportCoordinator(ReportPersistence persistence) {
        this.persistence = persistence;
    }
}
