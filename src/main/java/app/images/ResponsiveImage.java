package app.images;

import app.account.DeviceInfoPreferences;
import app.analytics.ArgChecker;

import java.io.Serializable;

public final class ResponsiveImage implements Serializable {

    public String defaultUrl;
    public String alternateUrl;

    /**
     * Only sm and md are stored, sm as the default URL and md as the tablet URL; lg and xl are
     * passed to ArgChecker but not kept.
     */
    public ResponsiveImage(String sm, String md, String lg, String xl) {
        ArgChecker.checkNotNullPairs(sm, "sm", md, "md", lg, "lg", xl, "xl");
        this.defaultUrl = sm;
        this.alternateUrl = md;
    }

    // Each set bit of defaultsMask passes an empty string for that size, each clear bit passes the supplied URL.
    public ResponsiveImage(String sm, String md, String lg, String xl, int defaultsMask) {
        // Example: mask 5 (binary 0101) passes "" for sm and lg and the supplied md and xl.
        this((defaultsMask & 1) != 0 ? "" : sm, (defaultsMask & 2) != 0 ? "" : md,
                (defaultsMask & 4) != 0 ? "" : lg, (defaultsMask & 8) != 0 ? "" : xl);
    }

    /**
     * The device is checked on every call, so tablets get alternateUrl and all other devices get
     * defaultUrl.
     */
    public final String getUrl() {
        DeviceInfoPreferences deviceInfoPreferences = (DeviceInfoPreferences) DeviceInfoPreferences.Companion.get();

        if (deviceInfoPreferences.isTablet()) {
            return alternateUrl;
        } else {
            return defaultUrl;
        }
    }
}
