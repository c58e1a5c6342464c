/*
 * Plain stand-in for the Facebook SDK's internal app-events logger (Facebook app events, an
 * outside service, not rebuilt here): it sends nothing.
 */
package appevents;

import android.os.Bundle;

public final class AppEventsLogger {
    public final Impl a = new Impl();

    public static final class Impl {
        public void logEventImplicitly(String eventName, Double valueToSum, Bundle parameters) {
        }
    }
}
