/*
 * Holds four providers. On every get it asks each for a value and passes them in a fixed order
 * (context, signals request bundle, config, storage) to a new StorageManager.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

/**
 * Supplies a StorageManager built from the four injected providers.
 */
public final class StorageManagerFactory implements Provider<Object>
{
    public final Provider<Context> contextProvider;
    public final Provider<SignalsRequestBundle> signalsRequestBundleProvider;
    public final Provider<ConfigProvider> configProvider;
    public final Provider<StorageProvider> storageProvider;

    public StorageManagerFactory(final Provider<Context> contextProvider, final Provider<SignalsRequestBundle> signalsRequestBundleProvider, final Provider<ConfigProvider> configProvider, final Provider<StorageProvider> storageProvider)
    {
        // Only stores the providers; none is called until get, so nothing is resolved at
        // construction.
        this.contextProvider = contextProvider;
        this.signalsRequestBundleProvider = signalsRequestBundleProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
    }

    /**
     * Each call calls get() on all four providers again and returns a new StorageManager; nothing
     * is cached here.
     */
    @Override
    public final Object get()
    {
        // The values are passed by position, so their order must match the StorageManager
        // constructor.
        return new StorageManager(this.contextProvider.get(), this.signalsRequestBundleProvider.get(), this.configProvider.get(), this.storageProvider.get());
    }
}
