/*
 * Process-wide Provider exposed through the static instance. Its get() returns whatever the
 * supplier built by ProviderUtils.memoize yields, and that supplier wraps a single
 * SharedValueFactory.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;
import javax.inject.Provider;

public final class ProvidedSingleton implements Provider<Object> {
    public static ProvidedSingleton instance = new ProvidedSingleton();
    public final Supplier<SharedValue> provider;

    public ProvidedSingleton() {
        SharedValueFactory source = new SharedValueFactory();
        // Suppliers.ofInstance returns the same factory object on every call.
        Supplier factory = Suppliers.ofInstance(source);
        // The factory is wrapped by ProviderUtils.memoize, and every get() goes through that
        // wrapper.
        provider = ProviderUtils.memoize(factory);
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
