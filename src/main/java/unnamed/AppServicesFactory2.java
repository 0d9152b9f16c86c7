/*
 * Builds a new AppServices on every get() from one value pulled from each of five injected
 * providers, passed in constructor order: context, request factory, config source, executor,
 * callback. Nothing is cached, so each call asks every provider again.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class AppServicesFactory2 implements Provider<Object> {
    public final Provider<Context> contextProvider;
    public final Provider<AdRequestFactory> requestFactoryProvider;
    public final Provider<ConfigSource> configSourceProvider;
    public final Provider<ListenableExecutorService> executorProvider;
    public final Provider<ServiceCallback> callbackProvider;

    public AppServicesFactory2(Provider<Context> contextProvider, Provider<AdRequestFactory> requestFactoryProvider, Provider<ConfigSource> configSourceProvider, Provider<ListenableExecutorService> executorProvider, Provider<ServiceCallback> callbackProvider) {
        this.contextProvider = contextProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.configSourceProvider = configSourceProvider;
        this.executorProvider = executorProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public final Object get() {
        // If any provider throws, no AppServices is built.
        return new AppServices(this.contextProvider.get(), this.requestFactoryProvider.get(), this.configSourceProvider.get(), this.executorProvider.get(), this.callbackProvider.get());
    }
}
