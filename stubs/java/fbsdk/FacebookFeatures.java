/*
 * Plain stand-in for the Facebook SDK's auto-logging switch (Facebook app events, an outside
 * service, not rebuilt here): nothing is logged.
 */
package fbsdk;

public final class FacebookFeatures {
    public static boolean isAutoLogAppEventsEnabled() {
        return false;
    }
}
