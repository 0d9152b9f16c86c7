package unnamed;

import android.content.Context;

/**
 * Every get() builds a new AppServices. Each dependency is pulled from its provider at that
 * moment, and nothing is cached here.
 */
public final class AppServicesFactory2 implements Provider2 {
    public final Provider3<Context> contextProvider;
    public final Provider3<AdRequestFactory> requestFactoryProvider;
    public final Provider3<ConfigSource> configSourceProvider;
    public final Provider3<ListenableExecutorService> executorProvider;
    public final Provider3<ServiceCallback> callbackProvider;

    public AppServicesFactory2(Provider3<Context> contextProvider, Provider3<AdRequestFactory> requestFactoryProvider, Provider3<ConfigSource> configSourceProvider, Provider3<ListenableExecutorService> executorProvider, Provider3<ServiceCallback> callbackProvider) {
        this.contextProvider = contextProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.configSourceProvider = configSourceProvider;
        this.executorProvider = executorProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match AppServices: context, request factory, config source,
        // provider factory, callback.
        return new AppServices(this.contextProvider.get(), this.requestFactoryProvider.get(), this.configSourceProvider.get(), this.executorProvider.get(), this.callbackProvider.get());
    }
}
