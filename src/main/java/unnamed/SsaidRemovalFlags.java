/*
 * Declares remote flags for the measurement package and reports SSAID removal as enabled when the
 * boolean flag, defaulting to true, reads true.
 */
package unnamed;

public final class SsaidRemovalFlags implements SsaidFlags {
    public static final RemoteFlag<Boolean> SSAID_REMOVAL_FLAG;

    static {
        // Both flags are created once, in the static initializer, from this one factory.
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        SSAID_REMOVAL_FLAG = RemoteFlag.createBoolean(factory, "measurement.service.ssaid_removal", true);
        // registered only, its value is not read here
        RemoteFlag.createLong(factory, "measurement.id.ssaid_removal", 0L);
    }

    @Override
    public final boolean isCompiled() {
        // Always reports true.
        return true;
    }

    @Override
    public final boolean isServiceRemovalEnabled() {
        return SSAID_REMOVAL_FLAG.get().booleanValue();
    }
}
