/*
 * Memoizes a Guava Supplier: the first get asks the delegate and every later call returns that
 * same value.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** Asks the delegate once and keeps its value (Guava's Suppliers.memoize). */
public class CachingSupplier<T> implements Supplier<T> {
    public final Supplier<T> memo;

    public CachingSupplier(Supplier<T> delegate) {
        this.memo = Suppliers.memoize(delegate::get);
    }

    @Override
    public T get() {
        return memo.get();
    }
}
