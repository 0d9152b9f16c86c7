package unnamed;

import com.google.common.base.Supplier;

/** Supplies what a dependency-graph factory provides, on each get(). */
public final class FactoryProvider<T> implements Supplier<T> {
    public final Provider2 factory;

    public FactoryProvider(Provider2 factory) {
        this.factory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) factory.get();
    }
}
