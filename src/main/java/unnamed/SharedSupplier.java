/*
 * Shared singleton whose get returns the one SharedInstanceFactory held by Suppliers.ofInstance,
 * wrapped by SupplierUtil.synchronize.
 */
package unnamed;

import com.google.common.base.Suppliers;

public final class SharedSupplier implements ObjectSupplier {

    public static SharedSupplier instance = new SharedSupplier();

    public final ObjectSupplier<SharedInstance> supplier
            = SupplierUtil.synchronize(Suppliers.ofInstance(new SharedInstanceFactory()));

    public SharedSupplier() {

    }

    @Override
    public final Object get() {
        return supplier.get();
    }
}
