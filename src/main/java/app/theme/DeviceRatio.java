package app.theme;

import app.account.DeviceInfoPreferences;

import java.io.Serializable;

public final class DeviceRatio implements Serializable {
    public double phoneValue;
    public double tabletValue;

    public DeviceRatio(double phoneValue, double tabletValue, double largeValue, double extraLargeValue) {
        this.phoneValue = phoneValue;
        this.tabletValue = tabletValue;
    }

    /**
     * Tablets get tabletValue and other devices get phoneValue. The device check runs on every call.
     */
    public final double resolve() {
        return DeviceInfoPreferences.Companion.getValue().isTablet() ? this.tabletValue : this.phoneValue;
    }
}
