package unnamed;

public final class ProviderFactory implements Provider2 {
    public final Provider3<AdApi> adApiProvider;
    public final Provider3<ConfigStore> configStoreProvider;

    public ProviderFactory(Provider3<AdApi> adApiProvider, Provider3<ConfigStore> configStoreProvider) {
        this.adApiProvider = adApiProvider;
        this.configStoreProvider = configStoreProvider;
    }

    /**
     * Every call builds a new AdsConfig from whatever the two providers return at that moment.
     */
    @Override
    public final Object get() {
        AdApi adApi = this.adApiProvider.get();
        ConfigStore configStore = this.configStoreProvider.get();
        return new AdsConfig(adApi, configStore);
    }
}
