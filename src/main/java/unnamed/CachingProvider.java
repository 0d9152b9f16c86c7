/*
 * Makes any Provider compute its value once: DoubleCheck ensures that concurrent first calls still
 * run it only once, and wrap returns a provider that is already caching instead of wrapping it
 * twice.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/** A scoped provider: the wrapped provider runs once and its value is kept (Dagger's DoubleCheck). */
public final class CachingProvider<T> implements Provider<T> {
    public final javax.inject.Provider<T> scoped;

    public CachingProvider(Provider<T> provider) {
        this.scoped = DoubleCheck.provider((javax.inject.Provider<T>) provider::get);
    }

    public static <T> Provider<T> wrap(Provider<T> provider) {
        return provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
    }

    @Override
    public final T get() {
        return scoped.get();
    }
}
