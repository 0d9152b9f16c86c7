/*
 * Builds lazy suppliers that evaluate once, using double-checked locking on the wrapper object.
 */
package unnamed;

import com.google.common.base.Supplier;

/** Wraps a supplier so that it is asked once, on the first get(), and its value kept for every later get(). */
public final class SupplierHelper {
    private SupplierHelper() {
    }

    public static <T> Supplier<T> wrap(Supplier<? extends T> delegate) {
        return new Supplier<T>() {
            // volatile makes value, written before initialized is set, visible to any thread that
            // then sees initialized as true.
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                // The unlocked check spares later calls the lock. The second check stops two
                // racing first callers from both calling the delegate.
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
