/*
 * Responds to a failed breadcrumb-handler registration by writing a debug log line, but only when
 * debug logging is enabled for that tag.
 */
package app.diagnostics;

import android.util.Log;

public class BreadcrumbLogger implements BreadcrumbHandler {

    @Override
    public void onRegistrationFailed(RegistrationEvent registrationEvent) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }

}
