/*
 * Adapts a javax.inject Provider into this class. of wraps one instance in Dagger's
 * InstanceFactory, and get always delegates to factory. The public constructor accepts any
 * provider, so only instances built through of are tied to one fixed object.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

/** Provides one fixed instance (Dagger's InstanceFactory). */
public final class InstanceProvider<T> implements Provider<T> {
    public final javax.inject.Provider<T> factory;

    public InstanceProvider(javax.inject.Provider<T> factory) {
        this.factory = factory;
    }

    public static <T> InstanceProvider<T> of(T instance) {
        return new InstanceProvider<>(InstanceFactory.create(instance));
    }

    @Override
    public final T get() {
        return factory.get();
    }
}
