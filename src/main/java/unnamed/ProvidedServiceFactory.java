/*
 * Builds a new ProvidedService on every get from a fresh call to each provider, executor first and
 * dependency second; whether those values are shared depends only on the providers.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedServiceFactory implements Provider<Object> {
    public final Provider<ListenableExecutorService> executorProvider;
    public final Provider<ServiceDependency> dependencyProvider;

    public ProvidedServiceFactory(Provider<ListenableExecutorService> executorProvider,
                    Provider<ServiceDependency> dependencyProvider) {
        this.executorProvider = executorProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        return new ProvidedService(this.executorProvider.get(), this.dependencyProvider.get());
    }
}
