/*
 * Plain stand-in for the Facebook SDK's Validate checks (Facebook Login, an outside sign-in
 * service, not rebuilt here). The real SDK initializes itself at app start through its own
 * content provider; this stand-in does it on first use, from the running Application.
 */
package app.errors;

import android.content.Context;

import fbsdk.FacebookSdk;

public final class SdkInitializer {

    public static void ensureInitialized() {
        if (FacebookSdk.h == null) {
            try {
                FacebookSdk.h = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The SDK has not been initialized", e);
            }
        }
    }

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
