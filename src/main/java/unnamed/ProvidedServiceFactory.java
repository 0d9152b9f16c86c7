package unnamed;

public final class ProvidedServiceFactory implements Provider2 {
    public final Provider3<ListenableExecutorService> factoryProvider;
    public final Provider3<ServiceDependency> dependencyProvider;

    public ProvidedServiceFactory(Provider3<ListenableExecutorService> factoryProvider,
                    Provider3<ServiceDependency> dependencyProvider) {
        this.factoryProvider = factoryProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        return new ProvidedService(this.factoryProvider.get(), this.dependencyProvider.get());
    }
}
