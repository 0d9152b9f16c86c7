/*
 * Memoizes delegate through Preconditions.memoize and returns a method reference to the memoized
 * supplier, so every caller shares its single result.
 */
package unnamed;

import com.google.common.base.Supplier;

/** Dagger's double-checked single instance: the delegate is asked once, on the first get(). */
public final class InjectUtil {
    private InjectUtil() {
    }

    public static <T> Supplier<T> doubleCheck(Supplier<T> delegate) {
        Supplier<T> once = Preconditions.memoize(delegate);
        // Wraps the memoized supplier in a new Supplier instead of handing it out as it is.
        return once::get;
    }
}
