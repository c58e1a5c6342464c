/*
 * Plain stand-in for the ads identifier service (androidx.ads:ads-identifier, not served here),
 * not rebuilt: only the members the app calls. No provider is ever available, so callers take
 * their own fallback path.
 */
package androidx.ads.identifier;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    /** Always false: no advertising id provider is installed. */
    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return false;
    }

    /** A future failed with the error the library gives when no provider is available. */
    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        return Futures.immediateFailedFuture(
                new IOException("No compatible AndroidX Advertising ID Provider available."));
    }
}
