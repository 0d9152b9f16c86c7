/*
 * Exposes the delayed install referrer setting as a boolean flag from the measurement namespace
 * config, defaulting to false, and always reports itself as supported.
 */
package unnamed;

public final class ReferrerFlags implements ReferrerInfo {

    public static final FlagFactory<Boolean> DELAYED_INSTALL_REFERRER;

    static {
        // Both flags are created against this one config, built from the measurement namespace
        // content URI.
        FlagConfig config = new FlagConfig(NamespaceUtils.contentUri("com.google.android.gms.measurement"));
        DELAYED_INSTALL_REFERRER = FlagFactory.createBoolean(config, "measurement.sdk.referrer.delayed_install_referrer_api", false);
        FlagFactory.createLong(config, "measurement.id.sdk.referrer.delayed_install_referrer_api", 0L);
    }
    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isDelayedReferrerEnabled() {
        return DELAYED_INSTALL_REFERRER.get().booleanValue();
    }
}
