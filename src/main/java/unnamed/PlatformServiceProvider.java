package unnamed;

public final class PlatformServiceProvider
        implements InstanceSupplier {
    public final InstanceSupplier<PlatformService> provider;

    /**
     * The implementation is created once, when this provider is built; get() delegates to the
     * memoize-wrapped supplier.
     */
    public PlatformServiceProvider() {
        PlatformServiceImpl impl = new PlatformServiceImpl();
        SupplierWrapper wrapper = new SupplierWrapper<>(impl);
        this.provider = CheckUtils.memoize(wrapper);
    }

    @Override
    public final Object get() {
        return (PlatformService) this.provider.get();
    }
    public static PlatformServiceProvider INSTANCE = new PlatformServiceProvider();
}
