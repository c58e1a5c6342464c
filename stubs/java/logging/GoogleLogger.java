/*
 * Plain stand-in for Google Play services' Logger (an outside service's internals, not rebuilt
 * here): debug lines go to the Android log.
 */
package logging;

import android.util.Log;

public final class GoogleLogger {
    private final String tag;

    public GoogleLogger(String tag) {
        this.tag = tag;
    }

    /** d */
    public void a(String message) {
        Log.d(tag, message);
    }
}
