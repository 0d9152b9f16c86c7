package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

/**
 * Shared supplier whose get forwards to a memoized supplier built over Suppliers.ofInstance, which
 * holds the one TimestampSourceFactory created at construction.
 */
public final class SingletonSupplier2 implements Supplier {

    public static SingletonSupplier2 INSTANCE = new SingletonSupplier2();

    public final Supplier<TimestampSource> provider;

    public SingletonSupplier2() {
        final TimestampSourceFactory s = new TimestampSourceFactory();
        Supplier m = Suppliers.ofInstance(s);
        provider = ProviderChecks.memoize(m);
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
