/*
 * Both methods wrap the same memoizing call and differ only in the interface they return, which
 * the method reference adapts.
 */
package unnamed;

import com.google.common.base.Supplier;

/** Single-instance wrappers for the flag holders: the delegate is asked once, on the first get(). */
public final class SupplierUtil {
    private SupplierUtil() {
    }

    public static <T> Supplier<T> wrap(Supplier<T> delegate) {
        Supplier<T> once = Preconditions.memoize(delegate);
        // The method reference hides the memoizing object's own type from callers.
        return once::get;
    }

    public static <T> ObjectSupplier<T> synchronize(Supplier<T> delegate) {
        Supplier<T> once = Preconditions.memoize(delegate);
        return once::get;
    }
}
