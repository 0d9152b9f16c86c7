package unnamed;

import android.content.Context;

/**
 * Supplies a StorageManager built from the four injected providers.
 */
public final class StorageManagerFactory implements Provider2
{
    public final Provider3<Context> contextProvider;
    public final Provider3<SignalsRequestBundle> signalsRequestBundleProvider;
    public final Provider3<ConfigProvider> configProvider;
    public final Provider3<StorageProvider> storageProvider;

    public StorageManagerFactory(final Provider3<Context> contextProvider, final Provider3<SignalsRequestBundle> signalsRequestBundleProvider, final Provider3<ConfigProvider> configProvider, final Provider3<StorageProvider> storageProvider)
    {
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
        return new StorageManager(this.contextProvider.get(), this.signalsRequestBundleProvider.get(), this.configProvider.get(), this.storageProvider.get());
    }
}
