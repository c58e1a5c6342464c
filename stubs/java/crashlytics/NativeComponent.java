/*
 * Plain stand-in for Firebase Crashlytics' CrashlyticsNativeComponent (an outside service's
 * internals, not rebuilt here): the native crash handler, once it is available.
 */
package crashlytics;

public interface NativeComponent {
}
