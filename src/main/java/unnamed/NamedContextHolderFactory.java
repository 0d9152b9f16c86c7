/*
 * A provider that builds a NamedContextHolder from a context provider and a name provider.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class NamedContextHolderFactory implements Provider<Object> {
    /**
     * Both providers are stored as given. On every get they are asked in order, context first.
     */
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;

    public NamedContextHolderFactory(Provider<Context> provider, Provider<String> provider2) {
        contextProvider = provider;
        nameProvider = provider2;
    }

    /**
     * Asks both providers on every call and returns a new NamedContextHolder; nothing is cached.
     */
    @Override
    public final Object get() {
        return new NamedContextHolder(contextProvider.get(), nameProvider.get());
    }
}
