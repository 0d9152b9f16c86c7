/*
 * Provider that builds a new AdUnitHost on each get call from seven collaborators, each fetched
 * from its own injected provider at that moment. Nothing is cached here, so every call resolves
 * all seven providers again and returns a distinct host. Whether the collaborators themselves are
 * shared depends on those providers. The constructor only stores the providers, so no dependency
 * is resolved until get runs.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;

public final class SessionFactory implements Provider<Object> {
    public final Provider<TrackerStore> trackerStoreProvider;
    public final Provider<ConfigStore> configStoreProvider;
    public final Provider<Reporter> reporterProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Storage> storageProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<AdLoaderListener> adLoaderListenerProvider;

    public SessionFactory(Provider<Context> contextProvider, Provider<Executor> executorProvider, Provider<AdLoaderListener> adLoaderListenerProvider, Provider<ConfigStore> configStoreProvider, Provider<Storage> storageProvider, Provider<TrackerStore> trackerStoreProvider, Provider<Reporter> reporterProvider) {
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
        // The providers are resolved in this fixed order, all before the host is constructed.
        Context context = this.contextProvider.get();
        Executor executor = this.executorProvider.get();
        AdLoaderListener adLoaderListener = this.adLoaderListenerProvider.get();
        ConfigStore configStore = this.configStoreProvider.get();
        Storage storage = this.storageProvider.get();
        TrackerStore trackerStore = this.trackerStoreProvider.get();
        Reporter reporter = this.reporterProvider.get();
        // The arguments follow the constructor's parameter order rather than the field declaration
        // order. They must stay aligned with the AdUnitHost constructor when a dependency is
        // added.
        return new AdUnitHost(context, executor, adLoaderListener, configStore, storage, trackerStore, reporter);
    }
}
