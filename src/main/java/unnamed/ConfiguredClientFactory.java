/*
 * Dagger factory that builds a new ConfiguredClient on each get() call from six injected
 * providers. Each call queries every provider once, in field order, and passes the results
 * straight to the constructor. Nothing is cached between calls, so whether a dependency is shared
 * depends only on how its own provider is scoped.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

public final class ConfiguredClientFactory implements Factory {
    public final Provider<ConfigStore> configStoreProvider;
    public final Provider<Context> contextProvider;
    public final Provider<String> stringProvider;
    public final Provider<ClientOptions> optionsProvider;
    public final Provider<ParentAwareBridge> bridgeProvider;
    public final Provider<FileStore> fileStoreProvider;

    /**
     * Only stores the providers; none of them is invoked until get().
     */
    public ConfiguredClientFactory(Provider<ConfigStore> configStoreProvider, Provider<Context> contextProvider,
                       Provider<String> stringProvider, Provider<ClientOptions> optionsProvider,
                       Provider<ParentAwareBridge> bridgeProvider, Provider<FileStore> fileStoreProvider) {
        this.configStoreProvider = configStoreProvider;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.optionsProvider = optionsProvider;
        this.bridgeProvider = bridgeProvider;
        this.fileStoreProvider = fileStoreProvider;
    }

    @Override
    public final Object get() {
        ConfigStore configStore = configStoreProvider.get();
        Context ctx = contextProvider.get();
        String value = stringProvider.get();
        ClientOptions options = optionsProvider.get();
        ParentAwareBridge bridge = bridgeProvider.get();
        FileStore fileStore = fileStoreProvider.get();
        return new ConfiguredClient(configStore, ctx, value, options, bridge, fileStore);
    }
}
