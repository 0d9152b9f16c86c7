/*
 * Builds a set from two provider lists: individual providers each give one element, and collection
 * providers each give several. Each get asks every provider again, presizes a HashSet from the
 * combined counts, fills it, and returns an unmodifiable view, so each call gives a new set.
 */
package unnamed;

import javax.inject.Provider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class MultiboundSetFactory<T> implements Provider<Object> {
   public final List<Provider<T>> individualProviders;
   public final List<Provider<Collection<T>>> collectionProviders;

   static {
      InstanceProvider.of(Collections.emptySet());
   }

   public MultiboundSetFactory(List individualProviders, List collectionProviders, SetProviderAccess access) {
      this.individualProviders = individualProviders;
      this.collectionProviders = collectionProviders;
   }

   @Override
   public final Object get() {
      // The size adds individual providers to all collection sizes. Duplicates make it an upper
      // bound for presizing.
      int size = this.individualProviders.size();
      ArrayList<Collection<T>> collections = new ArrayList<>(this.collectionProviders.size());
      int collectionCount = this.collectionProviders.size();

      for (int index = 0; index < collectionCount; ++index) {
         // Each collection is fetched once and kept, so its provider is not asked again when its
         // elements are added below.
         Collection<T> collection = this.collectionProviders.get(index).get();
         // For example, two individual providers and collections of sizes 3 and 4 give a size of
         // 9.
         size += collection.size();
         collections.add(collection);
      }

      HashSet<T> set = new HashSet<>(CollectionUtil.capacityFor(size));
      int individualCount = this.individualProviders.size();

      // Collection providers are queried before individual ones. Null elements from either are
      // rejected by checkNotNull.
      for (int index = 0; index < individualCount; ++index) {
         T element = this.individualProviders.get(index).get();
         CollectionUtil.checkNotNull(element);
         // A repeated element is stored once, so the result can be smaller than size.
         set.add(element);
      }

      int gatheredCount = collections.size();

      for (int index = 0; index < gatheredCount; ++index) {
         for (T element : collections.get(index)) {
            CollectionUtil.checkNotNull(element);
            set.add(element);
         }
      }

      // Every call returns a new unmodifiable set.
      return Collections.unmodifiableSet(set);
   }

   /**
    * Passes the expected numbers of individual and collection providers to the builder, with no
    * access object.
    */
   public static <T> SetBuilder<T> builder(int individualCount, int collectionCount) {
      return new SetBuilder<>(individualCount, collectionCount, (SetProviderAccess) null);
   }

}
