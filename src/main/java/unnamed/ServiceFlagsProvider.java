/*
 * Exposes one shared ServiceFlags supplier. The constructor wraps a fixed ServiceFlagsSource with
 * Suppliers.ofInstance and SupplierHelper. get delegates to the result, and isEnabled reads the
 * flag through the static INSTANCE.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

/**
 * Supplies ServiceFlags through Suppliers.ofInstance wrapped by SupplierHelper.
 */
public final class ServiceFlagsProvider
        implements Supplier {
    public static ServiceFlagsProvider INSTANCE = new ServiceFlagsProvider();

    public final Supplier<ServiceFlags> provider;

    public ServiceFlagsProvider() {
        ServiceFlagsSource source = new ServiceFlagsSource();
        Supplier memoizing = Suppliers.ofInstance(source);
        provider = SupplierHelper.wrap(memoizing);
    }

    public static boolean isEnabled() {
        // The cast assumes the wrapped supplier yields ServiceFlags, or this throws
        // ClassCastException.
        return ((ServiceFlags) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return provider.get();
    }
}
