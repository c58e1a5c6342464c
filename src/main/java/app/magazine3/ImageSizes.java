/*
 * Picks one cover image URL out of four size variants, based only on whether the device settings
 * report a tablet.
 */
package app.magazine3;

import app.account.DeviceInfoPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSizes {
    // Tablets get the medium cover, other devices the small one
    public static String selectCoverUrl(String sm, String md, String lg, String xl) {
        // Each argument must be non-null, or the Kotlin check throws before the device setting is
        // read.
        Intrinsics.checkNotNullParameter(sm, "sm");
        Intrinsics.checkNotNullParameter(md, "md");
        Intrinsics.checkNotNullParameter(lg, "lg");
        Intrinsics.checkNotNullParameter(xl, "xl");
        return ((DeviceInfoPreferences) DeviceInfoPreferences.instance.getValue()).isTablet() ? md : sm;
    }
}
