/*
 * Provider whose get returns the value of binProvider. That provider comes from
 * Preconditions.wrapSingleton over a supplier that always yields the same EnableableFactory. A
 * shared instance is created when the class loads.
 */
package unnamed;

import com.google.common.base.Suppliers;
import javax.inject.Provider;

public final class ProviderSingleton implements Provider {
    public final Provider<Enableable> binProvider;
    public static ProviderSingleton instance = new ProviderSingleton();

    public ProviderSingleton() {
        binProvider = Preconditions.wrapSingleton(Suppliers.ofInstance(new EnableableFactory()));
    }

    @Override
    public final Object get() {
        return binProvider.get();
    }
}
