/*
 * Plain stand-in for Google Play services' ApiException (an outside service, not rebuilt here):
 * a failed call's Status.
 */
package exceptions;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }
}
