package unnamed;

public final class AdLoaderFactory implements Provider2 {
    public final Provider3<AdSourceFactory> adSourceFactoryProvider;
    public final Provider3<ListenableExecutorService> executorProvider;
    public final Provider3<SettingsProvider> settingsProvider;
    public final Provider3<AdFactory<AdSettings>> adFactoryProvider;

    public AdLoaderFactory(Provider3<AdSourceFactory> adSourceFactoryProvider, Provider3<ListenableExecutorService> executorProvider, Provider3<SettingsProvider> settingsProvider, Provider3<AdFactory<AdSettings>> adFactoryProvider) {
        this.adSourceFactoryProvider = adSourceFactoryProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.adFactoryProvider = adFactoryProvider;
    }

    @Override
    public final Object get() {
        return new AdLoader(this.adSourceFactoryProvider.get(), this.executorProvider.get(), this.settingsProvider.get(), this.adFactoryProvider.get());
    }
}
