/*
 * Dagger factory that builds a new ServiceImpl on every get call from six providers: a Context, an
 * AdLoaderListener, a String, a Clock, a Storage and a Config4. Each provider is asked once per
 * call, so any sharing of instances depends on the providers themselves.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

public final class ServiceComponentFactory implements Factory
{
    public final Provider<Context> contextProvider;
    public final Provider<AdLoaderListener> settingsProvider;
    public final Provider<String> nameProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<Storage> storageProvider;
    public final Provider<Config4> configProvider;
    /**
     * Each parameter is stored in the field of the same position, which get reads in that order.
     */
    public ServiceComponentFactory(Provider<Context> provider4,
                                   Provider<AdLoaderListener> provider5,
                                   Provider<String> provider6,
                                   Provider<Clock> provider7,
                                   Provider<Storage> provider8,
                                   Provider<Config4> provider9) {
        this.contextProvider = provider4;
        this.settingsProvider = provider5;
        this.nameProvider = provider6;
        this.clockProvider = provider7;
        this.storageProvider = provider8;
        this.configProvider = provider9;
    }

    @Override
    public final Object get() {
        // The provider values are passed in field order, matching the ServiceImpl constructor's
        // parameter order.
        return new ServiceImpl(this.contextProvider.get(),
                this.settingsProvider.get(),
                this.nameProvider.get(),
                this.clockProvider.get(),
                this.storageProvider.get(),
                this.configProvider.get());
    }
}
