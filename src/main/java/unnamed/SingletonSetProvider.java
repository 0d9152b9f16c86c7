/*
 * Dagger factory that pairs the provided component with ThreadPools.DEFAULT_EXECUTOR in an
 * ExecutorTask and returns it as a one-element set.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.Collections;
import java.util.Set;

public final class SingletonSetProvider implements Factory {
    public final Provider<ProvidedComponent> valueProvider;

    @Override
    public final Object get() {
        ProvidedComponent component = valueProvider.get();
        java.util.concurrent.Executor executor = ThreadPools.DEFAULT_EXECUTOR;
        // Each get() creates a new ExecutorTask and a new set; Collections.singleton makes the set
        // immutable.
        Set set = Collections.singleton(new ExecutorTask<>(component, executor));
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }

    public SingletonSetProvider(Registration registration, Provider<ProvidedComponent> provider) {
        this.valueProvider = provider;
    }
}
