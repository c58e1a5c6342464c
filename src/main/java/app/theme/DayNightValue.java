package app.theme;

import app.account.DeviceInfoPreferences;

import java.io.Serializable;

public final class DayNightValue implements Serializable {
    public double lightValue;
    public double darkValue;

    public DayNightValue(double lightValue, double darkValue, double extraLightValue, double extraDarkValue) {
        this.lightValue = lightValue;
        this.darkValue = darkValue;
    }

    /**
     * Tablets get darkValue and other devices get lightValue. The device check runs on every call.
     */
    public final double resolve() {
        return DeviceInfoPreferences.Companion.getValue().isTablet() ? this.darkValue : this.lightValue;
    }
}
