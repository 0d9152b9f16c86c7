/*
 * Exposes two boolean flags defined once in the static initializer. Each query calls get on its
 * flag and unboxes the Boolean it returns.
 */
package unnamed;

public final class ServiceLimitsFlagsImpl implements ServiceLimitsFlags {
    public static final Flag3<Boolean> SERVICE_LIMITS;
    public static final Flag3<Boolean> CLIENT_LIMITS;

    static {
        // All three flags share one package flag source, and both limit switches default to true.
        // The long flag is registered but its handle is not kept.
        FlagSource source = new FlagSource(PackageUri.forPackage("com.google.android.gms.measurement"));
        SERVICE_LIMITS = Flag3.booleanFlag(source, "measurement.service.configurable_service_limits", true);
        // The two names differ only in the service/client part; swapping them would swap the
        // switches the getters report.
        CLIENT_LIMITS = Flag3.booleanFlag(source, "measurement.client.configurable_service_limits", true);
        Flag3.longFlag(source, "measurement.id.service.configurable_service_limits", 0L);
    }

    @Override
    public final boolean isAvailable() {
        // Always true: the implementation checks nothing before reporting itself available.
        return true;
    }

    @Override
    public final boolean isServiceLimitsEnabled() {
        return SERVICE_LIMITS.get().booleanValue();
    }

    @Override
    public final boolean isClientLimitsEnabled() {
        return CLIENT_LIMITS.get().booleanValue();
    }
}
