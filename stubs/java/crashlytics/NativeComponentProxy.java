/*
 * Plain stand-in for Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy (an outside
 * service's internals, not rebuilt here): holds the native component once it arrives.
 */
package crashlytics;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> availableComponent = new AtomicReference<>();
}
