/*
 * Writes the stored battery level and charging flag into a Bundle at device, then battery, reusing
 * an existing battery Bundle so its other keys survive.
 */
package unnamed;

import android.os.Bundle;

public final class BatteryInfoWriter implements SignalWriter {
    public final double batteryLevel;

    public final boolean charging;

    public BatteryInfoWriter(double batteryLevel, boolean charging) {
        this.batteryLevel = batteryLevel;
        this.charging = charging;
    }

    @Override
    public final void b(Object target) {
        Bundle bundle = (Bundle) target;
        Bundle device = et3.S0(bundle, "device");
        bundle.putBundle("device", device);
        Bundle battery = device.getBundle("battery");
        if (battery == null) {
            battery = new Bundle();
        }
        // Putting battery back is what attaches a newly created one to device.
        device.putBundle("battery", battery);
        battery.putBoolean("is_charging", this.charging);
        battery.putDouble("battery_level", this.batteryLevel);
    }
}
