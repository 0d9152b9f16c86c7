package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Each get pulls a value from all seven providers and builds a new AdUnitHost; nothing is cached.
 */
public final class SessionFactory implements Provider2 {
    public final Provider4<TrackerStore> trackerStoreProvider;
    public final Provider4<ConfigStore> configStoreProvider;
    public final Provider4<Reporter> reporterProvider;
    public final Provider4<Context> contextProvider;
    public final Provider4<Storage> storageProvider;
    public final Provider4<Executor> executorProvider;
    public final Provider4<AdLoaderListener> adLoaderListenerProvider;

    /**
     * Parameter order differs from field declaration order. The AdUnitHost call follows parameter
     * order, so a reorder on either side must keep the two matched.
     */
    public SessionFactory(Provider4<Context> contextProvider, Provider4<Executor> executorProvider, Provider4<AdLoaderListener> adLoaderListenerProvider, Provider4<ConfigStore> configStoreProvider, Provider4<Storage> storageProvider, Provider4<TrackerStore> trackerStoreProvider, Provider4<Reporter> reporterProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.adLoaderListenerProvider = adLoaderListenerProvider;
        this.configStoreProvider = configStoreProvider;
        this.storageProvider = storageProvider;
        this.trackerStoreProvider = trackerStoreProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in parameter order, so any side effects of their get calls happen
        // in that order.
        Context context = this.contextProvider.get();
        Executor executor = this.executorProvider.get();
        AdLoaderListener adLoaderListener = this.adLoaderListenerProvider.get();
        ConfigStore configStore = this.configStoreProvider.get();
        Storage storage = this.storageProvider.get();
        TrackerStore trackerStore = this.trackerStoreProvider.get();
        Reporter reporter = this.reporterProvider.get();
        return new AdUnitHost(context, executor, adLoaderListener, configStore, storage, trackerStore, reporter);
    }
}
