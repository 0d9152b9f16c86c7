/*
 * Gathers single-value and collection providers into two public lists, presized from the given
 * counts, and turns them into a ProviderSet. build sizes the SetFactory builder from the lists'
 * current lengths and adds each provider at that moment, so providers added to the lists after
 * build are not in the set it returned.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.DaggerCollections;
import dagger.internal.SetFactory;
import java.util.Collection;
import java.util.List;

/** Collects the providers of a multibound set; build() hands them to Dagger's SetFactory. */
public final class ProviderSetBuilder<T> {
    public final List<Provider<T>> providers;
    public final List<Provider<Collection<T>>> collectionProviders;

    public ProviderSetBuilder(int individualCount, int collectionCount) {
        this.providers = DaggerCollections.presizedList(individualCount);
        this.collectionProviders = DaggerCollections.presizedList(collectionCount);
    }

    public final ProviderSet<T> build() {
        SetFactory.Builder<T> builder = SetFactory.builder(providers.size(), collectionProviders.size());
        for (Provider<T> provider : providers) {
            // The method reference calls the listed provider's get each time the factory asks, not
            // once at build.
            builder.addProvider((javax.inject.Provider<T>) provider::get);
        }
        for (Provider<Collection<T>> provider : collectionProviders) {
            builder.addCollectionProvider((javax.inject.Provider<Collection<T>>) provider::get);
        }
        return new ProviderSet<>(builder.build());
    }
}
