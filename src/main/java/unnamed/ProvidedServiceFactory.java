package unnamed;

public final class ProvidedServiceFactory implements Provider2 {
    public final Provider3<ListenableExecutorService> executorProvider;
    public final Provider3<ServiceDependency> dependencyProvider;

    public ProvidedServiceFactory(Provider3<ListenableExecutorService> executorProvider,
                    Provider3<ServiceDependency> dependencyProvider) {
        this.executorProvider = executorProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        return new ProvidedService(this.executorProvider.get(), this.dependencyProvider.get());
    }
}
