/*
 * Plain stand-in for the Facebook SDK's FacebookSdk settings (Facebook Login, an outside sign-in
 * service, not rebuilt here). app.errors.SdkInitializer.ensureInitialized() fills h.
 */
package fbsdk;

import android.content.Context;

import com.facebook.LoggingBehavior;

import java.util.HashSet;

public final class FacebookSdk {
    /** Logging behaviours: none. */
    public static final HashSet<LoggingBehavior> a = new HashSet<>();
    /** Application id: none is configured. */
    public static String c;
    /** Application context. */
    public static Context h;
}
