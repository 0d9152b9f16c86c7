/*
 * Provider that builds a new AdsConfig on each get from the current values of its two providers,
 * fetching the AdApi before the ConfigStore.
 */
package unnamed;

import javax.inject.Provider;

public final class ProviderFactory implements Provider<Object> {
    public final Provider<AdApi> adApiProvider;
    public final Provider<ConfigStore> configStoreProvider;

    public ProviderFactory(Provider<AdApi> adApiProvider, Provider<ConfigStore> configStoreProvider) {
        this.adApiProvider = adApiProvider;
        this.configStoreProvider = configStoreProvider;
    }

    @Override
    public final Object get() {
        AdApi adApi = this.adApiProvider.get();
        ConfigStore configStore = this.configStoreProvider.get();
        return new AdsConfig(adApi, configStore);
    }
}
