package unnamed;

public final class ProvidedSingleton implements Provider2 {
    /**
     * Shared instance, created when the class loads.
     */
    public static ProvidedSingleton instance = new ProvidedSingleton();
    public final Provider2<SharedValue> provider;

    public ProvidedSingleton() {
        SharedValueFactory source = new SharedValueFactory();
        FixedProvider factory = new FixedProvider<>(source);
        // The factory is wrapped by ByteUtils.cached, and every provide() goes through that
        // wrapper.
        provider = ByteUtils.cached(factory);
    }

    @Override
    public final Object provide() {
        return (SharedValue) provider.provide();
    }
}
