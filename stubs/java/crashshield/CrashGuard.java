/*
 * Plain stand-in for the Facebook SDK's crash shield (an outside service's internals, not rebuilt
 * here): no object is ever marked crashing, and a handled failure is only written to the log.
 */
package crashshield;

import android.util.Log;

public final class CrashGuard {
    public static boolean isCrashing(Object o) {
        return false;
    }

    public static void handle(Throwable t, Object o) {
        Log.w("CrashGuard", t);
    }
}
