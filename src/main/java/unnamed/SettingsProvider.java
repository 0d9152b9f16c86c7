package unnamed;

public final class SettingsProvider implements Supplier {
    public static SettingsProvider INSTANCE = new SettingsProvider();

    public final Supplier<SsaidFlags> provider;

    public SettingsProvider() {
        SsaidRemovalFlags ssaidRemovalFlags = new SsaidRemovalFlags();
        MemoizingProvider<SsaidRemovalFlags> memoizedProvider = new MemoizingProvider<>(ssaidRemovalFlags);
        provider = Preconditions.wrap(memoizedProvider);
    }

    public static boolean isEnabled() {
        return ((SsaidFlags) INSTANCE.get()).isServiceRemovalEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
