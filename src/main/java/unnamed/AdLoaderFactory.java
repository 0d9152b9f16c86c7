/*
 * Provider that builds a new AdLoader on each get call, passing it one instance from each of the
 * four providers in constructor order. The providers are asked again on every call, so whether
 * dependencies are shared between loaders depends on those providers.
 */
package unnamed;

import javax.inject.Provider;

public final class AdLoaderFactory implements Provider<Object> {
    public final Provider<AdSourceFactory> adSourceFactoryProvider;
    public final Provider<ListenableExecutorService> executorProvider;
    public final Provider<SettingsProvider> settingsProvider;
    public final Provider<AdFactory<AdSettings>> adFactoryProvider;

    public AdLoaderFactory(Provider<AdSourceFactory> adSourceFactoryProvider, Provider<ListenableExecutorService> executorProvider, Provider<SettingsProvider> settingsProvider, Provider<AdFactory<AdSettings>> adFactoryProvider) {
        this.adSourceFactoryProvider = adSourceFactoryProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.adFactoryProvider = adFactoryProvider;
    }

    @Override
    public final Object get() {
        // A new loader per call; nothing here is cached.
        return new AdLoader(this.adSourceFactoryProvider.get(), this.executorProvider.get(), this.settingsProvider.get(), this.adFactoryProvider.get());
    }
}
