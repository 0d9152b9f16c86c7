/*
 * Starts two empty lists sized for the expected provider counts. Callers fill the public lists and
 * then call build, which passes both lists and null to MultiboundSetFactory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.DaggerCollections;
import java.util.List;

/** Collects the providers of a multibound set; build() gives the MultiboundSetFactory that unites them. */
public final class SetBuilder<T> {
    public final List<Provider<T>> individualProviders;
    public final List<Provider<java.util.Collection<T>>> collectionProviders;

    public SetBuilder(int individualCount, int collectionCount, SetProviderAccess access) {
        // presizedList only reserves capacity; the list starts empty until providers are added.
        this.individualProviders = DaggerCollections.presizedList(individualCount);
        this.collectionProviders = DaggerCollections.presizedList(collectionCount);
    }

    public final MultiboundSetFactory<T> build() {
        return new MultiboundSetFactory<>(individualProviders, collectionProviders, null);
    }
}
