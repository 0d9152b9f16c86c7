/*
 * Wraps a Provider so the result of its first get() is computed once and reused. value starts as
 * the UNINITIALIZED sentinel; get() fills it under a lock and then drops the delegate. asProvider
 * and asLazy wrap a provider unless it already has the wanted type, and both throw
 * NullPointerException on null.
 */
package unnamed;

import javax.inject.Provider;
import dagger.Lazy;

public final class MemoizedProvider<T> implements Lazy<T>, Provider<T> {
    /**
     * A unique marker object, so a delegate that returns null is still stored and never asked
     * again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> delegate;
    public volatile Object value = UNINITIALIZED;

    public MemoizedProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> asProvider(P t) {
        if (t == null) throw null;
        if (t instanceof MemoizedProvider) return t;
        return new MemoizedProvider(t);
    }

    public static <P extends Provider<T>, T> Lazy<T> asLazy(P t) {
        if (t instanceof Lazy) return (Lazy) t;
        if (t == null) throw null;
        return new MemoizedProvider(t);
    }

    @Override
    public final T get() {
        Object v = value;
        if (v == UNINITIALIZED) {
            // Double-checked: the volatile read above skips the lock once value is set, and value
            // is read again inside the lock because another thread may have filled it meanwhile.
            synchronized (this) {
                v = value;
                if (v == UNINITIALIZED) {
                    v = delegate.get();
                    Object v2 = value;
                    // The lock is reentrant, so a delegate.get() that called back into this get()
                    // may already have stored a value; a different result fails here rather than
                    // being overwritten.
                    if (v2 != UNINITIALIZED && v2 != v) {
                        throw new IllegalStateException(new StringBuilder(118 + String.valueOf(v2).length() + String.valueOf(v).length())
                                .append("Scoped provider was invoked recursively returning different results: ")
                                .append(String.valueOf(v2))
                                .append(" & ")
                                .append(String.valueOf(v))
                                .append(". This is likely due to a circular dependency.")
                                .toString());
                    }
                    value = v;
                    delegate = null;
                }
            }
        }
        return (T) v;
    }
}
