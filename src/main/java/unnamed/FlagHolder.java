/*
 * Holds one shared supplier whose value is memoized from a FlagsFactory. isEnabled reports whether
 * that value, taken as a StreamStatus, is ready.
 */
package unnamed;

import com.google.common.base.Suppliers;
import com.google.common.base.Supplier;

public final class FlagHolder implements Supplier {
    public static FlagHolder INSTANCE = new FlagHolder();
    public final Supplier<StreamStatus> provider;

    public FlagHolder() {
        FlagsFactory flagsFactory = new FlagsFactory();
        Supplier memoizingSupplier = Suppliers.ofInstance(flagsFactory);
        this.provider = SupplierUtils.memoize(memoizingSupplier);
    }

    public static boolean isEnabled() {
        // get returns the memoized provider value, which must be a StreamStatus or this cast
        // throws.
        return ((StreamStatus) INSTANCE.get()).isReady();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
