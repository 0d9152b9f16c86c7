/*
 * Exposes a built SetFactory as a Provider of the set; get forwards every call to it, and builder
 * starts a ProviderSetBuilder sized for the given numbers of single and collection providers.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.SetFactory;
import java.util.Set;

/** A multibound set: each get() unites what its providers give (Dagger's SetFactory does the work). */
public final class ProviderSet<T> implements Provider<Set<T>> {
    public final SetFactory<T> factory;

    public ProviderSet(SetFactory<T> factory) {
        this.factory = factory;
    }

    public static <T> ProviderSetBuilder<T> builder(int individualCount, int collectionCount) {
        return new ProviderSetBuilder<>(individualCount, collectionCount);
    }

    @Override
    public final Set<T> get() {
        return factory.get();
    }
}
