package unnamed;

import android.content.Context;

/**
 * Creates a ConfiguredService from five providers. Each get() call builds a new instance.
 */
public final class ConfiguredServiceFactory implements BindingFactory {
    public final Provider4<ConfigStore> configStoreProvider;
    public final Provider4<Context> contextProvider;
    public final Provider4<String> stringProvider;
    public final Provider4<ServiceOptions> optionsProvider;
    public final Provider4<ParentAwareBridge> bridgeProvider;

    public ConfiguredServiceFactory(Provider4<ConfigStore> configStoreProvider, Provider4<Context> contextProvider,
                       Provider4<String> stringProvider, Provider4<ServiceOptions> optionsProvider,
                       Provider4<ParentAwareBridge> bridgeProvider) {
        this.configStoreProvider = configStoreProvider;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.optionsProvider = optionsProvider;
        this.bridgeProvider = bridgeProvider;
    }

    @Override
    public final Object get() {
        // The providers are read in the constructor's argument order. A failing provider aborts
        // construction before any service exists.
        ConfigStore configStore = configStoreProvider.get();
        Context ctx = contextProvider.get();
        String value = stringProvider.get();
        ServiceOptions options = optionsProvider.get();
        ParentAwareBridge bridge = bridgeProvider.get();
        return new ConfiguredService(configStore, ctx, value, options, bridge);
    }
}
