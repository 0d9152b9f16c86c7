/*
 * Adapts an injection Provider to a Guava Supplier; every get calls the factory anew and casts its
 * result to T unchecked.
 */
package unnamed;

import com.google.common.base.Supplier;

import javax.inject.Provider;

/** Supplies what a dependency-graph factory provides, on each get(). */
public final class FactoryProvider<T> implements Supplier<T> {
    public final Provider<Object> factory;

    public FactoryProvider(Provider<Object> factory) {
        this.factory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) factory.get();
    }
}
