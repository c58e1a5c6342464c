/*
 * Plain stand-in for Google Play services' ApiExceptionUtil (an outside service, not rebuilt
 * here).
 */
package common;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;

public final class ApiExceptionUtils {
    public static ApiException fromStatus(Status status) {
        return new ApiException(status);
    }
}
