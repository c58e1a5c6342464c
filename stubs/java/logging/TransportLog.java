/*
 * Plain stand-in for Firebase datatransport's Logging (an outside service's internals, not rebuilt
 * here): lines go to the Android log under "TRuntime." and the tag.
 */
package logging;

import android.util.Log;

public final class TransportLog {
    private TransportLog() {
    }

    public static void debug(String tag, String message) {
        Log.d("TRuntime." + tag, message);
    }

    public static void debugFormat(String tag, String format, Object arg) {
        Log.d("TRuntime." + tag, String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e("TRuntime." + tag, message, e);
    }
}
