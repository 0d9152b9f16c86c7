/*
 * Declares three boolean session flags on the measurement package's flag source, each defaulting
 * to true. Only the check-on-reset flag is kept and read by isActive.
 */
package unnamed;

public final class SessionFlags implements FeatureToggle {
    public static final Flag3<Boolean> CHECK_ON_RESET_AND_ENABLE;

    static {
        FlagSource flagSource = new FlagSource(PackageUri.of("com.google.android.gms.measurement"));
        CHECK_ON_RESET_AND_ENABLE = Flag3.createBoolean(flagSource, "measurement.client.sessions.check_on_reset_and_enable2", true);
        // These two flags are created but no reference to them is kept in this class.
        Flag3.createBoolean(flagSource, "measurement.client.sessions.check_on_startup", true);
        Flag3.createBoolean(flagSource, "measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final boolean isActive() {
        return CHECK_ON_RESET_AND_ENABLE.get().booleanValue();
    }

    @Override
    public final boolean isEnabled() {
        // isEnabled returns true whatever any flag holds.
        return true;
    }
}
