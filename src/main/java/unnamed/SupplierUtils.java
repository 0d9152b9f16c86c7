/*
 * The same memoizing wrap as SupplierUtil.wrap, returned as a Guava Supplier through a method
 * reference.
 */
package unnamed;

import com.google.common.base.Supplier;

/** Memoizing wrapper for the flag holders: the delegate is asked once, on the first get(). */
public final class SupplierUtils {
    private SupplierUtils() {
    }

    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        Supplier<T> once = Preconditions.memoize(delegate);
        return once::get;
    }
}
