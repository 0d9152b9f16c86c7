/*
 * Memoizes delegate through Preconditions.memoize and exposes it as a plain Supplier, so every
 * get() after the first returns the same cached instance.
 */
package unnamed;

import com.google.common.base.Supplier;

/** Dagger's single-instance wrapping for the flag holders: the delegate is asked once, on the first get(). */
public final class InjectionHelpers {
    private InjectionHelpers() {
    }

    public static <T> Supplier<T> wrap(Supplier<T> delegate) {
        Supplier<T> once = Preconditions.memoize(delegate);
        return once::get;
    }
}
