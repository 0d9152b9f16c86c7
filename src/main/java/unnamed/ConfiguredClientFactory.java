package unnamed;

import android.content.Context;

/**
 * Creates a ConfiguredClient from six providers. Each get() call builds a new instance.
 */
public final class ConfiguredClientFactory implements BindingFactory {
    public final Provider4<ConfigStore> configStoreProvider;
    public final Provider4<Context> contextProvider;
    public final Provider4<String> stringProvider;
    public final Provider4<ClientOptions> optionsProvider;
    public final Provider4<ParentAwareBridge> bridgeProvider;
    public final Provider4<FileStore> fileStoreProvider;

    public ConfiguredClientFactory(Provider4<ConfigStore> configStoreProvider, Provider4<Context> contextProvider,
                       Provider4<String> stringProvider, Provider4<ClientOptions> optionsProvider,
                       Provider4<ParentAwareBridge> bridgeProvider, Provider4<FileStore> fileStoreProvider) {
        this.configStoreProvider = configStoreProvider;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.optionsProvider = optionsProvider;
        this.bridgeProvider = bridgeProvider;
        this.fileStoreProvider = fileStoreProvider;
    }

    @Override
    public final Object get() {
        // The providers are read in the constructor's argument order. A failing provider aborts
        // construction before any client exists.
        ConfigStore configStore = configStoreProvider.get();
        Context ctx = contextProvider.get();
        String value = stringProvider.get();
        ClientOptions options = optionsProvider.get();
        ParentAwareBridge bridge = bridgeProvider.get();
        FileStore fileStore = fileStoreProvider.get();
        return new ConfiguredClient(configStore, ctx, value, options, bridge, fileStore);
    }
}
