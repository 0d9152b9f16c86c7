/*
 * Reports two measurement settings: shouldLogErrors is fixed at true, and isMaybeLogErrorEnabled
 * reads a boolean flag, false by default, from a configuration that the static block builds on the
 * measurement content URI.
 */
package unnamed;

public final class MeasurementFlags implements FeatureFlags {
    public static final FlagFactory<Boolean> maybeLogErrorEvents;

    @Override
    public final boolean shouldLogErrors() {
        return true;
    }

    @Override
    public final boolean isMaybeLogErrorEnabled() {
        return maybeLogErrorEvents.get().booleanValue();
    }

    static {
        FlagConfig config = new FlagConfig(NamespaceUtils.contentUri("com.google.android.gms.measurement"));
        maybeLogErrorEvents = FlagFactory.ofBoolean(config, "measurement.service.directly_maybe_log_error_events", false);
        FlagFactory.ofLong(config, "measurement.id.service.directly_maybe_log_error_events", 0L);
    }
}
