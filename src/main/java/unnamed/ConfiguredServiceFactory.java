/*
 * Dagger factory that builds a new ConfiguredService on each get() call from five injected
 * providers. Each call queries every provider once, in field order, and hands the results to the
 * constructor without caching anything between calls.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

public final class ConfiguredServiceFactory implements Factory {
    public final Provider<ConfigStore> configStoreProvider;
    public final Provider<Context> contextProvider;
    public final Provider<String> stringProvider;
    public final Provider<ServiceOptions> optionsProvider;
    public final Provider<ParentAwareBridge> bridgeProvider;

    /**
     * Only stores the providers; none of them is invoked until get().
     */
    public ConfiguredServiceFactory(Provider<ConfigStore> configStoreProvider, Provider<Context> contextProvider,
                       Provider<String> stringProvider, Provider<ServiceOptions> optionsProvider,
                       Provider<ParentAwareBridge> bridgeProvider) {
        this.configStoreProvider = configStoreProvider;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.optionsProvider = optionsProvider;
        this.bridgeProvider = bridgeProvider;
    }

    @Override
    public final Object get() {
        ConfigStore configStore = configStoreProvider.get();
        Context ctx = contextProvider.get();
        String value = stringProvider.get();
        ServiceOptions options = optionsProvider.get();
        ParentAwareBridge bridge = bridgeProvider.get();
        return new ConfiguredService(configStore, ctx, value, options, bridge);
    }
}
