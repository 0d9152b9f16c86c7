package unnamed;

public final class ServiceProvider3 implements Provider2 {
    public final Provider3<ProviderFactory5> factoryProvider;
    public final Provider3<ServiceDependency> dependencyProvider;

    public ServiceProvider3(Provider3<ProviderFactory5> factoryProvider,
                    Provider3<ServiceDependency> dependencyProvider) {
        this.factoryProvider = factoryProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        ProviderFactory5 factory = this.factoryProvider.get();
        return new ProvidedService(factory, this.dependencyProvider.get());
    }
}
