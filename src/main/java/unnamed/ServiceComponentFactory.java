package unnamed;

import dagger.internal.Factory;

import android.content.Context;

/**
 * Each get() pulls one value from each of the six providers and builds a new ServiceImpl. Nothing
 * is cached between calls.
 */
public final class ServiceComponentFactory implements Factory
{
    public final Provider4<Context> contextProvider;
    public final Provider4<AdLoaderListener> settingsProvider;
    public final Provider4<String> nameProvider;
    public final Provider4<Clock> clockProvider;
    public final Provider4<Storage> storageProvider;
    public final Provider4<Config4> configProvider;
    public ServiceComponentFactory(Provider4<Context> provider4,
                                   Provider4<AdLoaderListener> provider5,
                                   Provider4<String> provider6,
                                   Provider4<Clock> provider7,
                                   Provider4<Storage> provider8,
                                   Provider4<Config4> provider9) {
        this.contextProvider = provider4;
        this.settingsProvider = provider5;
        this.nameProvider = provider6;
        this.clockProvider = provider7;
        this.storageProvider = provider8;
        this.configProvider = provider9;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the providers are called in constructor
        // order.
        return new ServiceImpl(this.contextProvider.get(),
                this.settingsProvider.get(),
                this.nameProvider.get(),
                this.clockProvider.get(),
                this.storageProvider.get(),
                this.configProvider.get());
    }
}
